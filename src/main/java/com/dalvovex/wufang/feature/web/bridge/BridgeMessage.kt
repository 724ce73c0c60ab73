package com.dalvovex.wufang.feature.web.bridge

/**
 * WebView → Native 消息协议定义。
 * 每个 variant 对应一条前端调用指令。payload 为前端传来的参数。
 */
sealed interface BridgeMessage {

    /** 分享内容 */
    data class ShareContent(
        val title: String,
        val url: String,
        val description: String? = null
    ) : BridgeMessage

    /** 更新标题 */
    data class UpdateTitle(val title: String) : BridgeMessage

    /** 更新 Native 数据：键值对 */
    data class UpdateNativeData(
        val key: String,
        val value: String
    ) : BridgeMessage

    /** 弹出 Toast 提示 */
    data class ShowToast(val message: String) : BridgeMessage

    /** 打开 BottomSheet（类型由前端传入） */
    data class OpenBottomSheet(
        val sheetType: String,
        val payload: Map<String, String>? = null
    ) : BridgeMessage

    /** 导航到 Native 路由 */
    data class NavigateTo(
        val route: String,
        val params: Map<String, String>? = null
    ) : BridgeMessage

    /** 自定义消息：未识别的非空 type 作为 action */
    data class CustomMessage(
        val action: String,
        val payload: Map<String, String>? = null
    ) : BridgeMessage
}
