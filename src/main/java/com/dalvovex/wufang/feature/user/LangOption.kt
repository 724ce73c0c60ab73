/*
 * Pairs a language tag with a display label and description.
 */
package com.dalvovex.wufang.feature.user

internal data class LangOption(val tag: String, val label: String, val desc: String)
