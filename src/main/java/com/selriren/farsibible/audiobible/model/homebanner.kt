package com.selriren.farsibible.audiobible.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The content server's banner answer; result "1" = ok. */
data class homebanner(val result: String = "", val data: List<homebannerData> = listOf())

/**
 * One menu banner, as served and as kept in the database. banner_type: "1" web, "2" festival, "5" video;
 * is_active "0" is shown; banner_date_is_available "1" = shown between banner_start_date and banner_end_date
 * (yyyy-MM-dd), "2" = always.
 */
@Entity
data class homebannerData(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val banner_date_is_available: String = "",
    val banner_end_date: String = "",
    val banner_id: String = "",
    val banner_image_url: String = "",
    val banner_name: String = "",
    val banner_start_date: String = "",
    val banner_type: String = "",
    val banner_type_name: String = "",
    val book_number: String = "",
    val chapter_number: String = "",
    val feature_name: String = "",
    val festivel_date: String = "",
    val festivel_name: String = "",
    val festivel_web_url: String = "",
    val is_active: String = "",
    val promotion_name: String = "",
    val promotion_web_url: String = "",
    val subscription_type: String = "",
    val verse_number: String = "",
    val video_type: String = "",
    val video_url: String = ""
)
