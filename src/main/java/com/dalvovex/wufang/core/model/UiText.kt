/*
 * Holds text as a literal string or a string resource id with format arguments, resolved only when
 * given a Context.
 */
package com.dalvovex.wufang.core.model

import android.content.Context
import androidx.annotation.StringRes

sealed interface UiText {
    data class Dynamic(val value: String) : UiText

    data class Resource(
        @StringRes val id: Int,
        val args: List<Any> = emptyList()
    ) : UiText

    /**
     * Resource args are spread into getString as format arguments.
     */
    fun asString(context: Context): String {
        return when (this) {
            is Dynamic -> value
            is Resource -> context.getString(id, *args.toTypedArray())
        }
    }
}
