/*
 * Lists the pages of the detail screen's more sheet; each page holds the string resource id used
 * as its title.
 */
package com.dalvovex.wufang.feature.detail

import com.dalvovex.wufang.R

internal enum class MoreSheetPage(val titleRes: Int) {
    MENU(R.string.detail_more_title),
    FONT(R.string.detail_more_font_title),
    THEME(R.string.detail_more_theme_title),
    LANGUAGE(R.string.detail_more_language_title),
    FEEDBACK(R.string.detail_more_feedback_title),
}
