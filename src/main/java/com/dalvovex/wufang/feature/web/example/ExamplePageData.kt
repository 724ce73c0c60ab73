/*
 * Holds the title and subtitle that the example hybrid view model returns as page data.
 */
package com.dalvovex.wufang.feature.web.example

data class ExamplePageData(
    val title: String,
    val subtitle: String
)
