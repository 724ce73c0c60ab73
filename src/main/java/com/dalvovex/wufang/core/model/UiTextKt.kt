/*
 * Resolves UiText inside composition through stringResource, mirroring the Context-based asString
 * for callers without a Context.
 */
@file:JvmName("UiTextKt")

package com.dalvovex.wufang.core.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun UiText.asString(): String {
    return when (this) {
        is UiText.Dynamic -> value
        is UiText.Resource -> stringResource(id = id, *args.toTypedArray())
    }
}
