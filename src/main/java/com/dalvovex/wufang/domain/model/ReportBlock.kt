/*
 * Defines the closed set of block kinds a report body can contain, so a `when` over a ReportBlock
 * can cover every kind without an else branch.
 */
package com.dalvovex.wufang.domain.model

sealed interface ReportBlock {
    /**
     * Highlights default to empty, so a plain paragraph needs only its text.
     */
    data class Paragraph(
        val text: String,
        val highlights: List<TextHighlight> = emptyList(),
    ) : ReportBlock

    data class SubHeading(val text: String) : ReportBlock

    data class BulletList(val items: List<String>) : ReportBlock

    /**
     * priceLine is nullable, so a callout may have no price line.
     */
    data class TokenCallout(
        val label: String,
        val ticker: String,
        val color: String,
        val content: String,
        val priceLine: String?,
    ) : ReportBlock
}
