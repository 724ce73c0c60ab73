/*
 * Lays out a sheet header as a title row followed, when search parameters are given, by a search
 * field. The title slot shows titleTrailing if given and otherwise the plain title text, while the
 * reset label and close icon each appear only when their callback is non-null. The search field is
 * controlled by the caller: it shows search.query and reports edits through search.onQueryChange,
 * so typed text only stays if the caller writes it back into query.
 */
package com.dalvovex.wufang.feature.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Header of the bottom sheets: title (or [titleTrailing] in its place), a reset action, a close
 * button and, with [search], a search field under the title row.
 */
@Composable
fun DalvoVexBottomSheetHeader(
    modifier: Modifier = Modifier,
    title: String = "",
    onClose: (() -> Unit)? = null,
    onReset: (() -> Unit)? = null,
    titleTrailing: (@Composable () -> Unit)? = null,
    search: BottomSheetSearchParams? = null,
) {
    val colors = DalvovexColor.colors
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted box takes all width left over by the reset and close controls, keeping
            // them at the right edge; when titleTrailing is set the title string is ignored.
            Box(modifier = Modifier.weight(1f)) {
                if (titleTrailing != null) {
                    titleTrailing()
                } else {
                    Text(text = title, style = DalvovexTypography.h3, color = colors.text1)
                }
            }
            // Reset is a brand-coloured text action 12dp from the title, clickable without a
            // ripple.
            if (onReset != null) {
                Text(
                    text = stringResource(R.string.component_reset),
                    style = DalvovexTypography.body,
                    color = colors.brand500,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .noRippleClickable(onClick = onReset),
                )
            }
            // The 22dp close icon comes after reset, so with both callbacks the order is title,
            // reset, close.
            if (onClose != null) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    tint = colors.text2,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(22.dp)
                        .noRippleClickable(onClick = onClose),
                )
            }
        }
        // The 20dp side and bottom padding come before the clip and background, so they act as
        // margin; the 12dp padding after the background is space inside the 40dp pill.
        if (search != null) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 12.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colors.surface2)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = null,
                    tint = colors.text3,
                    modifier = Modifier.size(18.dp),
                )
                Box(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
                    // The placeholder sits in the same box beneath the text field and is drawn
                    // only while the query is empty, so it disappears on the first typed
                    // character.
                    if (search.query.isEmpty()) {
                        Text(text = search.placeholder, style = DalvovexTypography.body, color = colors.text3)
                    }
                    // Single-line field; KeyboardActions.onAny runs onSearchClick for whatever IME
                    // action the keyboard reports, not only search, and does nothing when
                    // onSearchClick is null.
                    BasicTextField(
                        value = search.query,
                        onValueChange = search.onQueryChange,
                        singleLine = true,
                        textStyle = DalvovexTypography.body.copy(color = colors.text1),
                        cursorBrush = SolidColor(colors.brand500),
                        keyboardOptions = KeyboardOptions(imeAction = search.imeAction),
                        keyboardActions = KeyboardActions(onAny = { search.onSearchClick?.invoke() }),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}
