/*
 * Holds fixed composable lambdas, each built once when the object initializes and then reused by
 * callers instead of being recreated on every recomposition. Most take a LazyItemScope receiver to
 * serve as list item content; the last serves as Row content.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.R

/** Static composable lambdas shared by the author column detail screen. */
object ComposableSingletons {
    @JvmField
    val lambda2104918698: @Composable LazyItemScope.() -> Unit = @Composable {
        SectionHeader(stringResource(R.string.hardcoded_cn_2001), stringResource(R.string.hardcoded_cn_2002))
    }

    @JvmField
    val lambda1727523160: @Composable LazyItemScope.() -> Unit = @Composable {
        SectionHeader(stringResource(R.string.hardcoded_cn_2003), stringResource(R.string.hardcoded_cn_2004))
    }

    @JvmField
    val lambda1496260441: @Composable LazyItemScope.() -> Unit = @Composable {
        TokenChipsRow()
    }

    @JvmField
    val lambda1346593417: @Composable LazyItemScope.() -> Unit = @Composable {
        // fillMaxWidth with 60dp padding on every side makes a large block, and Alignment.Center
        // places the one secondary-colored message in its middle.
        Box(Modifier.fillMaxWidth().padding(60.dp), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.hardcoded_cn_2005), color = TxSecondary)
        }
    }

    @JvmField
    val lambda1929706645: @Composable LazyItemScope.() -> Unit = @Composable {
        LoadMoreButton()
    }

    @JvmField
    val lambda1698443926: @Composable LazyItemScope.() -> Unit = @Composable {
        // Adds only vertical space, 24dp tall, as its own list item.
        Spacer(Modifier.height(24.dp))
    }

    @JvmField
    val lambda1390367462: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.hardcoded_cn_2007), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}
