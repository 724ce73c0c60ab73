package com.dalvovex.wufang.feature.user

/**
 * Private to this file, so only code in IconType.kt can use these values.
 */
private enum class IconType { Clock, Shield, Moon, Megaphone }
