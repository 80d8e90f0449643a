package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.AnimationScreen
import com.selriren.farsibible.audiobible.view.EditImageViewModel
import com.selriren.farsibible.audiobible.view.utils
import com.selriren.farsibible.audiobible.view.daily_verse
import com.selriren.farsibible.audiobible.view.Image.quotes

@Composable
fun SetUpNavigation(navController: NavHostController, mainActivity: MainActivity, viewmodel: EditImageViewModel){
    // The splash route is the start destination, so it is the first screen composed whenever this
    // host is created.
    NavHost(navController = navController, startDestination = Screen.splash.route){

        composable(route = Screen.splash.route) {
            // The back condition is set while this destination composes, before the screen itself,
            // so the value is in place by the time AnimationScreen runs. The daily verse and
            // quotes routes follow the same order.
            utils.setScreenBackCondition("SplashScreen")
            AnimationScreen(navController,mainActivity)
        }

        composable(route = Screen.miracelHome.route) {
            miracelHomeScreen(mainActivity, navController)
        }

        // Here there is no space before the slash, unlike the patterns built with " /".
        composable(route = Screen.description.route + "/{index}") {
            descriptionScreen(mainActivity, navController)
        }

        composable(route = Screen.menu.route){
            menuScreen(navController, mainActivity)
        }

        composable(route = Screen.onboard.route){
            onboardScreen(navController,mainActivity)
        }

        composable(route = Screen.hambarMenuScreen.route){
            hambarMenuScreen(navController,mainActivity)
        }

        // The space before each slash is part of this pattern, so a navigate call has to build the
        // same string, spaces included, and give all four segments in this order.
        composable(route = Screen.home.route + "/{counter} /{chap} /{bookname} /{versecount}"){
            homeScreen(mainActivity, navController)
        }

        composable(route = Screen.search.route){
            searchScreen(mainActivity, navController)
        }

        composable(route = Screen.mylib.route){
            mylibScreen( mainActivity, navController)
        }

        composable(route = Screen.daily_verse.route){
            utils.setScreenBackCondition("DailyVersScreen")
            daily_verse(mainActivity, navController)
        }

        composable(route = Screen.quotes.route){
            utils.setScreenBackCondition("QuotesScreen")
            quotes(mainActivity, navController)
        }

        // This pattern begins with a space before its first slash, unlike description and
        // feedback. Callers must copy that spacing exactly, or no destination is matched.
        composable(route = Screen.imageshow.route + " /{imagecategoryid} /{imagecategoryname}"){
            imageshowScreen(mainActivity, navController )
        }

        composable(route = Screen.singleimage.route + " /{index} /{value} /{id}"){
            singleimageScreen(mainActivity, navController )
        }

        composable(route = Screen.subscription.route){
            subscriptionScreen(mainActivity)
        }

        composable(route = Screen.favouriter.route+ " /{position}"){
            favouriterScreen(navController, mainActivity)
        }

        composable(route = Screen.wallpapercat.route){
            wallpapercatScreen(navController,mainActivity)
        }

        // This uses the same argument names as imageshow, but it is a separate route, so each
        // needs its own matching navigate string.
        composable(route = Screen.wallpapers.route + " /{imagecategoryid} /{imagecategoryname}"){
            wallpapersScreen(mainActivity, navController )
        }

        composable(route = Screen.videocategory.route){
            videocategoryScreen(navController, mainActivity)
        }

        composable(route = Screen.videoshow.route + " /{category_id} /{category_name}"){
            videoshowScreen(navController,mainActivity)
        }

        composable(route = Screen.videoplay.route + " /{index} /{video_id} /{category_name1}"){
            videoplayScreen(navController,mainActivity)
        }

        composable(route = Screen.favvideo.route + " /{videoimage} /{id}"){
            favvideoScreen(navController,mainActivity)
        }

        composable(route = Screen.feedback.route + "/{screenName}"){
            feedbackScreen(navController, mainActivity)
        }

        composable(route = Screen.AboutUs.route){
            AboutUsScreen(navController,mainActivity)
        }

        composable(route = Screen.fav.route + " /{index}"){
            favScreen(navController, mainActivity)
        }

        composable(route = Screen.wallapaperfav.route+ " /{index}"){
            wallapaperfavScreen(navController, mainActivity)
        }

        composable(route = Screen.videofav.route+ " /{videoimage} /{id}"){
            videofavScreen(navController, mainActivity)
        }

        composable(route = Screen.wallpapersdownload.route+ " /{index} /{value}"){
            wallpapersdownloadScreen(mainActivity,navController)
        }

        composable(route = Screen.termsandCondition.route){
            termsandConditionScreen(navController,mainActivity)
        }

        composable(route = Screen.privacy.route){
            privacyScreen(navController,mainActivity)
        }

        composable(route = Screen.CalendarScreen.route){
            CalendarScreen(mainActivity,navController)
        }

        // Every segment here, BibleViewModels included, arrives as plain text in the route string.
        // A value that contains a slash or a space would shift the segments that follow it.
        composable(route = Screen.quotesImagecategory.route+ " /{index} /{booknum} /{chapternum} /{BibleViewModels}"){
            quotesImagecategoryScreen(mainActivity,navController)
        }

        // Seven segments in a fixed order. A caller that drops one, or swaps imagecategoryid and
        // index, reaches this screen with arguments read from the wrong places.
        composable(route = Screen.quotesImage.route + " /{imagecategoryid} /{imagecategoryname} /{index} /{indextext} /{booknum} /{chapternum} /{BibleViewModels}"){
            quotesImageScreen(mainActivity,navController)
        }

        // This is the only destination that gets the shared EditImageViewModel passed down from
        // the caller of SetUpNavigation. That view model therefore outlives this entry on the back
        // stack.
        composable(route = Screen.Imageeditor.route + " /{index} /{indextext} /{booknum} /{chapternum} /{BibleViewModels}"){
            ImageeditorScreen(navController,mainActivity, viewmodel)
        }

        composable(route = Screen.texteditor.route){
            texteditorScreen(mainActivity,navController )
        }

        composable(route = Screen.textquoteseditor.route+ " /{imagecategoryid} /{imagecategoryname} /{index}"){
            textquoteseditorScreen(mainActivity,navController )
        }
    }
}
