package com.dalvovex.wufang.feature.home.information.flash

import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.dto.CategoryFilterDto
import com.dalvovex.wufang.data.remote.dto.ContentFeedbackDto
import com.dalvovex.wufang.data.remote.dto.FlashDto
import com.dalvovex.wufang.feature.home.information.asFilterIdText

/**
 * Marks the item liked wherever it appears, in the hot list and in every section, so both views
 * agree. It also drops the item from the pending helpful set.
 */
internal fun FlashUiState.markFlashLiked(itemId: String): FlashUiState =
    copy(
        hotItems = hotItems.map { dto -> if (dto.id == itemId) dto.copy(liked = 1) else dto },
        flashLists =
        flashLists.mapValues { (_, section) ->
            section.copy(
                items = section.items.map { dto ->
                    if (dto.id == itemId) dto.copy(liked = 1) else dto
                },
            )
        },
        pendingHelpfulFlashIds = pendingHelpfulFlashIds - itemId,
    )

private const val SuccessStatusCode = 200
private const val FlashFeedbackType = "flash"
private const val HelpfulVoteType = "helpful"
/**
 * Fields are crossed over: the UI name takes the dto value, the UI value takes the dto key, and
 * the label takes the dto name.
 */
internal fun CategoryFilterDto.asUiModel(): InfCategoryFilter = InfCategoryFilter(
    id = id.asFilterIdText(),
    name = value,
    value = key,
    label = name,
    selected = selected == 1,
)

/**
 * Tries id, then url, then publish time plus title. Hashing the whole dto is the last resort.
 */
internal val FlashDto.stableListKey: String
    get() = when {
        id.isNotBlank() -> id
        url.isNotBlank() -> url
        title.isNotBlank() -> "$publishTime-$title"
        else -> hashCode().toString()
    }

/**
 * An empty page always ends paging. A total of 0 or less counts as unknown. Example: 20 items with
 * total 20 ends; 20 with total 0 does not.
 */
internal fun List<FlashDto>.isEndReached(totalCount: Int): Boolean = isEmpty() || (totalCount > 0 && size >= totalCount)

internal fun ContentFeedbackDto.isSelectedVote(
    itemId: String,
    voteType: String,
): Boolean {
    // Counts only feedback for this item whose content type is "flash", ignoring case.
    if (contentId != itemId || !contentType.equals(FlashFeedbackType, true)) return false
    if (selected?.voteType == voteType) return true
    return options.any { option ->
        option.code == voteType && option.selected == 1
    }
}
