/*
 * Turns a decoded JSON value into identifier text: null gives an empty string, and whole numbers
 * drop their fraction, so 42.0 gives "42".
 */
package com.dalvovex.wufang.data.remote.dto

internal fun Any?.asSearchIdString(): String =
  when (this) {
    null -> ""
    is String -> this
    is Number -> {
      val numberValue = this.toDouble()
      if (numberValue == this.toLong().toDouble()) {
        this.toLong().toString()
      } else {
        this.toString()
      }
    }
    is Boolean -> this.toString()
    else -> toString()
  }
