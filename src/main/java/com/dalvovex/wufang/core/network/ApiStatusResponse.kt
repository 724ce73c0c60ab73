/*
 * Contract for response bodies that carry a numeric status and a message.
 */
package com.dalvovex.wufang.core.network

interface ApiStatusResponse {
    val status: Int
    val msg: String
}
