/*
 * Fills a lazy list with one item per entry of themefivemenulist and hands every item to the same
 * HomeItemContent instance as its item content. Unlike HomeLazyRowContent, the ObjectRef boxes are
 * passed on unopened, so HomeItemContent receives the boxes themselves rather than the values they
 * held when the list was built. The item count is taken from the list when invoke runs. Replacing
 * the list in its box does not change the count until invoke is called again.
 */
package com.selriren.farsibible.audiobible.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavController

import com.google.accompanist.pager.PagerState
import com.selriren.farsibible.audiobible.MainActivity

import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Implements (LazyListScope) -> Unit so an instance can be given directly as a lazy list's
 * content. Its constructor parameters are only stored and forwarded.
 */
class ThemeFiveMenuLazyColumnContent(
    private val themefivemenulist: Ref.ObjectRef<List<bottompopup>>,
    private val themefoursubfunctionoftestament: Ref.ObjectRef<List<bottompopup>>,
    private val themefoursubfunctionofvisual_features: ObjectRef<List<bottompopup>>,
    private val themefoursubfunctionoffeature: ObjectRef<List<bottompopup>>,
    private val mainActivity: MainActivity,
    private val themefiveLazyRowstate: ObjectRef<LazyListState>,
    private val navController: NavController,
    private val rate_us: ObjectRef<MutableState<Boolean>>,
    private val darkmode: ObjectRef<MutableState<Boolean>>,
    private val pagerState: PagerState,
    private val booknames: ModalBottomSheetState,
    private val theme_statusbar: ObjectRef<MutableState<Int>>,
    private val theme: ObjectRef<MutableState<String>>,
    private val themeopen: ObjectRef<MutableState<Boolean>>,
    private val houre: ObjectRef<MutableState<Int>>,
    private val minites: ObjectRef<MutableState<Int>>,
    private val timstramp: ObjectRef<MutableState<Long>>,
    private val share_pref_valueis: ObjectRef<MutableState<String>>,
    private val fonterFamily: ObjectRef<MutableState<FontFamily>>,
    private val sliderPosition: ObjectRef<MutableState<Float>>,
    private val fontSpacing: ObjectRef<MutableState<Float>>,
    private val lineheight: ObjectRef<MutableState<Float>>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // themefivemenulist.element must be non-null here, or the assertion throws
        // NullPointerException. An empty list gives zero items, but HomeItemContent is still
        // constructed.
        scope.items(
            count = themefivemenulist.element!!.size,
            itemContent = HomeItemContent(
                themefoursubfunctionoftestament,
                themefoursubfunctionofvisual_features,
                themefoursubfunctionoffeature,
                mainActivity,
                themefiveLazyRowstate,
                navController,
                rate_us,
                themefivemenulist,
                darkmode,
                pagerState,
                booknames,
                theme_statusbar,
                theme,
                themeopen,
                houre,
                minites,
                timstramp,
                share_pref_valueis,
                fonterFamily,
                sliderPosition,
                fontSpacing,
                lineheight
            )
        )
    }
}
