/*
 * Retrofit description of the content server's endpoints, plus one lazily built client that is
 * shared. Each method returns a Call. Because callbackExecutor posts to the main Looper, callbacks
 * of enqueued calls run on the main thread and can touch UI state directly.
 */
package com.selriren.farsibible.audiobible.api

import android.content.Context
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.model.CategoryList
import com.selriren.farsibible.audiobible.model.FeedbackResult
import com.selriren.farsibible.audiobible.model.ItemList
import com.selriren.farsibible.audiobible.model.homebanner
import retrofit2.Call
import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The app's content server: banners, quotes, wallpapers, videos and feedback. */
interface ContentApi {
    /**
     * Banners are filtered by the package and lang query parameters.
     */
    @GET("banners")
    fun gethomebanner(@Query("package") pkg: String, @Query("lang") lang: String): Call<homebanner>

    /** kind: quotes | wallpapers | videos */
    @GET("categories")
    fun categories(@Query("kind") kind: String): Call<CategoryList>

    /**
     * The items of one kind in one category, by category id.
     */
    @GET("items")
    fun items(@Query("kind") kind: String, @Query("category") category: String): Call<ItemList>

    /**
     * Sent as a form-encoded POST with four fields.
     */
    @FormUrlEncoded
    @POST("feedback")
    fun feedback(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("message") message: String,
        @Field("screen") screen: String
    ): Call<FeedbackResult>
}

/**
 * The first call to api() decides the base URL. Retrofit requires that URL to end in "/", and
 * later calls reuse the cached client whatever context they pass.
 */
object ContentServer {
    /**
     * Null until the first api() call.
     */
    private var api: ContentApi? = null

    /** The client for the server at R.string.content_server_url. */
    fun api(context: Context): ContentApi = api ?: Retrofit.Builder()
        .baseUrl(context.getString(R.string.content_server_url))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build().create(ContentApi::class.java).also { api = it }
}
