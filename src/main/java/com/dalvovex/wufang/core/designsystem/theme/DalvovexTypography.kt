/*
 * Defines a fixed catalogue of Compose text styles as properties of one object. Each style comes
 * from one of four builders (mixed, cn, en, number), given a point size, a weight and sometimes a
 * line-height multiplier. The properties are evaluated once, when the object is first accessed,
 * and are then shared by every caller, so treat them as constants. The functions at the end call
 * the builders again on every invocation, for sizes, weights or spacing the fixed set lacks.
 * mixedText hands a plain string to the module's toDalvoVexMixedFontText extension and returns the
 * AnnotatedString it produces.
 */
package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object DalvovexTypography {

    /**
     * The role-named styles from h1 to listDesc each pass an explicit lineHeightMultiplier, so
     * changing a builder's default does not affect them. The size-named groups further down rely
     * on that default instead.
     */
    val h1 = mixedTextStyle(fontSize = 22, fontWeight = FontWeight.Bold, lineHeightMultiplier = 1.25f)
    val h2 = mixedTextStyle(fontSize = 28, fontWeight = FontWeight.Bold, lineHeightMultiplier = 1.30f)
    val h3 = mixedTextStyle(fontSize = 16, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.35f)
    val h4 = mixedTextStyle(fontSize = 15, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.35f)

    val body = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.Normal, lineHeightMultiplier = 1.5f)
    val bodyStrong = mixedTextStyle(fontSize = 12, fontWeight = FontWeight.Medium, lineHeightMultiplier = 1.3f)
    val caption = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.Medium, lineHeightMultiplier = 1.35f)
    val micro = mixedTextStyle(fontSize = 10, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.3f)

    /**
     * button, buttonSmall and chip use 1.0f, the smallest multiplier in this object. Only mix9R
     * shares it among the fixed styles.
     */
    val button = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.0f)
    val buttonSmall = mixedTextStyle(fontSize = 12, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.0f)
    val chip = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.0f)

    val listTitle = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.Medium, lineHeightMultiplier = 1.3f)
    val listDesc = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.Normal, lineHeightMultiplier = 1.35f)

    /**
     * These are built from the same arguments as number32, number22 and number16 below. They are
     * still separate properties, so editing one group leaves the other as it was.
     */
    val numberXl = numberTextStyle(fontSize = 32, fontWeight = FontWeight.SemiBold)
    val numberLg = numberTextStyle(fontSize = 22, fontWeight = FontWeight.SemiBold)
    val numberMd = numberTextStyle(fontSize = 16, fontWeight = FontWeight.Medium)

    /**
     * In this group every S entry passes SemiBold, every M entry Medium and every R entry Normal.
     * None passes a multiplier, so each takes cnTextStyle's default line height.
     */
    val cn24S = cnTextStyle(fontSize = 24, fontWeight = FontWeight.SemiBold)
    val cn24M = cnTextStyle(fontSize = 24, fontWeight = FontWeight.Medium)
    val cn20S = cnTextStyle(fontSize = 20, fontWeight = FontWeight.SemiBold)
    val cn20M = cnTextStyle(fontSize = 20, fontWeight = FontWeight.Medium)
    val cn18S = cnTextStyle(fontSize = 18, fontWeight = FontWeight.SemiBold)
    val cn18M = cnTextStyle(fontSize = 18, fontWeight = FontWeight.Medium)
    val cn18R = cnTextStyle(fontSize = 18, fontWeight = FontWeight.Normal)
    val cn16S = cnTextStyle(fontSize = 16, fontWeight = FontWeight.SemiBold)
    val cn16M = cnTextStyle(fontSize = 16, fontWeight = FontWeight.Medium)
    val cn16R = cnTextStyle(fontSize = 16, fontWeight = FontWeight.Normal)
    val cn14M = cnTextStyle(fontSize = 14, fontWeight = FontWeight.Medium)
    val cn14R = cnTextStyle(fontSize = 14, fontWeight = FontWeight.Normal)
    val cn12M = cnTextStyle(fontSize = 12, fontWeight = FontWeight.Medium)
    val cn12R = cnTextStyle(fontSize = 12, fontWeight = FontWeight.Normal)
    val cn12S = cnTextStyle(fontSize = 12, fontWeight = FontWeight.SemiBold)
    val cn11S = cnTextStyle(fontSize = 11, fontWeight = FontWeight.SemiBold)
    val cn11M = cnTextStyle(fontSize = 11, fontWeight = FontWeight.Medium)
    val cn11R = cnTextStyle(fontSize = 11, fontWeight = FontWeight.Normal)
    val cn10M = cnTextStyle(fontSize = 10, fontWeight = FontWeight.Medium)
    val cn10R = cnTextStyle(fontSize = 10, fontWeight = FontWeight.Normal)

    /**
     * The en group keeps the same weight pattern and, like the cn group, passes no multiplier, so
     * enTextStyle's default applies to all of it.
     */
    val en24S = enTextStyle(fontSize = 24, fontWeight = FontWeight.SemiBold)
    val en24M = enTextStyle(fontSize = 24, fontWeight = FontWeight.Medium)
    val en22S = enTextStyle(fontSize = 22, fontWeight = FontWeight.SemiBold)
    val en20S = enTextStyle(fontSize = 20, fontWeight = FontWeight.SemiBold)
    val en20M = enTextStyle(fontSize = 20, fontWeight = FontWeight.Medium)
    val en18S = enTextStyle(fontSize = 18, fontWeight = FontWeight.SemiBold)
    val en18M = enTextStyle(fontSize = 18, fontWeight = FontWeight.Medium)
    val en18R = enTextStyle(fontSize = 18, fontWeight = FontWeight.Normal)
    val en16S = enTextStyle(fontSize = 16, fontWeight = FontWeight.SemiBold)
    val en16M = enTextStyle(fontSize = 16, fontWeight = FontWeight.Medium)
    val en16R = enTextStyle(fontSize = 16, fontWeight = FontWeight.Normal)
    val en14S = enTextStyle(fontSize = 14, fontWeight = FontWeight.SemiBold)
    val en14M = enTextStyle(fontSize = 14, fontWeight = FontWeight.Medium)
    val en14R = enTextStyle(fontSize = 14, fontWeight = FontWeight.Normal)
    val en13S = enTextStyle(fontSize = 13, fontWeight = FontWeight.SemiBold)
    val en13M = enTextStyle(fontSize = 13, fontWeight = FontWeight.Medium)
    val en13R = enTextStyle(fontSize = 13, fontWeight = FontWeight.Normal)
    val en12S = enTextStyle(fontSize = 12, fontWeight = FontWeight.SemiBold)
    val en12M = enTextStyle(fontSize = 12, fontWeight = FontWeight.Medium)
    val en12R = enTextStyle(fontSize = 12, fontWeight = FontWeight.Normal)
    val en10S = enTextStyle(fontSize = 10, fontWeight = FontWeight.SemiBold)
    val en10M = enTextStyle(fontSize = 10, fontWeight = FontWeight.Medium)
    val en10R = enTextStyle(fontSize = 10, fontWeight = FontWeight.Normal)

    /**
     * The mix group follows the same S, M and R weights and relies on mixedTextStyle's default
     * multiplier, with the single exception of mix9R.
     */
    val mix24S = mixedTextStyle(fontSize = 24, fontWeight = FontWeight.SemiBold)
    val mix24M = mixedTextStyle(fontSize = 24, fontWeight = FontWeight.Medium)
    val mix22S = mixedTextStyle(fontSize = 22, fontWeight = FontWeight.SemiBold)
    val mix22M = mixedTextStyle(fontSize = 22, fontWeight = FontWeight.Medium)
    val mix20S = mixedTextStyle(fontSize = 20, fontWeight = FontWeight.SemiBold)
    val mix20M = mixedTextStyle(fontSize = 20, fontWeight = FontWeight.Medium)
    val mix18S = mixedTextStyle(fontSize = 18, fontWeight = FontWeight.SemiBold)
    val mix18M = mixedTextStyle(fontSize = 18, fontWeight = FontWeight.Medium)
    val mix18R = mixedTextStyle(fontSize = 18, fontWeight = FontWeight.Normal)
    val mix16S = mixedTextStyle(fontSize = 16, fontWeight = FontWeight.SemiBold)
    val mix16M = mixedTextStyle(fontSize = 16, fontWeight = FontWeight.Medium)
    val mix16R = mixedTextStyle(fontSize = 16, fontWeight = FontWeight.Normal)
    val mix14M = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.Medium)
    val mix14S = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.SemiBold)
    val mix14R = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.Normal)
    val mix13S = mixedTextStyle(fontSize = 13, fontWeight = FontWeight.SemiBold)
    val mix13M = mixedTextStyle(fontSize = 13, fontWeight = FontWeight.Medium)
    val mix13R = mixedTextStyle(fontSize = 13, fontWeight = FontWeight.Normal)
    val mix12S = mixedTextStyle(fontSize = 12, fontWeight = FontWeight.SemiBold)
    val mix12M = mixedTextStyle(fontSize = 12, fontWeight = FontWeight.Medium)
    val mix12R = mixedTextStyle(fontSize = 12, fontWeight = FontWeight.Normal)
    val mix11S = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.SemiBold)
    val mix11M = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.Medium)
    val mix11R = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.Normal)
    /**
     * mix9R is the only size-named mixed style that overrides the multiplier, pinning it to 1.0f.
     */
    val mix9R = mixedTextStyle(fontSize = 9, fontWeight = FontWeight.Normal, lineHeightMultiplier = 1.0f)
    val mix8S = mixedTextStyle(fontSize = 8, fontWeight = FontWeight.SemiBold)
    val mix8M = mixedTextStyle(fontSize = 8, fontWeight = FontWeight.Medium)
    val mix8R = mixedTextStyle(fontSize = 8, fontWeight = FontWeight.Normal)

    /**
     * Sizes 32 down to 17 pass SemiBold and number16 passes Medium, so the weight steps down at
     * that point.
     */
    val number32 = numberTextStyle(fontSize = 32, fontWeight = FontWeight.SemiBold)
    val number30 = numberTextStyle(fontSize = 30, fontWeight = FontWeight.SemiBold)
    val number24 = numberTextStyle(fontSize = 24, fontWeight = FontWeight.SemiBold)
    val number22 = numberTextStyle(fontSize = 22, fontWeight = FontWeight.SemiBold)
    val number20 = numberTextStyle(fontSize = 20, fontWeight = FontWeight.SemiBold)
    val number18 = numberTextStyle(fontSize = 18, fontWeight = FontWeight.SemiBold)
    val number17 = numberTextStyle(fontSize = 17, fontWeight = FontWeight.SemiBold)
    val number16 = numberTextStyle(fontSize = 16, fontWeight = FontWeight.Medium)
    /**
     * number15 to number10 omit fontWeight, so their weight is whatever numberTextStyle defaults
     * to. Changing that default moves all six at once, along with numberArticle.
     */
    val number15 = numberTextStyle(fontSize = 15)
    val number14 = numberTextStyle(fontSize = 14)
    val number13 = numberTextStyle(fontSize = 13)
    val number12 = numberTextStyle(fontSize = 12)
    val number11 = numberTextStyle(fontSize = 11)
    val number10 = numberTextStyle(fontSize = 10)

    /**
     * The article builders all fix the multiplier at 1.8f, above the 1.5f of body, which is the
     * largest used by any fixed style here. With no arguments, cnArticle() becomes cnTextStyle(16,
     * Normal, 1.8f). Because these are functions, each call runs the builder again rather than
     * reusing a stored property.
     */
    fun cnArticle(
        size: Int = 16,
        weight: FontWeight = FontWeight.Normal,
    ): TextStyle = cnTextStyle(fontSize = size, fontWeight = weight, lineHeightMultiplier = 1.8f)

    /**
     * Mirrors cnArticle through enTextStyle, with the same 16 and Normal defaults and the same
     * 1.8f spacing.
     */
    fun enArticle(
        size: Int = 16,
        weight: FontWeight = FontWeight.Normal,
    ): TextStyle = enTextStyle(fontSize = size, fontWeight = weight, lineHeightMultiplier = 1.8f)

    /**
     * numberArticle has no weight parameter, so its weight comes from numberTextStyle's default,
     * just as for number10 to number15.
     */
    fun numberArticle(size: Int = 16): TextStyle =
        numberTextStyle(fontSize = size, lineHeightMultiplier = 1.8f)

    /**
     * Same shape as cnArticle, but routed through mixedTextStyle. For example, mixedArticle(14,
     * FontWeight.Medium) yields mixedTextStyle(14, Medium, 1.8f).
     */
    fun mixedArticle(
        size: Int = 16,
        weight: FontWeight = FontWeight.Normal,
    ): TextStyle = mixedTextStyle(fontSize = size, fontWeight = weight, lineHeightMultiplier = 1.8f)

    /**
     * size has no default here, so callers must pass it. The multiplier defaults to 1.35f:
     * mixed(13) becomes mixedTextStyle(13, Normal, 1.35f), matching the spacing of h3, h4, caption
     * and listDesc. Passing lineHeightMultiplier overrides that for a single call.
     */
    fun mixed(
        size: Int,
        weight: FontWeight = FontWeight.Normal,
        lineHeightMultiplier: Float = 1.35f,
    ): TextStyle = mixedTextStyle(
        fontSize = size,
        fontWeight = weight,
        lineHeightMultiplier = lineHeightMultiplier,
    )

    /**
     * All splitting and styling of the string is decided inside toDalvoVexMixedFontText; this
     * method only forwards the text and returns the result.
     */
    fun mixedText(text: String): AnnotatedString = text.toDalvoVexMixedFontText()
}
