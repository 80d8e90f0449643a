/*
 * Destination for the text editor: records the "TextEditor" back key and composes texteditor with
 * the activity and controller.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.Image.texteditor
import com.selriren.farsibible.audiobible.view.utils

class TexteditorDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        // No arguments: the text comes from the EditImageViewModel that MainActivity holds.
        utils.setScreenBackCondition("TextEditor")
        // Runs after the back key is set, on every recomposition of this destination.
        texteditor(mainActivity, navController)

    }
}
