/*
 * Supplies the auth token read on each request; a null or blank token skips the header.
 */
package com.dalvovex.wufang.core.network

interface AuthTokenProvider {
    fun currentToken(): String?
}
