/*
 * Choices for the leading toast icon; Auto derives the icon from the type.
 */
package com.dalvovex.wufang.core.designsystem.toast

/** Toast 前置图标策略。 */
enum class DalvoVexToastIcon {
  Auto,
  None,
  Info,
  Success,
  Warning,
  Error,
}
