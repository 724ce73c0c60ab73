/*
 * Four group key strings, matching by name the nested objects in UserBehaviorTypes.
 */
package com.dalvovex.wufang.domain.model

object UserBehaviorGroups {
    const val SUBSCRIBE = "subscribe"
    const val FOLLOW = "follow"
    const val COLLECT = "collect"
    const val OPTIONAL = "optional"
}
