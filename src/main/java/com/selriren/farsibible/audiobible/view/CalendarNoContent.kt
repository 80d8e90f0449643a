/*
 * An empty composable for slots that must be filled but should show nothing.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.runtime.Composable

internal val CalendarNoContent: @Composable () -> Unit = {  }
