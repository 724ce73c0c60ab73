/*
 * Extension properties decide whether each wallet, plate and chain detail section has anything to
 * show, each by ORing emptiness and blankness checks on that section's own fields. The wallet
 * checks, and the plate news check, take a nullable receiver and fold null into false. The plate
 * detail and chain checks need a non-null value, so callers holding a nullable one must test for
 * null themselves. Two helpers sit beside them: one picks the tab key a wallet news request sends,
 * the other puts a chain's native token ahead of its token list.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ChainDefiDto
import com.dalvovex.wufang.data.remote.dto.ChainEcosystemDto
import com.dalvovex.wufang.data.remote.dto.ChainInfoDto
import com.dalvovex.wufang.data.remote.dto.ChainNftMarketsDto
import com.dalvovex.wufang.data.remote.dto.ChainProfileDto
import com.dalvovex.wufang.data.remote.dto.ChainTokenDto
import com.dalvovex.wufang.data.remote.dto.ChainTokensDto
import com.dalvovex.wufang.data.remote.dto.PlateDetailDto
import com.dalvovex.wufang.data.remote.dto.PlateNewsDto
import com.dalvovex.wufang.data.remote.dto.WalletAiAskDto
import com.dalvovex.wufang.data.remote.dto.WalletCommunitySentimentDto
import com.dalvovex.wufang.data.remote.dto.WalletDetailDto
import com.dalvovex.wufang.data.remote.dto.WalletDetailInfoDto
import com.dalvovex.wufang.data.remote.dto.WalletEcosystemDto
import com.dalvovex.wufang.data.remote.dto.WalletListTabDto
import com.dalvovex.wufang.data.remote.dto.WalletNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.WalletTimelineEventsDto

// Whether a detail section has anything to show: a null section or one with only empty lists and
// blank names shows nothing. The detail ui states count content with these.

val WalletDetailDto?.hasDisplayDetail: Boolean
    get() = this != null && (name.isNotBlank() || cards.isNotEmpty() || intro.isNotBlank())

/**
 * Only the question list decides; any other field of the AI section does not make it displayable.
 */
val WalletAiAskDto?.hasDisplayAiAsk: Boolean
    get() = this != null && questions.isNotEmpty()

val WalletTimelineEventsDto?.hasDisplayTimeline: Boolean
    get() = this != null && list.isNotEmpty()

/**
 * chains and integrations are nullable groups, and isNullOrEmpty treats a missing group like an
 * empty one, so one non-empty list in either group is enough.
 */
val WalletEcosystemDto?.hasDisplayEcosystem: Boolean
    get() = this != null && (!chains?.list.isNullOrEmpty() || !integrations?.list.isNullOrEmpty())

/**
 * A positive review count alone counts as content even when both lists are empty; with zero
 * reviews, one of the two lists must have entries.
 */
val WalletCommunitySentimentDto?.hasDisplaySentiment: Boolean
    get() = this != null && (totalReviews > 0 || sentiment.isNotEmpty() || topComments.isNotEmpty())

/**
 * Any one of the three lists is enough; all three empty means no info section.
 */
val WalletDetailInfoDto?.hasDisplayInfo: Boolean
    get() = this != null && (basicInfo.isNotEmpty() || appDownload.isNotEmpty() || relatedLinks.isNotEmpty())

val WalletNewsUpdatesDto?.hasDisplayNews: Boolean
    get() = this != null && list.isNotEmpty()

/** The tab key a wallet news request takes: its key, else its code or value. */
val WalletListTabDto.requestKey: String
    get() = key.ifBlank { code.ifBlank { value } }

val PlateNewsDto?.hasDisplayNews: Boolean
    get() = this != null && list.isNotEmpty()

/**
 * Unlike the wallet detail check, the receiver is non-null here; a name alone, with no cards and a
 * blank summary, still counts as content.
 */
val PlateDetailDto.hasDisplayDetail: Boolean
    get() = name.isNotBlank() || statsCards.isNotEmpty() || summary.isNotBlank()

/**
 * A chain name alone is enough, even with no cards.
 */
val ChainInfoDto.hasDisplayContent: Boolean
    get() = chainName.isNotBlank() || cards.isNotEmpty()

val ChainProfileDto.hasDisplayContent: Boolean
    get() = cards.isNotEmpty()

/**
 * Any one of ecosystems, categories or projects being non-empty counts as content.
 */
val ChainEcosystemDto.hasDisplayContent: Boolean
    get() = ecosystems.isNotEmpty() || categories.isNotEmpty() || projects.isNotEmpty()

val ChainDefiDto.hasDisplayContent: Boolean
    get() = list.isNotEmpty()

/**
 * Either the summary or the market list makes the section displayable.
 */
val ChainNftMarketsDto.hasDisplayContent: Boolean
    get() = summary.isNotEmpty() || list.isNotEmpty()

/** The native token first, then the listed tokens. */
val ChainTokensDto.allTokens: List<ChainTokenDto>
    get() = listOfNotNull(nativeToken) + list
