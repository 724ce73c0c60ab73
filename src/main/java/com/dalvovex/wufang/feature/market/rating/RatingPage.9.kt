package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
private fun RatingSectionTitle(
    title: String,
    trailing: String,
    icon: Int,
    color: Color,
    isTop: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description keeps the icon out of accessibility announcements. The
            // title text beside it carries the meaning.
            Icon(painterResource(icon), null, Modifier.size(16.dp), tint = color)
            Text(
                title,
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix14S,
                modifier = Modifier.padding(start = 6.dp, end = 4.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The badge pair depends only on isTop: "A+" then "A" when true, "E" then "D" when
            // false, with the slash separator string between them.
            RatingBadge(
                if (isTop) {
                    "A+"
                } else {
                    "E"
                },
            )
            Text(
                stringResource(R.string.market_separator_slash),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix14S,
                modifier = Modifier.padding(horizontal = 4.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            RatingBadge(
                if (isTop) {
                    "A"
                } else {
                    "D"
                },
            )
        }
        // Trailing text sits on its own full-width line under the row and is cut to one line.
        Text(
            trailing,
            color = text3Color(),
            style = DalvovexTypography.mix11R,
            modifier = Modifier
                .padding(top = 6.dp)
                .fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun RatingCard(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Modifier order matters here. Clip comes before background so the fill gets the 12.dp rounded
    // corners, and padding comes after background so contentPadding sits inside the coloured area.
    // Caller modifiers are applied before all of these.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(cardColor())
            .padding(contentPadding),
        content = content,
    )
}
