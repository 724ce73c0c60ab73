package com.dalvovex.wufang.feature.chance

// Forwards filter changes to the view model.
internal class UpdateFilterReference(
    private val viewModel: PredictionMarketViewModel,
) : (FilterState) -> Unit by viewModel::updateFilter
