package com.selriren.farsibible.audiobible.view

class ThemeFiveMenuToggle(
    private val index: Int
) : () -> Unit {
    // Opens the tapped item, or collapses it when it is already open.
    override fun invoke() {
        // expand holds the open item's index, -1 meaning none; only one item is open at a time.
        when {
            expand.value == -1 -> expand.value = index
            expand.value == index -> expand.value = -1
            else -> expand.value = index
        }
    }

}
