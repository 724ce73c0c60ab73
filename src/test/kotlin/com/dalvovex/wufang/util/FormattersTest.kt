/*
 * These tests check the extensions that read numbers out of compact, percent and currency text,
 * PriceUtil's price formatting and exchange-rate conversion, and generateLogoText. PriceUtil keeps
 * its unit and exchange rate between calls, and the tests change both. tearDown puts back no rate
 * and the "$" unit, so each test starts from the same state whatever order they run in.
 */
package com.dalvovex.wufang.util

import com.dalvovex.wufang.core.util.generateLogoText
import com.dalvovex.wufang.data.bean.ExchangeRate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FormattersTest {
    @After
    fun tearDown() {
        PriceUtil.setExchangeRate(null)
        PriceUtil.unit = "$"
    }

    @Test
    fun numberTextIsParsedFromCompactPercentAndCurrencyForms() {
        assertEquals(1500.0, "1.5k".compactAmountValueOrNull()!!, 0.0)
        // A tolerance is needed because 2.3 has no exact binary form, so scaling it need not land
        // exactly on 2,300,000,000.
        assertEquals(2_300_000_000.0, "2.3B".compactAmountValueOrNull()!!, 0.001)
        assertNull("--".compactAmountValueOrNull())
        assertEquals(3.2, "+3.20%".percentValueOrNull()!!, 0.0)
        assertEquals(1234.5, "¥1,234.5".numericValueOrNull()!!, 0.0)
        assertEquals("+1.23%", 1.234.formatSignedPercentText())
        assertEquals("-0.50%", "-0.5%".signedPercentTextOrNull())
        assertEquals("0.00%", 0.0.formatSignedPercentText())
    }

    @Test
    fun pricesBelowOneKeepSignificantDigitsUnderTheCurrentUnit() {
        assertEquals("--", PriceUtil.formatStringPrice("0"))
        assertEquals("$0.5", PriceUtil.formatStringPrice("0.5"))
        // Four significant digits are kept after the leading zeros, and the fifth digit does not
        // round the fourth up: 0.012345 gives 0.01234, not 0.01235.
        assertEquals("$0.01234", PriceUtil.formatStringPrice("0.012345"))
        // A blank unit is not taken, and the unit still reads "$" afterwards.
        PriceUtil.unit = " "
        assertEquals("$", PriceUtil.unit)
        PriceUtil.unit = "¥"
        assertEquals("¥0.25", PriceUtil.formatDoublePrice(0.25))
    }

    @Test
    fun exchangeRateConvertsThroughTheUsdValue() {
        // With no rate set, the input comes back unchanged.
        assertEquals("12.5", PriceUtil.getExchangeRatePrice("12.5"))
        PriceUtil.setExchangeRate(ExchangeRate(usd_value = "2", value = "7"))
        // The price is divided by usd_value and multiplied by value: 10 / 2 * 7 = 35, written with
        // twelve decimals.
        assertEquals("35.000000000000", PriceUtil.getExchangeRatePrice("10"))
        assertEquals("--", PriceUtil.getExchangeRatePrice("abc"))
    }

    @Test
    fun logoTextTakesInitialsOrLeadingCharacters() {
        // The 《》 brackets are dropped, and the initials of the two words are taken.
        assertEquals("HW", generateLogoText("《Hello World》", maxChars = 2))
        assertEquals("", generateLogoText(" "))
    }
}
