/*
 * Lists the two panel choices, Class and Token.
 */
package com.dalvovex.wufang.feature.market

internal enum class RwaPanel {
  Class,
  Token,
}
