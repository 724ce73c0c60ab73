/*
 * Defines four filter levels for authorization entries: All, Danger, Warn and Safe.
 */
package com.dalvovex.wufang.feature.chance.authscan

enum class AuthFilterLevel {
    All,
    Danger,
    Warn,
    Safe,
}
