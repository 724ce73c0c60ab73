/*
 * Five item kinds, where Unknown covers types that asNewsItemType does not recognize.
 */
package com.dalvovex.wufang.feature.home.information

enum class InfNewsItemType {
    News,
    Theme,
    Ad,
    Report,
    Unknown,
}
