package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.ReportColumnIssue

// Content type of each archived issue row: rows share no content type.
class ReportColumnIssueContentTypeLambda(
    private val items: List<ReportColumnIssue>,
) : (Int) -> Any? {
    /**
     * Indexing still throws for an index outside items, even though the row is unused.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
