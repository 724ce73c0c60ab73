package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Every value here is built once, when the object is first accessed, and then shared by all
 * callers.
 */
object DalvovexTypography {

    val H1 = mixedTextStyle(fontSize = 22, fontWeight = FontWeight.Bold, lineHeightMultiplier = 1.25f)
    val H2 = mixedTextStyle(fontSize = 28, fontWeight = FontWeight.Bold, lineHeightMultiplier = 1.30f)
    val H3 = mixedTextStyle(fontSize = 16, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.35f)
    val H4 = mixedTextStyle(fontSize = 15, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.35f)

    val Body = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.Normal, lineHeightMultiplier = 1.5f)
    val BodyStrong = mixedTextStyle(fontSize = 12, fontWeight = FontWeight.Medium, lineHeightMultiplier = 1.3f)
    val Caption = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.Medium, lineHeightMultiplier = 1.35f)
    val Micro = mixedTextStyle(fontSize = 10, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.3f)

    /**
     * These three pin the multiplier at 1.0f, the lowest in the set, unlike the body and heading
     * tokens.
     */
    val Button = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.0f)
    val ButtonSmall = mixedTextStyle(fontSize = 12, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.0f)
    val Chip = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.SemiBold, lineHeightMultiplier = 1.0f)

    val ListTitle = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.Medium, lineHeightMultiplier = 1.3f)
    val ListDesc = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.Normal, lineHeightMultiplier = 1.35f)

    /**
     * These make the same calls as Number32, Number22 and Number16 below but are separate
     * instances. Editing one set does not change the other, so keep both in step by hand.
     */
    val NumberXl = numberTextStyle(fontSize = 32, fontWeight = FontWeight.SemiBold)
    val NumberLg = numberTextStyle(fontSize = 22, fontWeight = FontWeight.SemiBold)
    val NumberMd = numberTextStyle(fontSize = 16, fontWeight = FontWeight.Medium)

    /**
     * In the Cn names, the number is the fontSize and the letter is the weight: S is SemiBold, M
     * is Medium and R is Normal.
     */
    val Cn24S = cnTextStyle(fontSize = 24, fontWeight = FontWeight.SemiBold)
    val Cn24M = cnTextStyle(fontSize = 24, fontWeight = FontWeight.Medium)
    val Cn20S = cnTextStyle(fontSize = 20, fontWeight = FontWeight.SemiBold)
    val Cn20M = cnTextStyle(fontSize = 20, fontWeight = FontWeight.Medium)
    val Cn18S = cnTextStyle(fontSize = 18, fontWeight = FontWeight.SemiBold)
    val Cn18M = cnTextStyle(fontSize = 18, fontWeight = FontWeight.Medium)
    val Cn18R = cnTextStyle(fontSize = 18, fontWeight = FontWeight.Normal)
    val Cn16S = cnTextStyle(fontSize = 16, fontWeight = FontWeight.SemiBold)
    val Cn16M = cnTextStyle(fontSize = 16, fontWeight = FontWeight.Medium)
    val Cn16R = cnTextStyle(fontSize = 16, fontWeight = FontWeight.Normal)
    val Cn14M = cnTextStyle(fontSize = 14, fontWeight = FontWeight.Medium)
    val Cn14R = cnTextStyle(fontSize = 14, fontWeight = FontWeight.Normal)
    val Cn12M = cnTextStyle(fontSize = 12, fontWeight = FontWeight.Medium)
    val Cn12R = cnTextStyle(fontSize = 12, fontWeight = FontWeight.Normal)
    val Cn12S = cnTextStyle(fontSize = 12, fontWeight = FontWeight.SemiBold)
    val Cn11S = cnTextStyle(fontSize = 11, fontWeight = FontWeight.SemiBold)
    val Cn11M = cnTextStyle(fontSize = 11, fontWeight = FontWeight.Medium)
    val Cn11R = cnTextStyle(fontSize = 11, fontWeight = FontWeight.Normal)
    val Cn10M = cnTextStyle(fontSize = 10, fontWeight = FontWeight.Medium)
    val Cn10R = cnTextStyle(fontSize = 10, fontWeight = FontWeight.Normal)

    /**
     * The En tokens follow the same scheme as Cn, with the number as fontSize and S, M and R as
     * SemiBold, Medium and Normal.
     */
    val En24S = enTextStyle(fontSize = 24, fontWeight = FontWeight.SemiBold)
    val En24M = enTextStyle(fontSize = 24, fontWeight = FontWeight.Medium)
    val En22S = enTextStyle(fontSize = 22, fontWeight = FontWeight.SemiBold)
    val En20S = enTextStyle(fontSize = 20, fontWeight = FontWeight.SemiBold)
    val En20M = enTextStyle(fontSize = 20, fontWeight = FontWeight.Medium)
    val En18S = enTextStyle(fontSize = 18, fontWeight = FontWeight.SemiBold)
    val En18M = enTextStyle(fontSize = 18, fontWeight = FontWeight.Medium)
    val En18R = enTextStyle(fontSize = 18, fontWeight = FontWeight.Normal)
    val En16S = enTextStyle(fontSize = 16, fontWeight = FontWeight.SemiBold)
    val En16M = enTextStyle(fontSize = 16, fontWeight = FontWeight.Medium)
    val En16R = enTextStyle(fontSize = 16, fontWeight = FontWeight.Normal)
    val En14S = enTextStyle(fontSize = 14, fontWeight = FontWeight.SemiBold)
    val En14M = enTextStyle(fontSize = 14, fontWeight = FontWeight.Medium)
    val En14R = enTextStyle(fontSize = 14, fontWeight = FontWeight.Normal)
    val En13S = enTextStyle(fontSize = 13, fontWeight = FontWeight.SemiBold)
    val En13M = enTextStyle(fontSize = 13, fontWeight = FontWeight.Medium)
    val En13R = enTextStyle(fontSize = 13, fontWeight = FontWeight.Normal)
    val En12S = enTextStyle(fontSize = 12, fontWeight = FontWeight.SemiBold)
    val En12M = enTextStyle(fontSize = 12, fontWeight = FontWeight.Medium)
    val En12R = enTextStyle(fontSize = 12, fontWeight = FontWeight.Normal)
    val En10S = enTextStyle(fontSize = 10, fontWeight = FontWeight.SemiBold)
    val En10M = enTextStyle(fontSize = 10, fontWeight = FontWeight.Medium)
    val En10R = enTextStyle(fontSize = 10, fontWeight = FontWeight.Normal)

    /**
     * These Mix tokens pass no lineHeightMultiplier, so they take mixedTextStyle's default.
     * Changing that default shifts every one of them, but not H1 through ListDesc, which pass it
     * explicitly.
     */
    val Mix24S = mixedTextStyle(fontSize = 24, fontWeight = FontWeight.SemiBold)
    val Mix24M = mixedTextStyle(fontSize = 24, fontWeight = FontWeight.Medium)
    val Mix22S = mixedTextStyle(fontSize = 20, fontWeight = FontWeight.SemiBold)
    val Mix22M = mixedTextStyle(fontSize = 20, fontWeight = FontWeight.Medium)
    val Mix20S = mixedTextStyle(fontSize = 20, fontWeight = FontWeight.SemiBold)
    val Mix20M = mixedTextStyle(fontSize = 20, fontWeight = FontWeight.Medium)
    val Mix18S = mixedTextStyle(fontSize = 18, fontWeight = FontWeight.SemiBold)
    val Mix18M = mixedTextStyle(fontSize = 18, fontWeight = FontWeight.Medium)
    val Mix18R = mixedTextStyle(fontSize = 18, fontWeight = FontWeight.Normal)
    val Mix16S = mixedTextStyle(fontSize = 16, fontWeight = FontWeight.SemiBold)
    val Mix16M = mixedTextStyle(fontSize = 16, fontWeight = FontWeight.Medium)
    val Mix16R = mixedTextStyle(fontSize = 16, fontWeight = FontWeight.Normal)
    val Mix14M = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.Medium)
    val Mix14S = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.SemiBold)
    val Mix14R = mixedTextStyle(fontSize = 14, fontWeight = FontWeight.Normal)
    val Mix13S = mixedTextStyle(fontSize = 13, fontWeight = FontWeight.SemiBold)
    val Mix13M = mixedTextStyle(fontSize = 13, fontWeight = FontWeight.Medium)
    val Mix13R = mixedTextStyle(fontSize = 13, fontWeight = FontWeight.Normal)
    val Mix12S = mixedTextStyle(fontSize = 12, fontWeight = FontWeight.SemiBold)
    val Mix12M = mixedTextStyle(fontSize = 12, fontWeight = FontWeight.Medium)
    val Mix12R = mixedTextStyle(fontSize = 12, fontWeight = FontWeight.Normal)
    val Mix11S = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.SemiBold)
    val Mix11M = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.Medium)
    val Mix11R = mixedTextStyle(fontSize = 11, fontWeight = FontWeight.Normal)
    /**
     * Mix9R is the only Mix token that pins its multiplier, at 1.0f. A change to mixedTextStyle's
     * default leaves it untouched.
     */
    val Mix9R = mixedTextStyle(fontSize = 9, fontWeight = FontWeight.Normal, lineHeightMultiplier = 1.0f)
    val Mix8S = mixedTextStyle(fontSize = 10, fontWeight = FontWeight.SemiBold)
    val Mix8M = mixedTextStyle(fontSize = 10, fontWeight = FontWeight.Medium)
    val Mix8R = mixedTextStyle(fontSize = 10, fontWeight = FontWeight.Normal)

    val Number32 = numberTextStyle(fontSize = 32, fontWeight = FontWeight.SemiBold)
    val Number30 = numberTextStyle(fontSize = 30, fontWeight = FontWeight.SemiBold)
    val Number24 = numberTextStyle(fontSize = 24, fontWeight = FontWeight.SemiBold)
    val Number22 = numberTextStyle(fontSize = 22, fontWeight = FontWeight.SemiBold)
    val Number20 = numberTextStyle(fontSize = 20, fontWeight = FontWeight.SemiBold)
    val Number18 = numberTextStyle(fontSize = 18, fontWeight = FontWeight.SemiBold)
    val Number17 = numberTextStyle(fontSize = 17, fontWeight = FontWeight.SemiBold)
    val Number16 = numberTextStyle(fontSize = 16, fontWeight = FontWeight.Medium)
    /**
     * Number15 through Number10 pass no fontWeight, so they take numberTextStyle's default weight.
     * Changing that default moves all six, but not Number16 and the larger sizes, which set their
     * weight explicitly.
     */
    val Number15 = numberTextStyle(fontSize = 15)
    val Number14 = numberTextStyle(fontSize = 14)
    val Number13 = numberTextStyle(fontSize = 13)
    val Number12 = numberTextStyle(fontSize = 12)
    val Number11 = numberTextStyle(fontSize = 11)
    val Number10 = numberTextStyle(fontSize = 10)

    /**
     * All four article builders fix the multiplier at 1.8f, which is above every fixed token here
     * (1.0f to 1.5f). Callers can pick size and weight but never line height. With no arguments
     * you get 16 and Normal.
     */
    fun cnArticle(
        size: Int = 16,
        weight: FontWeight = FontWeight.Normal,
    ): TextStyle = cnTextStyle(fontSize = size, fontWeight = weight, lineHeightMultiplier = 1.8f)

    fun enArticle(
        size: Int = 16,
        weight: FontWeight = FontWeight.Normal,
    ): TextStyle = enTextStyle(fontSize = size, fontWeight = weight, lineHeightMultiplier = 1.8f)

    /**
     * There is no weight parameter, so the result always uses numberTextStyle's default weight.
     */
    fun numberArticle(size: Int = 16): TextStyle =
        numberTextStyle(fontSize = size, lineHeightMultiplier = 1.8f)

    fun mixedArticle(
        size: Int = 16,
        weight: FontWeight = FontWeight.Normal,
    ): TextStyle = mixedTextStyle(fontSize = size, fontWeight = weight, lineHeightMultiplier = 1.8f)

    /**
     * This is the general escape hatch for sizes without a token. Its default multiplier of 1.35f
     * matches H3, H4, Caption and ListDesc, so a bare mixed(11) differs from Caption only in
     * weight.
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
     * This returns an AnnotatedString rather than a TextStyle, so pass it as text content, not as
     * a style.
     */
    fun mixedText(text: String): AnnotatedString = toDalvoVexMixedFontText(text)
}
