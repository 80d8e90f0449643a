/*
 * Returns its Int argument unchanged wherever an (Int) -> Int is needed.
 */
package com.selriren.farsibible.audiobible.view

internal object HomeIntIdentityOne : Function1<Int, Int> {
    override fun invoke(it: Int): Int {
        return it
    }
}
