/*
 * A navigation destination that, on each composition, passes "CalendarScreen" to
 * utils.setScreenBackCondition, sets calenderAppinfocall to false and then shows sample_calendar
 * with the held activity and controller.
 */
package com.selriren.farsibible.audiobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.view.calenderAppinfocall
import com.selriren.farsibible.audiobible.view.sample_calendar
import com.selriren.farsibible.audiobible.view.utils

class CalendarDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
): @Composable (NavBackStackEntry) ->Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("CalendarScreen")
        // Reset before sample_calendar is composed, on every composition of this destination.
        calenderAppinfocall = false
        sample_calendar(mainActivity, navController)
    }
}
