/*
 * Saves favourites per kind and item id. addFavourite skips an item already stored under that kind
 * and id, so repeated adds keep one row. Lookup, delete and listing all take the kind, so entries
 * of different kinds never mix.
 */
package com.selriren.farsibible.audiobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selriren.farsibible.audiobible.databases.bibleDatabase
import com.selriren.farsibible.audiobible.Entity.roomEntity.FavouriteEntity

/** Favourite quotes, wallpapers and videos (kind "quote", "wallpaper" or "video"). */
class Favourite_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).favouriteDao()

    fun isFavourite(kind: String, itemId: String): Boolean = dao.isFavourite(kind, itemId)
    fun addFavourite(favourite: FavouriteEntity) {
        // The check reads the kind and item id from the entity itself, the same pair that
        // isFavourite and deleteFavourite take.
        if (!dao.isFavourite(favourite.kind, favourite.itemId)) dao.insert(favourite)
    }
    fun deleteFavourite(kind: String, itemId: String) = dao.delete(kind, itemId)
    fun getAll(kind: String): List<FavouriteEntity> = dao.getAll(kind)
}
