/*
 * Shows a month grid of the reader's calendar entries, lets them pick a date, and lists, adds,
 * edits or deletes that date's entries through Calendar_viewModel. The entries are read once per
 * visit, gated by the top-level calenderAppinfocall flag, and every save or delete reloads the
 * full list into local state. The grid, the selection and stored entries are all matched as plain
 * "dd-MM-yyyy" strings. Two nullable states open the dialogs: editing for a new or existing entry,
 * and deleting for a confirmation.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.selriren.farsibible.audiobible.Entity.roomEntity.CalendarEntryEntity
import com.selriren.farsibible.audiobible.MainActivity
import com.selriren.farsibible.audiobible.R
import com.selriren.farsibible.audiobible.viewModel.Calendar_viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** False until sample_calendar has read the stored entries on this visit (CalendarDestination clears it). */
var calenderAppinfocall = false

/**
 * Month calendar with the reader's own entries: a date with entries is marked; the selected date lists
 * them, each with edit and delete; the plus adds one on the selected date. Dates are "dd-MM-yyyy".
 */
@Composable
fun sample_calendar(mainActivity: MainActivity, navController: NavHostController) {
    // Scoped to the activity, so the same Calendar_viewModel instance serves every visit while the
    // activity lives.
    val calendarViewModel = ViewModelProvider(mainActivity).get(Calendar_viewModel::class.java)
    val color = screenBarColor(mainActivity)
    // Starts empty and is replaced only by the load below or after a save or delete.
    val entries = remember { mutableStateOf(listOf<CalendarEntryEntity>()) }
    // Loads during composition only while the flag is false, then sets the flag, so recompositions
    // skip the query. The flag is global rather than remembered, so it stays true until it is
    // cleared outside this function.
    if (!calenderAppinfocall) {
        entries.value = calendarViewModel.getAll()
        calenderAppinfocall = true
    }
    // Months away from the current month: 0 is this month and -1 the previous; the arrows change
    // it without bound.
    val monthOffset = remember { mutableStateOf(0) }
    // A cell highlights only when its key equals this value, so utils.CurrentDate() must also
    // produce "dd-MM-yyyy".
    val selected = remember { mutableStateOf(utils.CurrentDate()) }
    val editing = remember { mutableStateOf<CalendarEntryEntity?>(null) }
    val deleting = remember { mutableStateOf<CalendarEntryEntity?>(null) }
    // Rebuilt from now on each composition. Setting day 1 before adding months keeps the weekday
    // lookup on the first of the target month; for example, in March with offset -1 this is 1
    // February.
    val month = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, monthOffset.value) }
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so 0 to 6 blank cells place the 1st under
    // its weekday in a grid that starts on Sunday. A month starting on Wednesday (4) gets 3
    // blanks.
    val leading = month.get(Calendar.DAY_OF_WEEK) - 1
    // One key per day, from 1 to the month's real length (28 to 31). Calendar.MONTH is zero-based,
    // hence the +1, and Locale.US keeps Western digits in any device locale; for example, 5 March
    // 2024 gives "05-03-2024".
    val days = (1..month.getActualMaximum(Calendar.DAY_OF_MONTH)).map {
        String.format(Locale.US, "%02d-%02d-%04d", it, month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR))
    }
    // Several entries on one date collapse to a single mark.
    val marked = entries.value.map { it.date }.toSet()

    Column(Modifier.fillMaxSize()) {
        // Back pops the stack. The plus opens the editor on a fresh entity built from 0, the
        // selected date and two empty strings.
        TopAppBar(
            title = { Text(stringResource(R.string.festival_cal), color = Color.White) },
            navigationIcon = { IconButton(onClick = { navController.popBackStack() }, content = ComposableSingletonsCalendar.backIcon) },
            actions = { IconButton(onClick = { editing.value = CalendarEntryEntity(0, selected.value, "", "") }, content = ComposableSingletonsCalendar.addIcon) },
            backgroundColor = color
        )
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { monthOffset.value-- }) { Icon(Icons.Default.KeyboardArrowLeft, "") }
            Text(SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.time), Modifier.weight(1f),
                textAlign = TextAlign.Center, fontWeight = FontWeight.Bold)
            IconButton(onClick = { monthOffset.value++ }) { Icon(Icons.Default.KeyboardArrowRight, "") }
        }
        (List(leading) { "" } + days).chunked(7).forEach { week ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                // Always seven columns: chunked(7) leaves the last week short, and getOrElse pads
                // it with "". For example, 3 blanks plus 31 days make 34 cells, so the fifth week
                // holds 6 cells plus one padded blank.
                for (i in 0 until 7) {
                    val date = week.getOrElse(i) { "" }
                    Box(Modifier.weight(1f).aspectRatio(1.4f).padding(2.dp)
                        .background(if (date == selected.value) color else Color.Transparent, CircleShape)
                        .clickable(enabled = date.isNotEmpty()) { selected.value = date }, contentAlignment = Alignment.Center) {
                        // substring(0, 2) takes dd from the key and trimStart drops its leading
                        // zero, so "05-03-2024" shows 5. The selected day is white on the circle;
                        // otherwise a marked day is bold in the bar colour.
                        if (date.isNotEmpty()) Text(date.substring(0, 2).trimStart('0'),
                            color = if (date == selected.value) Color.White else if (date in marked) color else Color.Unspecified,
                            fontWeight = if (date in marked) FontWeight.Bold else FontWeight.Normal)
                    }
                }
            }
        }
        Text(selected.value, Modifier.padding(12.dp), fontWeight = FontWeight.Bold)
        // Exact string match on the selected date; when nothing matches, emptyDayImage appears
        // above an empty list.
        val onDate = entries.value.filter { it.date == selected.value }
        if (onDate.isEmpty()) Box(Modifier.size(160.dp).align(Alignment.CenterHorizontally), content = { ComposableSingletonsCalendar.emptyDayImage() })
        LazyColumn {
            items(onDate) { entry ->
                Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp), elevation = 2.dp) {
                    Column(Modifier.padding(12.dp)) {
                        Text(entry.title, fontWeight = FontWeight.Bold)
                        Text(entry.text)
                        Row {
                            // Edit reuses the stored entity, so its nonzero id puts the dialog in
                            // edit mode; Delete only opens the confirmation.
                            TextButton(onClick = { editing.value = entry }, content = ComposableSingletonsCalendar.editLabel)
                            TextButton(onClick = { deleting.value = entry }, content = ComposableSingletonsCalendar.deleteLabel)
                        }
                    }
                }
            }
        }
    }

    // title and text are remembered with entry as their key. Opening a different entry restarts
    // the fields from its values, while typing on the same entry survives recomposition.
    editing.value?.let { entry ->
        val title = remember(entry) { mutableStateOf(entry.title) }
        val text = remember(entry) { mutableStateOf(entry.text) }
        // An id of 0 selects the new-entry placeholders and labels; any other id selects the edit
        // ones.
        val isNew = entry.id == 0
        // Dismissing clears editing without saving. Save is enabled only for a non-blank title,
        // and the text may be empty. It stores a copy with the typed title and text, keeping id
        // and date, reloads every entry and then closes.
        AlertDialog(
            onDismissRequest = { editing.value = null },
            text = {
                Column {
                    TextField(title.value, { title.value = it }, Modifier.fillMaxWidth(),
                        placeholder = if (isNew) ComposableSingletonsCalendar.newEntryTitlePlaceholder else ComposableSingletonsCalendar.editEntryTitlePlaceholder)
                    TextField(text.value, { text.value = it }, Modifier.fillMaxWidth().padding(top = 8.dp),
                        placeholder = if (isNew) ComposableSingletonsCalendar.newEntryTextPlaceholder else ComposableSingletonsCalendar.editEntryTextPlaceholder)
                }
            },
            confirmButton = {
                Button(onClick = {
                    calendarViewModel.save(entry.copy(title = title.value, text = text.value))
                    entries.value = calendarViewModel.getAll()
                    editing.value = null
                }, enabled = title.value.isNotBlank(), colors = ButtonDefaults.buttonColors(backgroundColor = color),
                    content = if (isNew) ComposableSingletonsCalendar.saveLabel else ComposableSingletonsCalendar.saveChangesLabel)
            },
            dismissButton = {
                Button(onClick = { editing.value = null }, colors = ButtonDefaults.buttonColors(backgroundColor = Color.Gray),
                    content = if (isNew) ComposableSingletonsCalendar.newEntryCloseLabel else ComposableSingletonsCalendar.editEntryCloseLabel)
            }
        )
    }

    // Confirm deletes by id, reloads every entry and closes; tapping outside or Cancel only clears
    // deleting.
    deleting.value?.let { entry ->
        AlertDialog(
            onDismissRequest = { deleting.value = null },
            title = { Text(entry.title) },
            text = ComposableSingletonsCalendar.noContent,
            confirmButton = {
                Button(onClick = {
                    calendarViewModel.delete(entry.id)
                    entries.value = calendarViewModel.getAll()
                    deleting.value = null
                }, colors = ButtonDefaults.buttonColors(backgroundColor = Color.Red), content = ComposableSingletonsCalendar.confirmDeleteLabel)
            },
            dismissButton = { TextButton(onClick = { deleting.value = null }, content = ComposableSingletonsCalendar.cancelLabel) }
        )
    }
}
