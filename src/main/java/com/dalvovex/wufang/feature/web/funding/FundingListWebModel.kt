/*
 * Backs the funding list hybrid page: it builds the H5 address from an optional category, reports
 * a fixed native title, and passes navigation and title messages from the page to the base class.
 * initialCategory has to be set before webViewUrl is read, or the address is built without it.
 */
package com.dalvovex.wufang.feature.web.funding

import com.dalvovex.wufang.feature.web.base.HybridWebViewModel
import com.dalvovex.wufang.feature.web.bridge.BridgeMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FundingListWebModel @Inject constructor() : HybridWebViewModel<FundingListPageData>() {

    /** 初始分类，设置后会拼接到 H5 地址中 */
    var initialCategory: String? = null

    override val webViewUrl: String
        get() {
            // 带有分类参数时拼接进URL
            val category = initialCategory
            // For category bond the address ends in ?category=bond; the value is inserted as it
            // stands.
            return if (category != null) {
                "https://cdn.h5-host.example/h5/fund-all-list?category=$category"
            } else {
                "https://cdn.h5-host.example/h5/fund-all-list"
            }
        }

    override suspend fun onFetchPageData(): FundingListPageData {
        // Native 导航栏标题
        return FundingListPageData(title = "融资 · 全部")
    }

    override fun onBridgeMessage(message: BridgeMessage) {
        // Only NavigateTo and UpdateTitle cause any action; toasts, custom actions and all other
        // messages change nothing.
        when (message) {
            is BridgeMessage.NavigateTo -> navigateTo(message.route)
            is BridgeMessage.UpdateTitle -> onTitleReceived(message.title)
            is BridgeMessage.ShowToast -> {
            }
            is BridgeMessage.CustomMessage -> {
                if (message.action == "open_filter") {
                    // 打开 Native 筛选弹窗（暂未实现）
                }
            }
            else -> {}
        }
    }
}
