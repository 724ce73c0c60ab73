/*
 * Holds type key strings, one nested object per behavior group. The same string, such as people or
 * topic, appears in several groups, so a value alone does not show which group it came from.
 */
package com.dalvovex.wufang.domain.model

object UserBehaviorTypes {

    object Subscribe {
        const val PEOPLE = "people"
        const val COIN = "coin"
        const val PROJECT = "project"
        const val AUTHOR = "author"
        const val KOL = "kol"
        const val ORG = "org"
        const val WALLET = "wallet"
        const val TOPIC = "topic"
        const val REPORT_THEME = "report_theme"
    }

    /**
     * Follow has no coin or topic key but adds exchange, chain, plate and whale.
     */
    object Follow {
        const val PEOPLE = "people"
        const val PROJECT = "project"
        const val AUTHOR = "author"
        const val KOL = "kol"
        const val ORG = "org"
        const val EXCHANGE = "exchange"
        const val WALLET = "wallet"
        const val CHAIN = "chin"
        const val PLATE = "plate"
        const val WHALE = "whale"
    }

    object Collect {
        const val FLASH = "flash"
        const val ARTICLE = "article"
        const val REPORT_THEME = "report_theme"
        const val TOPIC = "topic"
        const val PREDICTION_MARKETS = "prediction_markets"
    }

    /**
     * The optional group defines just one type, coin.
     */
    object Optional {
        const val COIN = "coin"
    }
}
