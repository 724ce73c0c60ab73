/*
 * Lists the two registration modes, email and phone, as a plain enum.
 */
package com.dalvovex.wufang.feature.user

enum class RegisterMode { Email, Phone }
