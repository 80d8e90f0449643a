package com.selriren.farsibible.audiobible.view

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/** The app's saved settings, in one shared-preferences file. */
class SharedHelper {
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("audiobible", Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)
    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()
    fun getString(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""
    fun putString(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()
    fun getInt(context: Context, key: String): Int = prefs(context).getInt(key, 0)
    fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()
    fun getLong(context: Context, key: String): Long = prefs(context).getLong(key, 0L)
    fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()

    fun getList(context: Context, key: String): List<String> {
        val array = JSONArray(prefs(context).getString(key, "[]") ?: "[]")
        return List(array.length()) { array.getString(it) }
    }

    fun setLists(list: ArrayList<String>, context: Context, key: String) =
        prefs(context).edit().putString(key, JSONArray(list).toString()).apply()
}
