/*
 * Names the two ways reports are shown: articles and topics.
 */
package com.dalvovex.wufang.feature.home.information.report

enum class ReportView {
    Article,
    Topic
}
