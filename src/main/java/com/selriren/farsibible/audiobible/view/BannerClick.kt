/*
 * Handles a tap on a home banner by reading the banner type of the entry at position index-1 and
 * choosing an action. A festival banner copies its image, name and date into shared variables and
 * raises the festival popup flag. A browser or video banner first checks the connection: it then
 * sets the web or video URL and the videoplay mode, or shows a no-internet toast.
 */
package com.selriren.farsibible.audiobible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.model.homebannerData
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

 fun bannerClick(
    array: ArrayList<homebannerData>,
    index: Int,
    mainActivity: MainActivity,
    videoplay: MutableState<String>,
    popupfestival: MutableState<Boolean>,
    scope: CoroutineScope,
    bannerbottomSheet: ModalBottomSheetState
){

// index is 1-based: index 1 reads array[0], and index 0 would throw.
when(array[index-1].banner_type){
    "2"-> {//festival
        videoplay.value = ""
        // These values are set before popupfestival turns true, so they are in place when the
        // popup flag changes.
        bannerimageurl = array[index - 1].banner_image_url
        bannerfestivalName = array[index-1].festivel_name
        bannerfefivaldate = array[index-1].festivel_date
        println("bannerfestivalName "+ bannerfestivalName+" faou "+array[index-1].festivel_name)
        popupfestival.value = true

    }
    "1" ->{//Browser
        if (checkForInternet(mainActivity)){
            baseUrl = array[index-1].promotion_web_url
            videoplay.value = "weburl"

            // The sheet expands 500 ms after videoplay becomes "weburl", on the main looper;
            // animateTo suspends, so it runs inside scope.
            Handler(Looper.getMainLooper()).postDelayed({
                scope.launch {
                    bannerbottomSheet.animateTo(ModalBottomSheetValue.Expanded)
                }
            }, 500)
        }else{
            val message = mainActivity.resources.getString(R.string.no_internet_desc)
            utils.ToastMessage(mainActivity, message)
        }
    }
    "5" ->{//Video
            if (checkForInternet(mainActivity)){
                demourl = array[index-1].video_url
                videoplayer(mainActivity)
                videoplay.value = "videoclick"
            }else{
                val message = mainActivity.resources.getString(R.string.no_internet_desc)
                utils.ToastMessage(mainActivity, message)
            }
    }
    else -> {
        // Any other banner type only clears videoplay.
        videoplay.value = ""
    }
}
}
