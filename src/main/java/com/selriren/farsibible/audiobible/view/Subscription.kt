/*
 * Two subscription composables that both ask BillingStandIn.isSubscribed first. The plans screen
 * lists a monthly and a yearly plan, each with a buy button, and a false purchase result writes
 * the unpaid message into a remembered status string shown under the plans. The menu's bottom
 * sheet either confirms the subscription or hides itself and navigates to the plans route.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.billing.BillingStandIn
import com.selriren.farsibible.audiobible.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The subscription plans; buying goes through the billing stand-in, which answers unpaid. */
@Composable
fun subscription(mainActivity: MainActivity) {
    // Empty until a purchase returns false; it is remembered, not saved, so it is lost when the
    // screen leaves composition or the activity is recreated.
    val status = remember { mutableStateOf("") }
    Column {
        TopAppBar(title = { Text(stringResource(R.string.subscription)) })
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Checked during composition, so whichever branch shows is decided by the value at the
            // latest recomposition.
            if (BillingStandIn.isSubscribed(mainActivity)) {
                Text(stringResource(R.string.subscription_active))
            } else {
                // Each Triple is the plan key handed to purchase, then the string ids of its title
                // and price, destructured in the forEach lambda; the list order is the order on
                // screen.
                listOf(
                    Triple("monthly", R.string.subscription_monthly, R.string.subscription_monthly_price),
                    Triple("yearly", R.string.subscription_yearly, R.string.subscription_yearly_price)
                ).forEach { (plan, title, price) ->
                    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                        Column {
                            Text(stringResource(title))
                            Text(stringResource(price))
                        }
                        // Only a false result is handled; the message is read with getString
                        // because onClick is not a composable context and cannot call
                        // stringResource.
                        Button(onClick = {
                            if (!BillingStandIn.purchase(mainActivity, plan)) status.value = mainActivity.getString(R.string.subscription_unpaid)
                        }) { Text(stringResource(R.string.subscription_buy)) }
                    }
                }
                // Empty before any failed purchase, so until then it shows no visible text.
                Text(status.value)
            }
        }
    }
}

/** The menu's subscription sheet: the subscriber's answer, or a way to the plans. */
@Composable
fun AfterSbuscrption(navController: NavController, mainActivity: MainActivity, subscriptionbottomSheet: ModalBottomSheetState, scope: CoroutineScope) {
    // The content lambda is empty, so only the sheet is drawn; the caller's
    // subscriptionbottomSheet decides when it shows.
    ModalBottomSheetLayout(
        sheetState = subscriptionbottomSheet,
        sheetContent = {
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                if (BillingStandIn.isSubscribed(mainActivity)) {
                    Text(stringResource(R.string.subscription_active))
                } else {
                    Text(stringResource(R.string.subscription_offer))
                    // hide() suspends, so it is launched in the caller's scope while navigate runs
                    // at once; the sheet animates away as the plans screen opens.
                    Button(onClick = {
                        scope.launch { subscriptionbottomSheet.hide() }
                        navController.navigate(Screen.subscription.route)
                    }) { Text(stringResource(R.string.subscription_see_plans)) }
                }
            }
        }
    ) {}
}
