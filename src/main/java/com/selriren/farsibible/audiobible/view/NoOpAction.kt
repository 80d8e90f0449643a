/*
 * A shared action that does nothing, for callbacks that need no response.
 */
package com.selriren.farsibible.audiobible.view

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
