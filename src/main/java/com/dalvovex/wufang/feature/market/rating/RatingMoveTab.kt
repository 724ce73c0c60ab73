/*
 * Three rating-move tabs (up, down, new), each holding a string resource for its title.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.annotation.StringRes
import com.dalvovex.wufang.R

enum class RatingMoveTab(@StringRes val titleRes: Int) {
    Up(R.string.market_rating_move_up),
    Down(R.string.market_rating_move_down),
    New(R.string.market_rating_move_new),
}
