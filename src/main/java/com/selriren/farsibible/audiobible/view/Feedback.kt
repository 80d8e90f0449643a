/*
 * Shows a feedback form and posts its contents to the content server. feedback keeps name, email,
 * message and a status line in remembered state, and its send button passes the current values
 * with screenName to sendFeedback. sendFeedback rejects a blank message, otherwise shows a sending
 * status and enqueues an asynchronous call whose callback writes the outcome into the same status
 * state shown under the button.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.api.ContentServer
import com.selriren.farsibible.audiobible.model.FeedbackResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The feedback form; it sends name, email and message to the content server with the screen it was opened from. */
@Composable
fun feedback(navController: NavHostController, mainActivity: MainActivity, screenName: String) {
    // remember keeps these across recompositions only, so the form starts empty each time it
    // enters composition.
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val message = remember { mutableStateOf("") }
    val status = remember { mutableStateOf("") }
    Column {
        MiscTopBar(stringResource(R.string.feedback), navController)
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.feedback_from, screenName))
            FeedbackField(name, R.string.feedback_name)
            FeedbackField(email, R.string.feedback_email)
            FeedbackField(message, R.string.feedback_message)
            Button(onClick = { sendFeedback(mainActivity, name.value, email.value, message.value, screenName, status) }) {
                Text(stringResource(R.string.feedback_send))
            }
            Text(status.value)
        }
    }
}

@Composable
private fun FeedbackField(state: MutableState<String>, label: Int) {
    // Every keystroke goes straight into the state; label is a string resource id resolved on each
    // composition.
    OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(label)) })
}

private fun sendFeedback(mainActivity: MainActivity, name: String, email: String, message: String, screenName: String, status: MutableState<String>) {
    // isBlank also rejects whitespace-only messages; name and email may be empty and are sent as
    // they are.
    if (message.isBlank()) {
        status.value = mainActivity.getString(R.string.feedback_empty)
        return
    }
    status.value = mainActivity.getString(R.string.feedback_sending)
    // enqueue returns at once; Retrofit runs the callbacks later, on Android's main thread by
    // default, and only then is the sending status replaced.
    ContentServer.api(mainActivity).feedback(name, email, message, screenName).enqueue(object : Callback<FeedbackResult> {
        override fun onResponse(call: Call<FeedbackResult>, response: Response<FeedbackResult>) {
            val body = response.body()
            // Success needs a body whose result is the string "1"; any other result shows the
            // server's message, and a missing body or message falls back to the generic failure
            // text.
            status.value = if (body?.result == "1") mainActivity.getString(R.string.feedback_sent)
            else body?.message ?: mainActivity.getString(R.string.feedback_failed)
        }

        // Network errors and failures to build the request or read the response end here with the
        // generic failure text.
        override fun onFailure(call: Call<FeedbackResult>, t: Throwable) {
            status.value = mainActivity.getString(R.string.feedback_failed)
        }
    })
}
