/*
 * Shows the icon drawable of the menu entry at index, stretched by FillBounds to fill its bounds
 * regardless of aspect ratio.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
fun ThemeFiveMenuIcon(
    themeFiveMenuList: List<bottompopup>,
    index: Int
) {
    // index must lie within themeFiveMenuList, or the lookup throws.
    Image(painterResource(id = themeFiveMenuList[index].icon), contentDescription = null, contentScale = ContentScale.FillBounds)
}
