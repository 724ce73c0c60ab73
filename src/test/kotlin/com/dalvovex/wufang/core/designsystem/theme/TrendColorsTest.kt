/*
 * Checks how TrendTextColorManager reads a trend direction from text, and how TrendColorState
 * swaps its palette. TrendColorState is a shared object whose toggle outlives a test. tearDown
 * therefore toggles back whenever isGreenRiseRedFall is false, so each test starts with it true.
 */
package com.dalvovex.wufang.core.designsystem.theme

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class TrendColorsTest {
    @After
    fun tearDown() {
        // The toggle is conditional because an unconditional one would flip the state off again
        // after a test that never changed it.
        if (!TrendColorState.isGreenRiseRedFall) TrendColorState.toggle()
    }

    @Test
    fun directionIsReadFromSignsNumbersAndKeywords() {
        assertEquals(TrendDirection.Rise, TrendTextColorManager.directionOf("+3.2%"))
        assertEquals(TrendDirection.Fall, TrendTextColorManager.directionOf("-$12"))
        // "--" and a date such as "2024-01" count as flat, so a dash alone or a dash inside the
        // text is not read as a sign.
        assertEquals(TrendDirection.Flat, TrendTextColorManager.directionOf("--"))
        assertEquals(TrendDirection.Flat, TrendTextColorManager.directionOf("2024-01"))
        // An unsigned number stays flat unless allowUnsignedNumber is set, in which case the same
        // 12.5% counts as a rise.
        assertEquals(TrendDirection.Flat, TrendTextColorManager.directionOf("12.5%"))
        assertEquals(TrendDirection.Rise, TrendTextColorManager.directionOf("12.5%", allowUnsignedNumber = true))
        assertEquals(TrendDirection.Fall, TrendTextColorManager.directionOf("bearish"))
        assertEquals("▼", TrendTextColorManager.getRiseFallArrow("-1"))
    }

    @Test
    fun toggleSwapsTheUpAndDownPaletteColours() {
        // Before the toggle, rise takes the palette's up colour and fall its down colour; after
        // it, the light palette shows the two swapped.
        val dark = TrendColorState.colorsFor(darkTheme = true)
        assertEquals(darkExtendedColors.up, dark.rise)
        assertEquals(darkExtendedColors.down, dark.fall)
        assertEquals(dark.rise, dark.colorFor(TrendDirection.Rise))

        TrendColorState.toggle()

        val swapped = TrendColorState.colorsFor(darkTheme = false)
        assertEquals(lightExtendedColors.down, swapped.rise)
        assertEquals(lightExtendedColors.up, swapped.fall)
    }
}
