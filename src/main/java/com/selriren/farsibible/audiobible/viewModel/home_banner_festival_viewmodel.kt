package com.selriren.farsibible.audiobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.api.ContentServer
import com.selriren.farsibible.audiobible.model.homebanner
import com.selriren.farsibible.audiobible.model.homebannerData
import retrofit2.Call

/** The menu's banners: fetched from the content server, kept in the database. */
class home_banner_festival_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).homebannerDao()

    /** The stored banners except those of banner_type [skipType] and [skipType2] (the menu leaves out "3" and "4"). */
    fun displayAllBaners(skipType: String, skipType2: String): List<homebannerData> = dao.displayAllBaners(skipType, skipType2)

    /** Banner [bannerId] if [now] (ms) is within its dates; null from Room otherwise (see the DAO). */
    fun displaySingleBaner(now: Long, skipType: String, skipType2: String, bannerId: String): homebannerData =
        dao.displaySingleBaner(now, skipType, skipType2, bannerId)

    /**
     * Returns the call unsent; the caller enqueues or executes it. Stored banners stay as they are
     * until the caller inserts or updates them.
     */
    fun gethomebannerApi(pkg: String, lang: String): Call<homebanner> =
        ContentServer.api(getApplication()).gethomebanner(pkg, lang)

    fun checkBannerId(bannerId: String): Boolean = dao.checkBannerId(bannerId)
    fun getSingleBannerId(bannerId: String): homebannerData = dao.getSingleBannerId(bannerId)
    fun updatebanner(banner: homebannerData) = dao.updatebanner(banner)
    fun insertbanner(banner: homebannerData) = dao.insertbanner(banner)
}
