package com.selriren.farsibible.audiobible.model

/** The content server's answers for quotes, wallpapers, videos and feedback; result "1" = ok. */
data class Category(val id: String = "", val name: String = "", val image: String = "")

/**
 * With every parameter defaulted, Kotlin emits a no-arg constructor, so Gson keeps these defaults
 * for absent fields.
 */
data class CategoryList(val result: String = "", val data: List<Category> = listOf())

data class ContentItem(val id: String = "", val title: String = "", val url: String = "", val thumbnail: String = "")

data class ItemList(val result: String = "", val data: List<ContentItem> = listOf())

data class FeedbackResult(val result: String = "", val message: String = "")
