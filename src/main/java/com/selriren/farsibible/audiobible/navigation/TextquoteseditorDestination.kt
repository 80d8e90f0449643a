/*
 * Destination for the quotes text editor. It records the "TextQuotesEditor" back key and forwards
 * the category id, category name and index arguments to textquoteseditor.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.Image.textquoteseditor
import com.selriren.farsibible.audiobible.view.utils

class TextquoteseditorDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        utils.setScreenBackCondition("TextQuotesEditor")

        // Missing arguments arrive as the text "null", so the editor always receives three
        // non-null strings.
        val imagecategoryid = it.arguments?.getString("imagecategoryid").toString()
        val imagecategoryname = it.arguments?.getString("imagecategoryname").toString()
        val index = it.arguments?.getString("index").toString()

        textquoteseditor(imagecategoryid, imagecategoryname, index, mainActivity, navController)

    }
}
