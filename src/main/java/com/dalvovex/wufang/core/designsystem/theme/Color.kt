/*
 * Builds two name-keyed colour palettes, one dark and one light, and exposes them to Compose
 * through composition locals. A single private factory takes the base colours of a theme and
 * expands them into a fixed, ordered set of string keys. Many keys are aliases of the same base
 * value, and others are copies with a set alpha. The same factory also adds helper colours that do
 * not change with the theme. The factory fills a LinkedHashMap through a receiver lambda and
 * freezes it into ExtendedColors, so callers read colours by key name, and a key missing from the
 * factory is missing from both palettes.
 */
package com.dalvovex.wufang.core.designsystem.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * DalvoVex 拓展色：按名称取值的深色/浅色两套色板。
 *
 * 同一组基础色经 [dalvoVexColors] 派生出全部命名键（含别名与透明度变体），
 * 运行时经 [LocalExtendedColors] 提供。
 */

// ───────────── 深色 / 浅色拓展色板 ─────────────

val darkExtendedColors: ExtendedColors = dalvoVexColors(
    black = Color(0xFFFFFFFF),
    brand500 = Color(0xFF10E090),
    brand300 = Color(0xFF3DFFB0),
    brand700 = Color(0xFF078A57),
    accent500 = Color(0xFFFF6B1A),
    accent400 = Color(0xFFFF7A1F),
    bg = Color(0xFF08090B),
    surface1 = Color(0xFF121214),
    surface2 = Color(0xFF1A1A1D),
    surface3 = Color(0xFF23232A),
    surface4 = Color(0xFF1A1A1D),
    border = Color(0xFF2A2A33),
    borderHigh = Color(0xFF3A3A45),
    divider = Color(0xFF1F1F25),
    glassBar = Color(0x8C0A0C10),
    text1 = Color(0xFFF5F5F7),
    text2 = Color(0xFFA8A8B3),
    text3 = Color(0xFF6B6B78),
    shareText1 = Color(0xFFFFFFFF),
    shareText2 = Color(0xFFF2F4F8),
    shareText3 = Color(0xFFA0A6B8),
    shareText4 = Color(0xFF7B8294),
    textDisabled = Color(0xFF3F3F4A),
    onBrand = Color(0xFF062012),
    up = Color(0xFF10E090),
    upBg = Color(0xFF062A1B),
    down = Color(0xFFFF3B5C),
    downBg = Color(0xFF2A0E14),
    warn = Color(0xFFFFB020),
    warnBg = Color(0xFF2A1E08),
    info = Color(0xFF3D7BFF),
    infoBg = Color(0xFF0E1A2E),
    purple = Color(0xFF9D5CFF),
    overlay = Color(0x33000000),
    tool = Color(0xFFFF6B1A),
    del = Color(0xFFD86A6A),
    c1 = Color(0xFF10E090),
    c2 = Color(0xFF3D7BFF),
    c3 = Color(0xFFFF6B1A),
    c4 = Color(0xFF9D5CFF),
    c5 = Color(0xFFF5A524),
    c6 = Color(0xFF06B6D4),
    c7 = Color(0xFFEC4899),
    c8 = Color(0xFFFFD93D),
    c9 = Color(0xFFFF3B5C),
    c10 = Color(0xFFA0AEC0),
)

/**
 * The call sites pass identical values for c1 to c10, del and shareText4 in both palettes, so
 * every key built only from those arguments or from the fixed helpers looks the same in either
 * theme.
 */
