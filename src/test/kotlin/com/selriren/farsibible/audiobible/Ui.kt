package com.selriren.farsibible.audiobible

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.ContinuationInterceptor
import java.time.Duration

/** Drives the app's Compose screens under Robolectric through the semantics tree. */
class Ui(val activity: MainActivity, private val controller: ActivityController<MainActivity>? = null) {
    /** Leaves the app: the activity is destroyed and its screens go (before "reopening" it with start). */
    fun close() { controller?.pause()?.stop()?.destroy(); idle(100) }

    /**
     * Time moves in 50 ms steps, so 1000 gives 20 steps and any value under 50 does nothing.
     */
    fun idle(ms: Long = 1000) {
        val looper = shadowOf(Looper.getMainLooper())
        // Robolectric draws no frames, and Compose lays out changed content while drawing: lay out by hand.
        repeat((ms / 50).toInt()) { looper.idleFor(Duration.ofMillis(50)); allRoots().forEach(::layOut) }
    }

    private fun layOut(root: RootForTest) {
        root.javaClass.getMethod("measureAndLayout", Boolean::class.javaPrimitiveType).invoke(root, true)
    }

    private fun roots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList()) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()

    /** Every compose root on screen: the activity's and those of open dialogs. */
    @Suppress("UNCHECKED_CAST")
    private fun allRoots(): List<RootForTest> {
        // WindowManagerGlobal's mViews holds the root view of every window, so dialogs are
        // included.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return views.toList().flatMap { roots(it) }
    }

    fun nodes(merged: Boolean = true): List<SemanticsNode> = allRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }

    fun texts(): List<String> = nodes().flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    fun has(text: String) = texts().any { it.contains(text) }

    /** Coroutine delays run on real time: lets the looper and the clock both go on until [text] shows. */
    fun waitFor(text: String, seconds: Int = 10): Boolean {
        // Each round moves the looper on 100 ms and also sleeps 100 ms of real time; 10 seconds
        // gives 100 rounds.
        repeat(seconds * 10) { if (has(text)) return true; idle(100); Thread.sleep(100) }
        return has(text)
    }

    fun click(label: String, ms: Long = 1000) {
        // The last match is taken, so when labels repeat, the one in the latest window wins;
        // last() throws when nothing matches.
        val node = nodes().last { n ->
            (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label)) &&
                n.config.getOrNull(SemanticsActions.OnClick) != null
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(ms)
    }

    /** A finger's tap on the middle of the shown word [text]: it reaches whatever lies under the word. */
    fun tap(text: String, ms: Long = 1000) {
        // Nodes with no height, or with a top at 1800 or more, are passed over, so only words in
        // the visible area are tapped.
        val (root, node) = allRoots().flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { r to it } }.last { (_, n) ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.boundsInRoot.let { it.height > 0 && it.top < 1800 }
        }
        val at = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            (root as View).dispatchTouchEvent(MotionEvent.obtain(time, time + 50, action, at.x, at.y, 0)); idle(100)
        }
        idle(ms)
    }

    companion object {
        fun start(intent: android.content.Intent? = null): Ui {
            // This runs before the activity is built, so the first composition is not left
            // waiting.
            resumeCompose()
            val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
            else Robolectric.buildActivity(MainActivity::class.java, intent)
            return Ui(controller.setup().get(), controller)
        }

        /**
         * Robolectric empties the main looper after each test; a Compose dispatch queued then is lost, and Compose's
         * dispatcher (one for all tests) waits for it forever, so no later screen would change: post it again.
         */
        private fun resumeCompose() {
            val d = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            val callback = d.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(d)
            Handler(Looper.getMainLooper()).post(callback as Runnable)
            // The callback is both a Runnable and a FrameCallback, and it is posted both ways.
            d.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
        }
    }
}
