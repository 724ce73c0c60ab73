package com.dalvovex.wufang.feature.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto
import com.dalvovex.wufang.feature.component.noRippleClickable

/** The loading row of the related news popup. */
@Composable
internal fun DetailNewsPopupLoading() {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp, color = DalvovexColor.colors.brand500)
    }
}

/** The empty block of the related news popup. */
@Composable
internal fun SectorNewsEmptyBlock(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .padding(vertical = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, style = DalvovexTypography.body, color = DalvovexColor.colors.text3)
    }
}

/** One news item of the related news popup: title, source and time, with its image. */
@Composable
internal fun SectorNewsItem(news: NewsHeadlineDto, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(text = news.title, style = DalvovexTypography.listTitle, color = colors.text1, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(
                text = listOf(news.author, news.publishTimeDesc.ifBlank { news.publishTime }).filter { it.isNotBlank() }.joinToString(" · "),
                style = DalvovexTypography.micro,
                color = colors.text3,
            )
        }
        if (news.image.isNotBlank()) {
            DalvoVexAsyncImage(
                model = news.image,
                modifier = Modifier.padding(start = 10.dp).size(72.dp, 52.dp),
                shape = RoundedCornerShape(8.dp),
            )
        }
    }
}