val lightExtendedColors: ExtendedColors = dalvoVexColors(
    black = Color(0xFF000000),
    brand500 = Color(0xFF04BD7E),
    brand300 = Color(0xFF34D89B),
    brand700 = Color(0xFF03935F),
    accent500 = Color(0xFFE25C0E),
    accent400 = Color(0xFFED6A19),
    bg = Color(0xFFEEF0F3),
    surface1 = Color(0xFFFFFFFF),
    surface2 = Color(0xFFF3F5F7),
    surface3 = Color(0xFFE7EAEF),
    surface4 = Color(0xFFF6F8FB),
    border = Color(0xFFE3E6EB),
    borderHigh = Color(0xFFCED2DA),
    divider = Color(0xFFDBDFE6),
    glassBar = Color(0xBFFFFFFF),
    text1 = Color(0xFF10131A),
    text2 = Color(0xFF565B66),
    text3 = Color(0xFF8A8F9A),
    shareText1 = Color(0xFF0D111C),
    shareText2 = Color(0xFF0D111C),
    shareText3 = Color(0xFF565E72),
    shareText4 = Color(0xFF7B8294),
    textDisabled = Color(0xFFBBC0C9),
    onBrand = Color.White,
    up = Color(0xFF04BD7E),
    upBg = Color(0xFFE2F6EC),
    down = Color(0xFFE23A50),
    downBg = Color(0xFFFCE6E9),
    warn = Color(0xFFC77E12),
    warnBg = Color(0xFFFAF0DC),
    info = Color(0xFF2563EB),
    infoBg = Color(0xFFE7EEFD),
    purple = Color(0xFF7C3AED),
    overlay = Color(0x1A101840),
    tool = Color(0xFFE25C0E),
    del = Color(0xFFD86A6A),
    c1 = Color(0xFF10E090),
    c2 = Color(0xFF3D7BFF),
    c3 = Color(0xFFFF6B1A),
    c4 = Color(0xFF9D5CFF),
    c5 = Color(0xFFF5A524),
    c6 = Color(0xFF06B6D4),
    c7 = Color(0xFFEC4899),
    c8 = Color(0xFFFFD93D),
    c9 = Color(0xFFFF3B5C),
    c10 = Color(0xFFA0AEC0),
)

// ───────────── 本地 provider ─────────────

/** 当前拓展色板；未提供时为空色板。 */
val LocalExtendedColors: ProvidableCompositionLocal<ExtendedColors> =
    staticCompositionLocalOf { ExtendedColors() }

/** 当前是否为深色主题；默认浅色。 */
val LocalDalvoVexDarkTheme: ProvidableCompositionLocal<Boolean> =
    staticCompositionLocalOf { false }

/**
 * Insertion order is kept because the map is a LinkedHashMap and toMap copies that order. The
 * builder lambda runs with the mutable map as its receiver, which lets the color helper below be
 * called without a qualifier.
 */
private fun extendedColorsOf(build: MutableMap<String, Color>.() -> Unit): ExtendedColors {
    val map = LinkedHashMap<String, Color>()
    map.build()
    // toMap copies the entries into a new read-only map, so nothing can change ExtendedColors
    // afterwards through the builder's mutable map.
    return ExtendedColors(map.toMap())
}

/**
 * This is a plain map put, so a duplicate name silently replaces the earlier value. The key keeps
 * the position of its first insertion, which is how LinkedHashMap behaves.
 */
private fun MutableMap<String, Color>.color(name: String, value: Color) {
    this[name] = value
}

/**
 * darkExtendedColors and lightExtendedColors are both built by this one function. The two palettes
 * therefore always hold the same key set in the same order, and only the values passed in differ.
 * A key added here appears in both themes at once.
 */
