// Stand-in for the WheelPickerCompose library (com.commandiron:wheel-picker-compose), which no
// registry on this machine serves: only the members feature/component/DatePickerSheet.kt calls,
// written from those calls. A column of texts that snaps to one row and reports the settled index.
package com.commandiron.wheel_picker_compose.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/** How the band behind the selected row is drawn; [enabled] false draws none. */
class SelectorProperties(
    private val enabled: Boolean,
    private val shape: Shape,
    private val color: Color,
    private val border: BorderStroke?,
) {
    @Composable
    fun enabled(): State<Boolean> = rememberUpdatedState(enabled)

    @Composable
    fun shape(): State<Shape> = rememberUpdatedState(shape)

    @Composable
    fun color(): State<Color> = rememberUpdatedState(color)

    @Composable
    fun border(): State<BorderStroke?> = rememberUpdatedState(border)
}

object WheelPickerDefaults {
    /**
     * These defaults draw no visible band: a rectangle, a transparent fill and no border. The
     * library's defaults are unlike this: a rounded band tinted with the theme's primary color,
     * with a primary border.
     */
    fun selectorProperties(
        enabled: Boolean = true,
        shape: Shape = RectangleShape,
        color: Color = Color.Transparent,
        border: BorderStroke? = null,
    ): SelectorProperties = SelectorProperties(enabled, shape, color, border)
}

/**
 * Shows [texts] in [rowCount] rows with the selected one in the middle. When a scroll settles,
 * [onScrollFinished] gets the index in the middle and may return another index to move to.
 */
@Composable
fun WheelTextPicker(
    texts: List<String>,
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    size: DpSize = DpSize(128.dp, 128.dp),
    rowCount: Int = 3,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    style: TextStyle = TextStyle.Default,
    color: Color = Color.Unspecified,
    onScrollFinished: (snappedIndex: Int) -> Int? = { null },
) {
    val rowHeight = size.height / rowCount
    val state = rememberLazyListState(startIndex)
    LaunchedEffect(state, texts.size) {
        snapshotFlow { state.isScrollInProgress }.collect { scrolling ->
            if (!scrolling && texts.isNotEmpty()) {
                val index = state.firstVisibleItemIndex.coerceIn(0, texts.lastIndex)
                val target = onScrollFinished(index)
                if (target != null && target != index) state.animateScrollToItem(target)
            }
        }
    }
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        if (selectorProperties.enabled().value) {
            val shape = selectorProperties.shape().value
            val border = selectorProperties.border().value
            val band = Modifier
                .fillMaxWidth()
                .height(rowHeight)
                .background(selectorProperties.color().value, shape)
            Box(if (border != null) band.border(border, shape) else band)
        }
        LazyColumn(
            state = state,
            flingBehavior = rememberSnapFlingBehavior(state),
            contentPadding = PaddingValues(vertical = rowHeight * (rowCount / 2)),
            modifier = Modifier.size(size),
        ) {
            // Every row is drawn flat and fully opaque. The library is unlike this: it fades and
            // tilts each row by its distance from the center.
            itemsIndexed(texts) { _, text ->
                Box(Modifier.fillMaxWidth().height(rowHeight), contentAlignment = Alignment.Center) {
                    Text(text = text, style = style, color = color)
                }
            }
        }
    }
}
