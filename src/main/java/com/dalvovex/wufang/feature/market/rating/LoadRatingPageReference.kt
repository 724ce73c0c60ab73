package com.dalvovex.wufang.feature.market.rating

// Callback that triggers a reload of the rating page on the given view model.
internal class LoadRatingPageReference(
    viewModel: RatingViewModel,
) : () -> Unit {
    private val viewModel = viewModel
    /**
     * Every call starts a new load. The view model is kept for as long as this callback lives.
     */
    override fun invoke() = this.viewModel.loadRatingPage()
}
