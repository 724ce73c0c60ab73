/*
 * Two report scopes, All and Subscribed, declared in that order.
 */
package com.dalvovex.wufang.feature.home.information.report

enum class ReportSource {
    All,
    Subscribed
}