private fun dalvoVexColors(
    black: Color,
    brand500: Color,
    brand300: Color,
    brand700: Color,
    accent500: Color,
    accent400: Color,
    bg: Color,
    surface1: Color,
    surface2: Color,
    surface3: Color,
    surface4: Color,
    border: Color,
    borderHigh: Color,
    divider: Color,
    glassBar: Color,
    text1: Color,
    text2: Color,
    text3: Color,
    shareText1: Color,
    shareText2: Color,
    shareText3: Color,
    shareText4: Color,
    textDisabled: Color,
    onBrand: Color,
    up: Color,
    upBg: Color,
    down: Color,
    downBg: Color,
    warn: Color,
    warnBg: Color,
    info: Color,
    infoBg: Color,
    purple: Color,
    overlay: Color,
    tool: Color,
    del: Color,
    c1: Color,
    c2: Color,
    c3: Color,
    c4: Color,
    c5: Color,
    c6: Color,
    c7: Color,
    c8: Color,
    c9: Color,
    c10: Color,
): ExtendedColors {
    // 两套主题共用的固定辅助色
    val lime = Color(0xFF9DDB1D)
    // These helpers are not parameters, so BD9 to BD18, L36 to L44 and every alpha variant built
    // from them resolve to the same colour in the dark and light palettes.
    val cyan = Color(0xFF06B6D4)
    val pink = Color(0xFFEC4899)
    val indigo = Color(0xFF6D83FF)
    val rose = Color(0xFFFF1F75)
    val yellow = Color(0xFFFFE96A)
    val sky = Color(0xFF9CEDFF)
    val mint = Color(0xFF7AFFB2)
    val transparent = Color.Transparent
    // Each base parameter can feed many keys. For example, brand500 supplies Brand500, BrandSolid,
    // Brand, Tb1, Btn1, BD1, Tx1 and L42, and it is also the base for several alpha variants.
    // Changing one argument therefore moves every alias at once.
    return extendedColorsOf {
        color("Black", black)
        color("Brand500", brand500)
        color("Brand300", brand300)
        color("Brand700", brand700)
        // BrandSolid and BrandSolidPress have no parameters of their own. They follow brand500 and
        // brand700.
        color("BrandSolid", brand500)
        color("BrandSolidPress", brand700)
        color("Accent500", accent500)
        color("Accent400", accent400)

        color("Bg", bg)
        color("Surface1", surface1)
        color("Surface2", surface2)
        color("Surface3", surface3)
        color("Surface4", surface4)
        color("Border", border)
        color("BorderHigh", borderHigh)
        color("Divider", divider)
        color("GlassBar", glassBar)
        color("Text1", text1)
        color("Text2", text2)
        color("Text3", text3)
        color("ShareText1", shareText1)
        color("ShareText2", shareText2)
        color("ShareText3", shareText3)
        color("ShareText4", shareText4)
        color("TextDisabled", textDisabled)
        color("OnBrand", onBrand)
        // OnDanger is hard-coded to Color.White here, so it cannot differ between the two
        // palettes, unlike OnBrand.
        color("OnDanger", Color.White)
        color("Up", up)
        color("UpBg", upBg)
        color("Down", down)
        color("DownBg", downBg)
        color("Warn", warn)
        color("WarnBg", warnBg)
        color("Info", info)
        color("InfoBg", infoBg)
        color("Purple", purple)
        color("Brand", brand500)
        color("Del", del)

        // The Bg, Tb and Btn groups only re-point to base values. For example, Bg2 and Bg5 both
        // resolve to surface1, and Bg4 and Bg7 both resolve to surface3.
        color("Bg1", bg)
        color("Bg2", surface1)
        color("Bg3", surface2)
        color("Bg4", surface3)
        color("Bg5", surface1)
        color("Bg6", glassBar)
        color("Bg7", surface3)
        color("Bg_0d7", bg)
        color("Tb1", brand500)
        color("Tb2", surface2)
        color("Tb3", glassBar)
        color("Tb4", surface1)
        color("Tb5", down)
        color("Btn1", brand500)
        color("Btn2", surface2)
        color("Btn3", surface1)
        color("Btn4", surface3)
        // copy(alpha = 0.38f) keeps the red, green and blue of surface3 and sets alpha to exactly
        // 0.38. It does not scale the existing alpha. A base that already has an alpha, such as
        // glassBar, would also end up at the stated value.
        color("Btn5", surface3.copy(alpha = 0.38f))
        color("Btn6", down)

        color("BD1", brand500)
        color("BD2", borderHigh)
        color("BD3", border)
        color("BD4", divider)
        // BD5 is the only BD key with a changed alpha. The rest of the group are direct aliases of
        // base parameters or fixed helpers.
        color("BD5", borderHigh.copy(alpha = 0.7f))
        color("BD6", text1)
        color("BD7", warn)
        color("BD8", info)
        color("BD9", lime)
        color("BD10", cyan)
        color("BD11", rose)
        color("BD12", indigo)
        color("BD13", pink)
        color("BD14", accent500)
        color("BD15", yellow)
        color("BD16", sky)
        color("BD17", purple)
        color("BD18", mint)
        color("BD19", brand300)
        color("BD20", text3)
        color("BD21", up)
        color("BD22", down)
        color("BD23", surface2)

        color("Tx1", brand500)
        color("Tx2", brand300)
        // Tx3 and Tx4 both resolve to onBrand, so they always match.
        color("Tx3", onBrand)
        color("Tx4", onBrand)
        color("Tx5", text1)
        color("Tx6", text1.copy(alpha = 0.88f))
        color("Tx7", text2)
        color("Tx8", text3)
        color("Tx9", textDisabled)
        color("Tx10", up)
        color("Tx11", down)
        color("Tx12", upBg)
        color("Tx13", downBg)
        color("Tx14", brand300)
        color("Tx15", warnBg)
        color("Tx16", warn)
        // Tx17 and the odd keys Tx21 to Tx37 are literal colours, so they are the same in both
        // themes. Each one is followed by an even key that holds a helper or base value, for
        // example Tx23 then rose at Tx24.
        color("Tx17", Color(0xFF60A5FA))
        color("Tx18", info)
        color("Tx19", cyan.copy(alpha = 0.9f))
        color("Tx20", cyan)
        color("Tx21", Color(0xFFC8FF56))
        color("Tx22", lime)
        color("Tx23", Color(0xFFFF5697))
        color("Tx24", rose)
        color("Tx25", Color(0xFF94A4FF))
        color("Tx26", indigo)
        color("Tx27", Color(0xFFFFA6DE))
        color("Tx28", pink)
        color("Tx29", Color(0xFFFF9A64))
        color("Tx30", accent500)
        color("Tx31", Color(0xFFFFEF91))
        color("Tx32", yellow)
        color("Tx33", Color(0xFFD5F7FF))
        color("Tx34", sky)
        color("Tx35", Color(0xFFBF91FF))
        color("Tx36", purple)
        color("Tx37", Color(0xFFAEFFD0))
        color("Tx38", mint)
        // This gives the same value as C17 and L32, text3 at alpha 0.15. These are three separate
        // keys, so changing one leaves the other two untouched.
        color("Tx39", text3.copy(alpha = 0.15f))
        color("Tx40", transparent)
        color("Tx41", brand500.copy(alpha = 0.4f))
        // Tx42 to Tx44 have alpha 0 but keep the red, green and blue of their base. Tx40 uses
        // Color.Transparent instead, so the two kinds of key are not equal even though both draw
        // as invisible.
        color("Tx42", brand500.copy(alpha = 0f))
        color("Tx43", up.copy(alpha = 0f))
        color("Tx44", down.copy(alpha = 0f))
        color("Tx45", up.copy(alpha = 0.2f))
        color("Tx46", down.copy(alpha = 0.2f))
        color("Tx47", down.copy(alpha = 0.72f))

        // C1 to C10 come straight from the c1 to c10 parameters. With the current call sites, each
        // of these keys has the same value in both palettes.
        color("C1", c1)
        color("C2", c2)
        color("C3", c3)
        color("C4", c4)
        color("C5", c5)
        color("C6", c6)
        color("C7", c7)
        color("C8", c8)
        color("C9", c9)
        color("C10", c10)
        color("C11", warnBg)
        color("C12", warn.copy(alpha = 0.2f))
        // From C13 to C42, each base gets three keys at alphas 0.08, 0.15 and 0.2, in that order.
        // For example, C22, C23 and C24 are rose at 0.08, 0.15 and 0.2. C12 gives warn only the
        // 0.2 step, while C19 is infoBg itself.
        color("C13", brand500.copy(alpha = 0.08f))
        color("C14", brand500.copy(alpha = 0.15f))
        color("C15", brand500.copy(alpha = 0.2f))
        color("C16", text3.copy(alpha = 0.08f))
        color("C17", text3.copy(alpha = 0.15f))
        color("C18", text3.copy(alpha = 0.2f))
        color("C19", infoBg)
        color("C20", info.copy(alpha = 0.15f))
        color("C21", info.copy(alpha = 0.2f))
        color("C22", rose.copy(alpha = 0.08f))
        color("C23", rose.copy(alpha = 0.15f))
        color("C24", rose.copy(alpha = 0.2f))
        color("C25", down.copy(alpha = 0.08f))
        color("C26", down.copy(alpha = 0.15f))
        color("C27", down.copy(alpha = 0.2f))
        color("C28", accent500.copy(alpha = 0.08f))
        color("C29", accent500.copy(alpha = 0.15f))
        color("C30", accent500.copy(alpha = 0.2f))
        color("C31", yellow.copy(alpha = 0.08f))
        color("C32", yellow.copy(alpha = 0.15f))
        color("C33", yellow.copy(alpha = 0.2f))
        color("C34", lime.copy(alpha = 0.08f))
        color("C35", lime.copy(alpha = 0.15f))
        color("C36", lime.copy(alpha = 0.2f))
        color("C37", sky.copy(alpha = 0.08f))
        color("C38", sky.copy(alpha = 0.15f))
        color("C39", sky.copy(alpha = 0.2f))
        color("C40", purple.copy(alpha = 0.08f))
        color("C41", purple.copy(alpha = 0.15f))
        color("C42", purple.copy(alpha = 0.2f))
        // C43 and C47 are surface1 with alpha set to 0.6 and 0.3. C44, between them, is surface1
        // unchanged.
        color("C43", surface1.copy(alpha = 0.6f))
        color("C44", surface1)
        color("C45", glassBar)
        color("C46", overlay)
        color("C47", surface1.copy(alpha = 0.3f))

        // L1 to L5 are direct aliases of surface2 and the four status backgrounds, upBg, downBg,
        // warnBg and infoBg.
        color("L1", surface2)
        color("L2", upBg)
        color("L3", downBg)
        color("L4", warnBg)
        color("L5", infoBg)
        // From L6 onward, most bases appear at two alphas, 0.15 and 0.4. For example, L10 and L11
        // are sky at 0.15 and 0.4. L6 and L15, both lime, sit far apart, so the pairs do not
        // always sit next to each other.
        color("L6", lime.copy(alpha = 0.15f))
        color("L7", cyan.copy(alpha = 0.15f))
        color("L8", down.copy(alpha = 0.15f))
        color("L9", surface1.copy(alpha = 0.8f))
        color("L10", sky.copy(alpha = 0.15f))
        color("L11", sky.copy(alpha = 0.4f))
        color("L12", rose.copy(alpha = 0.15f))
        color("L13", rose.copy(alpha = 0.4f))
        color("L14", info.copy(alpha = 0.4f))
        color("L15", lime.copy(alpha = 0.4f))
        color("L16", accent500.copy(alpha = 0.4f))
        color("L17", warn.copy(alpha = 0.4f))
        color("L18", purple.copy(alpha = 0.15f))
        color("L19", purple.copy(alpha = 0.4f))
        color("L20", pink.copy(alpha = 0.15f))
        color("L21", pink.copy(alpha = 0.4f))
        color("L22", yellow.copy(alpha = 0.15f))
        color("L23", yellow.copy(alpha = 0.4f))
        color("L24", cyan.copy(alpha = 0.15f))
        color("L25", cyan.copy(alpha = 0.4f))
        color("L26", indigo.copy(alpha = 0.15f))
        color("L27", indigo.copy(alpha = 0.4f))
        color("L28", brand300.copy(alpha = 0.15f))
        color("L29", brand300.copy(alpha = 0.4f))
        color("L30", mint.copy(alpha = 0.15f))
        color("L31", mint.copy(alpha = 0.4f))
        color("L32", text3.copy(alpha = 0.15f))
        color("L33", text3.copy(alpha = 0.4f))
        color("L34", accent500.copy(alpha = 0.15f))
        color("L35", brand500.copy(alpha = 0.15f))
        // L36 to L46 are the opaque forms of the bases used in the tinted L keys above. Each one
        // resolves to the same value as an earlier key in another group, such as L38 and BD8 for
        // info.
        color("L36", rose)
        color("L37", warn)
        color("L38", info)
        color("L39", lime)
        color("L40", sky)
        color("L41", purple)
        color("L42", brand500)
        color("L43", brand300)
        color("L44", indigo)
        color("L45", accent500)
        color("L46", down)
        // L47 gives the same value as L8 and C26, down at 0.15, and L48 gives down at 0.4.
        color("L47", down.copy(alpha = 0.15f))
        color("L48", down.copy(alpha = 0.4f))

        // S1 is another alias of warn, alongside BD7, Tx16 and L37.
        color("S1", warn)
        // Tool is the last key inserted, so it comes last when the palette is iterated. It has its
        // own parameter, but both call sites currently pass it the same value as accent500.
        color("Tool", tool)
    }
}
