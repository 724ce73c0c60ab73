/*
 * Vertical placements that map to host alignment, insets and slide direction.
 */
package com.dalvovex.wufang.core.designsystem.toast

/** Toast 的垂直展示位置。 */
enum class DalvoVexToastPosition {
  Top,
  Center,
  Bottom,
}
