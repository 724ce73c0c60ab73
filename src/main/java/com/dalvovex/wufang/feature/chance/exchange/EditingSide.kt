/*
 * Two values for CurrencySelectorState.side; FROM is the default.
 */
package com.dalvovex.wufang.feature.chance.exchange

enum class EditingSide { FROM, TO }
