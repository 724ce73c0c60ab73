/*
 * Connects the exchange rate detail screen to its view model. Page state and currency selector
 * state are each collected as lifecycle-aware state. Page state goes through DalvoVexPage with a
 * retry hook, and each user action in the content is forwarded to a view model method.
 */
package com.dalvovex.wufang.feature.chance.exchange

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import com.dalvovex.wufang.core.navigation.LocalNavController

@Composable
fun ExchangeRateDetailRoute(
  viewModel: ExchangeRateDetailViewModel = hiltViewModel(),
) {
  // Read from the composition local provided higher up; the back action pops this controller's
  // stack.
  val navController = LocalNavController.current
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()
  // Selector state is a separate flow, so currency search changes bypass the page state passed to
  // DalvoVexPage.
  val selectorState by viewModel.selectorState.collectAsStateWithLifecycle()

  // The content gets the state value DalvoVexPage passes to its lambda, not uiState itself.
  DalvoVexPage(
    uiState = uiState,
    onRetry = { viewModel.retry() },
  ) { state ->
    ExchangeRateDetailContent(
      state = state,
      selectorState = selectorState,
      onBack = { navController.popBackStack() },
      onAmountChanged = viewModel::onAmountChanged,
      onSwap = viewModel::swapCurrencies,
      onQuickAmount = viewModel::setQuickAmount,
      onOpenSelector = viewModel::openCurrencySelector,
      onCloseSelector = viewModel::closeCurrencySelector,
      onSearchQueryChanged = viewModel::onSearchQueryChanged,
      onSelectCurrency = viewModel::selectCurrency,
    )
  }
}

/** The exchange_rate_detail destination. */
@Composable
fun ExchangeRateDetailScreen() {
  // Relies on the default argument, so the view model comes from hiltViewModel.
  ExchangeRateDetailRoute()
}
