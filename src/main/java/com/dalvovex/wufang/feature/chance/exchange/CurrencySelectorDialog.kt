/*
 * Shows a bottom sheet for picking the currency on one side of an exchange, with a search field, a
 * crypto section, a fiat section and an empty-list placeholder. CurrencySelectorDialog reads
 * everything it renders from CurrencySelectorState: side, searchQuery, cryptoCoins and fiatCoins.
 * It builds one CurrencyOptionItem per coin, and each row reports its id through onSelect. The
 * dialog never filters the lists itself; typed text only goes out through onSearch and comes back
 * as state.searchQuery, which is used to highlight matches. rememberCheckIcon supplies the check
 * mark drawn on the row whose id matches currentCurrency.
 */
package com.dalvovex.wufang.feature.chance.exchange

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.component.buildHighlightString
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ExchangeRateItemDto
import com.dalvovex.wufang.feature.component.BottomSheetSearchParams
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader

@Composable
fun CurrencySelectorDialog(
    state: CurrencySelectorState,
    currentCurrency: String,
    onDismiss: () -> Unit,
    onSearch: (String) -> Unit,
    onSelect: (String) -> Unit
) {
    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
        heightFraction = 0.74f
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
        ) {
            // The title depends on state.side: FROM gets the "from" string, and every other side
            // value falls to the "to" string.
            DalvoVexBottomSheetHeader(
                title = stringResource(
                    if (state.side == EditingSide.FROM) R.string.exchange_select_from_currency
                    else R.string.exchange_select_to_currency
                ),
                onClose = onDismiss,
                search = BottomSheetSearchParams(
                    query = state.searchQuery,
                    onQueryChange = onSearch,
                    placeholder = stringResource(R.string.exchange_search_placeholder)
                )
            )

            // weight(1f) gives the list whatever height the header leaves in the Column, so the
            // rows scroll inside the sheet.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 20.dp)
            ) {
                // Each section's label and rows are emitted only when its list is non-empty, so an
                // empty crypto list leaves no stray "Crypto" heading.
                if (state.cryptoCoins.isNotEmpty()) {
                    item {
                        Text(
                            text = "Crypto",
                            style = DalvovexTypography.en12R,
                            color = DalvovexColor.colors.text3,
                            modifier = Modifier.padding(vertical = 8.dp)
                        )
                    }
                    // isActive compares ids ignoring case, so currentCurrency "usdt" marks a coin
                    // with id "USDT". A coin with a null id is never active, because the non-null
                    // currentCurrency cannot equal null.
                    items(state.cryptoCoins) { coin ->
                        CurrencyOptionItem(
                            dto = coin,
                            isActive = coin.id.equals(currentCurrency, ignoreCase = true),
                            keyword = state.searchQuery,
                            onSelect = onSelect
                        )
                    }
                }

                // The extra top padding of 12.dp separates this label from the last crypto row
                // when both sections are shown.
                if (state.fiatCoins.isNotEmpty()) {
                    item {
                        Text(
                            text = "Fiat Currency",
                            style = DalvovexTypography.en12R,
                            color = DalvovexColor.colors.text3,
                            modifier = Modifier.padding(top = 12.dp, bottom = 8.dp)
                        )
                    }
                    items(state.fiatCoins) { coin ->
                        CurrencyOptionItem(
                            dto = coin,
                            isActive = coin.id.equals(currentCurrency, ignoreCase = true),
                            keyword = state.searchQuery,
                            onSelect = onSelect
                        )
                    }
                }

                // The placeholder shows only when both lists are empty. A search that leaves both
                // lists empty in the state also lands here.
                if (state.cryptoCoins.isEmpty() && state.fiatCoins.isEmpty()) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 60.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "No currencies available",
                                style = DalvovexTypography.mix14R,
                                color = DalvovexColor.colors.text3
                            )
                        }
                    }
                }

                // This spacer is always appended last, so the final row, or the placeholder, keeps
                // 24.dp of room at the bottom of the scroll.
                item { Spacer(modifier = Modifier.height(24.dp)) }
            }
        }
    }
}

/**
 * Modifier order matters here. The clip comes before background and clickable, so the active tint
 * and the press ripple follow the 11.dp rounded corners. The padding comes after clickable, so the
 * whole padded area reacts to taps.
 */
@Composable
private fun CurrencyOptionItem(
    dto: ExchangeRateItemDto,
    isActive: Boolean,
    keyword: String,
    onSelect: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(11.dp))
            .background(if (isActive) DalvovexColor.colors.purple.copy(alpha = 0.08f) else Color.Transparent)
            .clickable { dto.id?.let(onSelect) }
            .padding(horizontal = 8.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DalvoVexAsyncImage(
            model = dto.icon,
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The id is shown uppercased and a null id or name shows as empty text. The same
            // keyword is highlighted in both lines, so a match on either the code or the name is
            // marked.
            Text(
                text = buildHighlightString(
                    text = dto.id?.uppercase() ?: "",
                    keyword = keyword,
                    highlightColor = DalvovexColor.colors.brand500
                ),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.en14S
            )
            Spacer(Modifier.height(1.dp))
            Text(
                text = buildHighlightString(
                    text = dto.name ?: "",
                    keyword = keyword,
                    highlightColor = DalvovexColor.colors.brand500
                ),
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.mix12R
            )
        }
        // Only the active row gets the check icon; every other row ends at the text column.
        if (isActive) {
            Icon(
                imageVector = rememberCheckIcon(),
                contentDescription = "Selected",
                modifier = Modifier.size(20.dp),
                tint = DalvovexColor.colors.purple
            )
        }
    }
}

/**
 * remember with no keys builds the vector once for this call site and reuses it on recomposition.
 * The black stroke is only a base color, because Icon repaints it with the tint.
 */
@Composable
private fun rememberCheckIcon(): ImageVector = remember {
    ImageVector.Builder(
        name = "Check",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).path(
        fill = SolidColor(Color.Transparent),
        stroke = SolidColor(Color.Black),
        strokeLineWidth = 2f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round
    ) {
        // The check is drawn in a 24 by 24 viewport as two stroked segments. The first runs from
        // (5,13) down to (10,18), a short stroke, and the second runs up to (19,7), a longer one,
        // with round caps and joins.
        moveTo(5f, 13f)
        lineTo(10f, 18f)
        lineTo(19f, 7f)
    }.build()
}
