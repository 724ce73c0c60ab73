/*
 * Declares a two-value Left/Right enum for placing a background tab's count.
 */
package com.dalvovex.wufang.feature.home.information

enum class BackgroundTabCountPosition { Left, Right }
