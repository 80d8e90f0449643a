/*
 * Builds the app's navigation graph: a NavHost that opens on the splash route and maps each route
 * pattern to a screen. Most routes call a destination factory with the activity and controller,
 * then invoke the result with the current back stack entry, from which it can read the path
 * arguments in braces. The splash, daily verse and quotes routes instead call
 * utils.setScreenBackCondition with a label and render their screen directly. The same
 * navController is handed to every screen, and only the image editor also receives the shared
 * EditImageViewModel.
 */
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
    // A route string passed to navigate must match one of the patterns below character for
    // character, placeholders aside, or no destination is found.
    NavHost(navController = navController, startDestination = Screen.splash.route){

        composable(route = Screen.splash.route) {
            // This call sits inside the destination's content, so it runs again each time that
            // content recomposes, not only when the route is first entered.
            utils.setScreenBackCondition("SplashScreen")
            AnimationScreen(navController,mainActivity)
        }

        composable(route = Screen.miracelHome.route) {
            // The factory call returns a composable function, and the trailing (it) passes it the
            // NavBackStackEntry for this route.
            MiracelHomeDestination(mainActivity, navController)(it)
        }

        // The index placeholder is a required path segment, so a bare Screen.description.route
        // with no trailing value does not match this entry.
        composable(route = Screen.description.route + "/{index}") {
            DescriptionDestination(mainActivity, navController)(it)
        }

        composable(route = Screen.menu.route){
            MenuDestination(navController, mainActivity)(it)
        }

        composable(route = Screen.onboard.route){
            OnboardDestination(navController,mainActivity)(it)
        }

        composable(route = Screen.hambarMenuScreen.route){
            HambarMenuDestination(navController,mainActivity)(it)
        }

        // Only the first placeholder follows a plain slash, and the later ones each follow a space
        // and a slash, so a caller has to build the string with that exact spacing.
        composable(route = Screen.home.route + "/{counter} /{chap} /{bookname} /{versecount}"){
            HomeDestination(mainActivity, navController)(it)
        }

        composable(route = Screen.search.route){
            SearchDestination(mainActivity, navController)(it)
        }

        composable(route = Screen.mylib.route){
            MylibDestination( mainActivity, navController)(it)
        }

        composable(route = Screen.daily_verse.route){
            utils.setScreenBackCondition("DailyVersScreen")
            daily_verse(mainActivity, navController)
        }

        composable(route = Screen.quotes.route){
            utils.setScreenBackCondition("QuotesScreen")
            quotes(mainActivity, navController)
        }

        // The pattern puts a space before each slash. For example, Screen.imageshow.route + " /5
        // /Nature" fills imagecategoryid with 5 and imagecategoryname with Nature.
        composable(route = Screen.imageshow.route + " /{imagecategoryid} /{imagecategoryname}"){
            ImageshowDestination(mainActivity, navController )(it)
        }

        composable(route = Screen.singleimage.route + " /{index} /{value} /{id}"){
            SingleimageDestination(mainActivity, navController )(it)
        }

        composable(route = Screen.subscription.route){
            // Only the activity is passed here, so this screen gets no navController from the
            // graph.
            SubscriptionDestination(mainActivity)(it)
        }

        composable(route = Screen.favouriter.route+ " /{position}"){
            FavouriterDestination(navController, mainActivity)(it)
        }

        composable(route = Screen.wallpapercat.route){
            WallpapercatDestination(navController,mainActivity)(it)
        }

        composable(route = Screen.wallpapers.route + " /{imagecategoryid} /{imagecategoryname}"){
            WallpapersDestination(mainActivity, navController )(it)
        }

        composable(route = Screen.videocategory.route){
            VideocategoryDestination(navController, mainActivity)(it)
        }

        composable(route = Screen.videoshow.route + " /{category_id} /{category_name}"){
            VideoshowDestination(navController,mainActivity)(it)
        }

        composable(route = Screen.videoplay.route + " /{index} /{video_id} /{category_name1}"){
            VideoplayDestination(navController,mainActivity)(it)
        }

        composable(route = Screen.favvideo.route + " /{videoimage} /{id}"){
            FavvideoDestination(navController,mainActivity)(it)
        }

        composable(route = Screen.feedback.route + "/{screenName}"){
            FeedbackDestination(navController, mainActivity)(it)
        }

        composable(route = Screen.AboutUs.route){
            AboutUsDestination(navController,mainActivity)(it)
        }

        composable(route = Screen.fav.route + " /{index}"){
            FavDestination(navController, mainActivity)(it)
        }

        composable(route = Screen.wallapaperfav.route+ " /{index}"){
            WallapaperfavDestination(navController, mainActivity)(it)
        }

        composable(route = Screen.videofav.route+ " /{videoimage} /{id}"){
            VideofavDestination(navController, mainActivity)(it)
        }

        composable(route = Screen.wallpapersdownload.route+ " /{index} /{value}"){
            WallpapersdownloadDestination(mainActivity,navController)(it)
        }

        composable(route = Screen.termsandCondition.route){
            TermsandConditionDestination(navController,mainActivity)(it)
        }

        composable(route = Screen.privacy.route){
            PrivacyDestination(navController,mainActivity)(it)
        }

        composable(route = Screen.CalendarScreen.route){
            CalendarDestination(mainActivity,navController)(it)
        }

        // All four values reach the destination as path strings, including BibleViewModels, so any
        // object sent this way has to be turned into text first.
        composable(route = Screen.quotesImagecategory.route+ " /{index} /{booknum} /{chapternum} /{BibleViewModels}"){
            QuotesImagecategoryDestination(mainActivity,navController)(it)
        }

        // Seven placeholders follow the base route, and each one needs its own non-empty segment
        // for the route to match.
        composable(route = Screen.quotesImage.route + " /{imagecategoryid} /{imagecategoryname} /{index} /{indextext} /{booknum} /{chapternum} /{BibleViewModels}"){
            QuotesImageDestination(mainActivity,navController)(it)
        }

        composable(route = Screen.Imageeditor.route + " /{index} /{indextext} /{booknum} /{chapternum} /{BibleViewModels}"){
            // The view model is created outside the graph and passed down, so the editor works on
            // the same instance that the caller holds.
            ImageeditorDestination(navController,mainActivity, viewmodel)(it)
        }

        composable(route = Screen.texteditor.route){
            TexteditorDestination(mainActivity,navController )(it)
        }

        composable(route = Screen.textquoteseditor.route+ " /{imagecategoryid} /{imagecategoryname} /{index}"){
            TextquoteseditorDestination(mainActivity,navController )(it)
        }
    }
}
