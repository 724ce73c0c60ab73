/*
 * Wraps the view model as a plain (String) -> Unit callback that passes each keyword unchanged to
 * onKeywordChange.
 */
package com.dalvovex.wufang.feature.user

/** 订阅目标搜索对话框的关键词变化处理器，转发给 ViewModel。 */
internal class SubscribeTargetKeywordHandler(
    private val viewModel: SubscribeTargetSearchViewModel,
) : (String) -> Unit {
    override fun invoke(keyword: String) {
        viewModel.onKeywordChange(keyword)
    }
}
