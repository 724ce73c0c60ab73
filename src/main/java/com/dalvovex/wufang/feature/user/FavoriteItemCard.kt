/*
 * Draws one favourite news row with the title, an optional summary and a meta line on the left,
 * and an optional image on the right. The whole card navigates to AppRoutes.detail with the item's
 * url, but the click is enabled only when URLUtil.isValidUrl accepts that url.
 */
package com.dalvovex.wufang.feature.user

import android.webkit.URLUtil
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.remote.dto.UserCollectNewsItem
import com.dalvovex.wufang.data.remote.dto.UserTab

/** 收藏列表卡片：标题、摘要、来源与时间；有效链接时点击打开详情。 */
@Composable
internal fun FavoriteItemCard(item: UserCollectNewsItem, category: UserTab, modifier: Modifier = Modifier) {
    val navController = LocalNavController.current
    // A null url becomes empty, which isValidUrl rejects, so such cards are not clickable.
    val url = item.url.orEmpty()
    Row(
        modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.surface1)
            .clickable(enabled = URLUtil.isValidUrl(url)) { navController.navigate(AppRoutes.detail(url)) }.padding(12.dp),
    ) {
        Column(Modifier.weight(1f)) {
            Text(item.title.orEmpty(), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14M, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // A null, empty or whitespace-only summary skips both the text and its spacer.
            if (!item.summary.isNullOrBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(item.summary, color = DalvovexColor.colors.text2, style = DalvovexTypography.cn12R, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            Spacer(Modifier.height(6.dp))
            // In the meta line, tag wins over the category label and published_at wins over
            // publish_time. Nulls are dropped, then blanks, and the rest are joined with " · ".
            // For example, tag null, label "Tech", source null and published_at "10:30" give "Tech
            // · 10:30". A blank but non-null tag still hides the label.
            Text(
                listOfNotNull(item.tag ?: category.label, item.source, item.published_at ?: item.publish_time).filter { it.isNotBlank() }.joinToString(" · "),
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.cn12R,
            )
        }
        // The elvis operator falls back only on null, so a blank cover also hides the logo and no
        // image is shown.
        val image = item.cover ?: item.logo
        if (!image.isNullOrBlank()) {
            Spacer(Modifier.width(10.dp))
            DalvoVexAsyncImage(model = image, modifier = Modifier.size(72.dp).clip(RoundedCornerShape(8.dp)))
        }
    }
}
