/*
 * Toast kinds that select the accent color, the default icon and the loading behavior.
 */
package com.dalvovex.wufang.core.designsystem.toast

/** Toast 语义类型。 */
enum class DalvoVexToastType {
  Info,
  Success,
  Warning,
  Error,
  Loading,
}
