/*
 * Builds the screen for creating or editing a subscription, split into a route layer wired to
 * NewSubscriptionViewModel and a stateless content layer that only sees a PageContentContract and
 * callbacks. The route triggers the first load, turns the view model's one-shot effect flows into
 * toasts, closing and navigation, and holds the state of the third-party bind dialog. The content
 * layer reads the page state and lays out a toolbar, a tab header with its form, and a bottom
 * submit bar. Form edits go back as ContentData transform functions, so the view model applies
 * each change to its current data.
 */
package com.dalvovex.wufang.feature.user

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageContent
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToastPosition
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.viewmodel.PageContentContract
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

// region 路由层

@Composable
fun NewSubscriptionRoute(
    onBack: () -> Unit,
    onDone: () -> Unit,
    onNavigate: (String) -> Unit,
    viewModel: NewSubscriptionViewModel = hiltViewModel(),
) {
    // Delegated State, so lambdas below that read uiState get its value at the moment they run,
    // not the value from when they were created.
    val uiState by viewModel.pageUiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Platform id of the open bind dialog; null keeps the dialog hidden, and this screen only ever
    // sets "telegram".
    var bindTarget by remember { mutableStateOf<String?>(null) }
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable startActivity catch block.
    val connectFailed = stringResource(R.string.hardcoded_cn_3569)

    // Keyed on the view model, so the load runs once per view model instance and not on every
    // recomposition.
    LaunchedEffect(viewModel) { viewModel.retryPage() }

    // Toast 事件（单次）
    LaunchedEffect(viewModel) {
        // Each effect collector lives as long as this composition; events sent while the screen is
        // not composed are not shown here.
        viewModel.toastEffect.collect { text ->
            DalvoVexToast.error(text.asString(context), position = DalvoVexToastPosition.Center)
        }
    }

    LaunchedEffect(viewModel) {
        viewModel.successEffect.collect { text ->
            DalvoVexToast.success(text.asString(context), position = DalvoVexToastPosition.Center)
        }
    }

    // 关闭效果（单次）
    LaunchedEffect(viewModel) {
        // A close event reuses the back callback, so leaving after success and pressing back take
        // the same path.
        viewModel.closeEffect.collect { onBack() }
    }

    // 升级会员导航（单次）
    LaunchedEffect(viewModel) {
        viewModel.upgradeEffect.collect {
            // Uses the membership URL from the loaded user info when it is non-blank, and
            // otherwise the fixed fallback URL; the upgrade button below builds the same URL the
            // same way.
            val upgradeUrl = (uiState as? UiState.Success)?.data?.userInfo?.membership?.url?.takeIf { it.isNotBlank() } ?: "https://www.subscription.example/h5/#/profile/membership/detail"
            onNavigate(AppRoutes.detail(upgradeUrl))
        }
    }

    // Edit mode only depends on whether the view model was given a subscriptionId; it switches the
    // toolbar title and is passed to the bottom bar.
    NewSubscriptionScreen(
        contract = viewModel,
        onTabSelected = viewModel::onTabSelected,
        onUpdateContentData = viewModel::updateContentData,
        onSubmit = viewModel::onSubmit,
        onReset = viewModel::onReset,
        onUpgradeClick = {
            val upgradeUrl = (uiState as? UiState.Success)?.data?.userInfo?.membership?.url?.takeIf { it.isNotBlank() } ?: "https://www.subscription.example/h5/#/profile/membership/detail"
            onNavigate(AppRoutes.detail(upgradeUrl))
        },
        onBindTelegramClick = { bindTarget = "telegram" },
        isEditMode = viewModel.subscriptionId != null,
    )

    // Copied to a local val so the null check smart-casts and the callbacks below compare against
    // the target this dialog was opened with.
    val currentTarget = bindTarget
    if (currentTarget != null) {
        ThirdPartyBindDialog(
            platformId = currentTarget,
            onDismiss = { bindTarget = null },
            onBindClick = {
                if (currentTarget == "telegram") {
                    // The dialog closes only through onSuccess, so if the bind check does not call
                    // it, the dialog stays open for another try.
                    viewModel.checkTelegramBindStatus(onSuccess = { bindTarget = null })
                }
            },
            onTelegramBind = {
                viewModel.getTelegramBindSession { openUrl ->
                    try {
                        // The session URL is handed to whatever app handles ACTION_VIEW; any
                        // exception, such as no matching activity, becomes the connectFailed
                        // toast.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(openUrl)))
                    } catch (_: Exception) {
                        DalvoVexToast.error(connectFailed)
                    }
                }
            },
            onOpenTerms = {
                val url = (uiState as? UiState.Success)?.data?.sysConfig?.terms_of_use
                if (!url.isNullOrBlank()) {
                    // Blank or missing terms or privacy URLs make the link do nothing instead of
                    // opening an empty web view.
                    onNavigate(AppRoutes.webView(url))
                }
            },
            onOpenPrivacy = {
                val url = (uiState as? UiState.Success)?.data?.sysConfig?.privacy_policy
                if (!url.isNullOrBlank()) {
                    onNavigate(AppRoutes.webView(url))
                }
            },
        )
    }
}

// endregion

// region 内容层

@Composable
fun NewSubscriptionScreen(
    contract: PageContentContract<NewSubscriptionUiState, Unit>,
    onTabSelected: (Int) -> Unit,
    onUpdateContentData: ((ContentData) -> ContentData) -> Unit,
    onSubmit: () -> Unit,
    onReset: () -> Unit,
    onUpgradeClick: () -> Unit = {},
    onBindTelegramClick: () -> Unit = {},
    isEditMode: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Collected again here so this layer depends only on the contract and not on the concrete view
    // model.
    val state by contract.pageUiState.collectAsStateWithLifecycle()
    // Null until the state is Success, which hides the bottom bar during loading or error.
    val data = (state as? UiState.Success)?.data
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 顶部 toolbar
        DalvoVexToolBar(
            title = if (isEditMode) stringResource(R.string.hardcoded_cn_3570) else stringResource(R.string.hardcoded_cn_3571),
            actionContent = {
                Text(
                    text = stringResource(R.string.hardcoded_cn_2118),
                    modifier = Modifier
                        .clickable(onClick = onReset)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    style = DalvovexTypography.cn14M,
                    color = DalvovexColor.colors.text2,
                )
            },
        )

        // Takes the height left between the toolbar and the bottom bar, so the bottom bar stays
        // pinned below the scrolling content.
        Box(modifier = Modifier.weight(1f)) {
            // Pull-to-refresh is off and the container is empty, so the whole form lives in the
            // header slot.
            DalvoVexPageContent(
                contract = contract,
                enablePullRefresh = false,
                header = { currentState ->
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Both the tabs and the form read selectedTab from the same state, so
                        // switching a tab swaps the form fields below it.
                        NewSubscriptionTop(
                            selectedTab = currentState.selectedTab,
                            onTabSelected = onTabSelected,
                        )

                        NewSubscriptionContent(
                            selectedTab = currentState.selectedTab,
                            data = currentState.contentData,
                            userInfo = currentState.userInfo,
                            onUpdateData = onUpdateContentData,
                            onBindTelegramClick = onBindTelegramClick,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                },
                container = { },
            )
        }

        if (data != null) {
            // data.loading disables or marks the submit button while a request is in flight, and
            // userInfo lets the bar offer the upgrade action.
            NewSubscriptionBottom(
                isSubmitting = data.loading,
                isEditMode = isEditMode,
                userInfo = data.userInfo,
                onSubmit = onSubmit,
                onUpgradeClick = onUpgradeClick,
            )
        }
    }
}

// endregion
