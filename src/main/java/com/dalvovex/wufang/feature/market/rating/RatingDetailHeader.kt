/*
 * Copies the header symbol and grade from a rating detail state at construction.
 */
package com.dalvovex.wufang.feature.market.rating

class RatingDetailHeader internal constructor(
    state: RatingDetailUiState
) {
    val symbol: String = state.headerSymbol
    val grade: String = state.headerGrade
}
