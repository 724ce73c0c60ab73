/*
 * Click callback object that passes its captured headline to the handler, tying one list item to a
 * shared click listener.
 */
package com.dalvovex.wufang.feature.detail

import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

private class NewsItemClick(
    private val onNewsClick: (NewsHeadlineDto) -> Unit,
    private val news: NewsHeadlineDto
) : () -> Unit {
    override fun invoke() {
        onNewsClick(news)
    }
}
