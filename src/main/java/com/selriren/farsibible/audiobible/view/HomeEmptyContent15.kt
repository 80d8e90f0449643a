package com.selriren.farsibible.audiobible.view

import androidx.compose.runtime.Composable

// Placeholder slot content that renders nothing.
@Composable
fun HomeEmptyContent15() {
}
