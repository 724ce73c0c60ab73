/*
 * Draws up to four optional wallet sections from WalletDetailUiState, each gated by its own
 * hasDisplay flag and titled by its server title, or by a string resource when that is blank.
 * Throughout, a blank primary field falls back to a secondary one (label to key, date to period,
 * summary to description), so a row still shows text when the server leaves one empty. Link taps
 * pass the raw url to onOpenUrl, which decides what to do with it.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

/**
 * The wallet page's sections below its AI questions, each drawn only when it has something to show:
 * the app's facts with its downloads and links (each opens its address), the timeline, the
 * ecosystem (chains and integrations) and the community sentiment.
 */
@Composable
internal fun WalletDetailSections(state: WalletDetailUiState, onOpenUrl: (String) -> Unit) {
    state.info?.takeIf { it.hasDisplayInfo }?.let { info ->
        MarketDetailSection(stringResource(R.string.market_detail_info)) {
            info.basicInfo.forEach { MarketDetailRow(it.label.ifBlank { it.key }, it.value) }
            // Download entries show their url when untitled; both downloads and related links hand
            // their url to onOpenUrl unchanged, even when it is blank.
            info.appDownload.forEach { app -> MarketDetailLink(app.title.ifBlank { app.url }) { onOpenUrl(app.url) } }
            info.relatedLinks.forEach { link -> MarketDetailLink(link.name.ifBlank { link.key }) { onOpenUrl(link.url) } }
        }
    }
    state.timeline?.takeIf { it.hasDisplayTimeline }?.let { timeline ->
        MarketDetailSection(timeline.title.ifBlank { stringResource(R.string.market_detail_timeline) }) {
            timeline.list.forEach { MarketDetailEvent(it.date.ifBlank { it.period }, it.typeText, it.title, it.summary.ifBlank { it.description }) }
        }
    }
    state.ecosystem?.takeIf { it.hasDisplayEcosystem }?.let { ecosystem ->
        MarketDetailSection(ecosystem.title.ifBlank { stringResource(R.string.market_detail_ecosystem) }) {
            // Chains need a non-empty list: a row with title and count text, then every chain name
            // on one line joined by " · ", e.g. A · B · C.
            ecosystem.chains?.takeIf { it.list.isNotEmpty() }?.let { chains ->
                MarketDetailRow(chains.title, chains.countText)
                Text(chains.list.joinToString(" · ") { it.name }, color = text1Color(), style = DalvovexTypography.mix12R)
            }
            ecosystem.integrations?.takeIf { it.list.isNotEmpty() }?.let { integrations ->
                Text(integrations.title, color = text1Color(), style = DalvovexTypography.mix12M)
                integrations.list.forEach { MarketDetailRow(it.name, it.tagText.ifBlank { it.subtitle }) }
            }
        }
    }
    state.sentiment?.takeIf { it.hasDisplaySentiment }?.let { sentiment ->
        MarketDetailSection(sentiment.title.ifBlank { stringResource(R.string.market_detail_sentiment) }) {
            MarketDetailRow(sentiment.avgRatingText, sentiment.totalReviewsText)
            // Each sentiment share gets a percent sign appended, e.g. a percent of 72 shows as
            // 72%.
            sentiment.sentiment.forEach { MarketDetailRow(it.label, "${it.percent}%") }
            // Pros and cons each get one line when non-empty; an empty list is dropped rather than
            // drawn as a blank line.
            listOf(sentiment.prosTags, sentiment.consTags).filter { it.isNotEmpty() }.forEach { tags ->
                Text(tags.joinToString(" · ") { it.text }, color = text3Color(), style = DalvovexTypography.mix12R)
            }
            sentiment.topComments.forEach { comment ->
                MarketDetailRow(comment.author.ifBlank { comment.source }, comment.rating)
                // The comment text tries content, then text, then body.
                Text(comment.content.ifBlank { comment.text.ifBlank { comment.body } }, color = text1Color(), style = DalvovexTypography.mix12R)
            }
        }
    }
}
