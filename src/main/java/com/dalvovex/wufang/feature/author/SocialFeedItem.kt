package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dalvovex.wufang.domain.model.SocialPost

class SocialFeedItem(
    private val items: List<SocialPost>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma")
        // Bits 0x6 and 0x30 record whether scope and index changed since the last composition.
        var changed1 = changed
        if ((changed and 0x6) == 0) {
            changed1 = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            changed1 = changed1 or if (composer.changed(index)) 32 else 16
        }
        // The body runs unless the flags show that neither scope nor index changed and skipping is
        // allowed. Otherwise skipToGroupEnd keeps the output from the last composition.
        if (composer.shouldExecute(changed1 and 0x93 != 0x92, changed1 and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    changed1,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // Throws if index falls outside items.
            val post = items[index]
            composer.startReplaceGroup(-297087223)
            sourceInformation(composer, "CN(post)*1230@45866L27:KOLDetailScreen.kt#3b5a2i")
            // Passing 0 as the changed flags means SocialPostCard compares post itself instead of
            // relying on state from the caller.
            SocialPostCard(post, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
