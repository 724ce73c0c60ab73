/*
 * Turns a navigation code into display text. One code gets a fixed literal, known codes get a
 * localized string resource, and any other code is shown as the raw code. The composable function
 * resolves the resource, while the private mapping only picks a resource id.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dalvovex.wufang.R

@Composable
internal fun homeNavLabel(code: String): String {
    // Checked before the resource lookup, so this code shows the same untranslated literal in
    // every locale.
    if (code == "jh_lp") return "Launch Pool"
    // Unknown codes fall back to the code itself, so "xyz" yields "xyz" rather than an empty
    // label.
    return homeNavLabelRes(code)?.let { stringResource(it) } ?: code
}

/**
 * Codes are grouped by their tab prefix, and a null result means no localized label exists for
 * that code.
 */
private fun homeNavLabelRes(code: String): Int? = when (code) {
    "tab_qb" -> R.string.home_tab_intelligence
    "qb_zx" -> R.string.information_tab_news
    "qb_qx" -> R.string.information_tab_sentiment
    "qb_zt" -> R.string.information_tab_topic
    "qb_kx" -> R.string.information_tab_flash
    "qb_bg" -> R.string.information_tab_report

    "tab_sc" -> R.string.home_tab_market
    "sc_zx" -> R.string.market_tab_watchlist
    "sc_rm" -> R.string.market_tab_hot
    "sc_qb" -> R.string.market_tab_wallet
    "sc_pj" -> R.string.market_tab_rating
    "sc_jj" -> R.string.market_tab_whale
    "sc_jys" -> R.string.market_tab_exchange
    "sc_zl" -> R.string.market_tab_overview
    "sc_bk" -> R.string.market_tab_sector
    "sc_stl" -> R.string.market_tab_ecochain

    "tab_fx" -> R.string.home_tab_discover
    "fx_gj" -> R.string.discover_tab_tools
    "fx_hd" -> R.string.discover_tab_activities
    "fx_sly" -> R.string.discover_tab_lost_paradise

    "tab_jh" -> R.string.home_tab_opportunity
    "jh_rl" -> R.string.chance_tab_calendar
    "jh_rz" -> R.string.chance_tab_funding
    "jh_sj" -> R.string.chance_tab_data
    "jh_ycsc" -> R.string.chance_tab_prediction
    "jh_dbjs" -> R.string.chance_tab_token_unlock

    "tab_ai" -> R.string.home_tab_ai
    else -> null
}
