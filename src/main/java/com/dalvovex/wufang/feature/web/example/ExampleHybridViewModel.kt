/*
 * Supplies the example hybrid page: a fixed H5 address, fixed native page data, and a handler that
 * turns bridge messages from the page into native navigation, title changes or a reply back to H5.
 * Each override fills a hook declared by HybridWebViewModel.
 */
package com.dalvovex.wufang.feature.web.example

import com.dalvovex.wufang.feature.web.base.HybridWebViewModel
import com.dalvovex.wufang.feature.web.bridge.BridgeMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ExampleHybridViewModel @Inject constructor() : HybridWebViewModel<ExamplePageData>() {

    override val webViewUrl: String
        get() = "https://cdn.h5-host.example/h5/example-page"

    /**
     * Returns the same title and subtitle on every call, with no I/O or suspension.
     */
    override suspend fun onFetchPageData(): ExamplePageData {
        // Part 1 Demo: 返回固定的页面数据
        return ExamplePageData(
            title = "Example Hybrid Page",
            subtitle = "Part 1 + WebView + Part 3"
        )
    }

    override fun onBridgeMessage(message: BridgeMessage) {
        when (message) {
            // Part 3 Demo: 跳转页面
            is BridgeMessage.NavigateTo -> {
                navigateTo(message.route)
            }

            // Part 3 Demo: 分享（暂不处理）
            is BridgeMessage.ShareContent -> {

            }

            // Part 3 Demo: Toast（暂不处理）
            is BridgeMessage.ShowToast -> {

            }

            // Part 3 Demo: H5 动态更新标题
            is BridgeMessage.UpdateTitle -> {
                onTitleReceived(message.title)
            }

            is BridgeMessage.CustomMessage -> {
                // Only item_selected and filter_applied are acted on; any other custom action
                // falls through and is dropped.
                when (message.action) {
                    "item_selected" -> {
                        // H5 选中项目后，Native 跳转到详情
                        val id = message.payload?.get("id")
                        // With payload id 42 this navigates to route detail/42; a missing payload
                        // or id leaves the page where it is.
                        if (id != null) navigateTo("detail/$id")
                    }
                    "filter_applied" -> {
                        // 回传筛选结果给 H5
                        val filter = message.payload?.get("filter")
                        if (filter != null) {
                            // Sends the same filter value straight back to the page, tagged with
                            // action filter_updated.
                            sendMessageToH5(mapOf("action" to "filter_updated", "filter" to filter))
                        }
                    }
                }
            }

            // The example page opens no sheet and keeps no native data.
            else -> Unit
        }
    }
}
