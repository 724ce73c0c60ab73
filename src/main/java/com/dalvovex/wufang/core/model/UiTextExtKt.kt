package com.dalvovex.wufang.core.model

/**
 * Simplifies creating a [UiText.Resource] from a string resource ID.
 */
fun Int.asUiText(vararg args: Any): UiText {
    // Copying the vararg array into a list lets data-class equality compare arguments by value.
    return UiText.Resource(this, args.toList())
}

/**
 * Simplifies creating a [UiText.Dynamic] from a string.
 */
fun String.asUiText(): UiText {
    return UiText.Dynamic(this)
}
