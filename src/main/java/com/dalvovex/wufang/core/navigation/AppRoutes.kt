/*
 * Defines the route strings for the app's navigation destinations and builds concrete routes from
 * arguments. Each pattern constant holds {placeholders} for path or query arguments. Paired key
 * constants name those arguments so a destination can read them back. The builder functions fill
 * the placeholders in the same shapes, and most of them pass string values through Uri.encode so
 * that a slash, question mark or ampersand inside a value stays within one argument. Constants
 * tagged RequireLogin mark destinations that need a signed-in user.
 */
package com.dalvovex.wufang.core.navigation

import android.net.Uri
import com.dalvovex.wufang.core.auth.RequireLogin
import com.dalvovex.wufang.feature.user.NewSubscriptionPayload
import com.dalvovex.wufang.feature.user.serialize

object AppRoutes {

    // ── Top-level 入口 ─────────────────────────────
    const val HOME = "home"
    @RequireLogin
    const val FOLLOW = "follow"
    @RequireLogin
    const val FAVORITE = "favorite"
    @RequireLogin
    const val MESSAGES = "messages"
    @RequireLogin
    const val HOLDINGS = "holdings"

    // ── Auth ──────────────────────────────────────
    const val LOGIN = "login"
    const val REGISTER = "register"

    // ── User Center & sub-pages ───────────────────
    @RequireLogin
    const val USER_CENTER = "user_center"
    @RequireLogin
    const val USER_INFO = "user_info"
    @RequireLogin
    const val ACCOUNT_SECURITY = "account_security"
    @RequireLogin
    const val CHANGE_EMAIL = "change_email"
    @RequireLogin
    const val CHANGE_PASSWORD = "change_password"
    @RequireLogin
    const val CANCEL_ACCOUNT = "cancel_account"
    @RequireLogin
    const val SUBSCRIPTION = "subscription"
    @RequireLogin
    const val AI_PREFERENCE = "ai_preference"
    @RequireLogin
    const val BIND_WALLET = "bind_wallet"
    @RequireLogin
    const val ADDRESS_MONITOR = "address_monitor"
    @RequireLogin
    const val PRICE_ALERT = "price_alert"

    // ── Settings ──────────────────────────────────
    const val SETTINGS = "settings"
    @RequireLogin
    const val NOTIFICATION_MANAGEMENT = "notification_management"
    @RequireLogin
    const val AI_RESPONSE_LANGUAGE = "ai_response_language"
    @RequireLogin
    const val HISTORY_RETENTION = "history_retention"

    // ── Detail / utility ──────────────────────────
    const val H5DETAIL = "h5?url={url}"
    const val DETAIL_URL = "url"
    const val WEBVIEW = "webview?url={url}"
    const val HYBRID_WEB = "hybrid_web?url={url}"
    const val HYBRID_WEB_URL = "url"
    /**
     * The payload is an opaque string carried whole in one query argument, and imageViewer()
     * encodes it before inserting it.
     */
    const val IMAGE_VIEWER = "image_viewer?payload={payload}"
    const val IMAGE_VIEWER_PAYLOAD = "payload"

    // ── Guide / Author & KOL columns ──────────────
    const val GUIDE = "guide"
    const val AUTHOR_COLUMN_DETAIL = "author_column/{authorId}"
    const val AUTHOR_COLUMN_DETAIL_AUTHOR_ID = "authorId"
    const val KOL_DETAIL = "kol_detail/{authorId}"
    const val KOL_DETAIL_AUTHOR_ID = "authorId"
    const val REPORT_COLUMN_DETAIL = "report_column_detail/{columnId}"
    const val REPORT_COLUMN_DETAIL_COLUMN_ID = "columnId"
    const val REPORT_ARTICLE_DETAIL = "report_article_detail/{articleId}"
    const val REPORT_ARTICLE_DETAIL_ARTICLE_ID = "articleId"
    const val TAG_DETAIL = "tag_detail/{tagId}"
    const val TAG_DETAIL_TAG_ID = "tagId"
    /**
     * cardKey is a path segment and tokenType a query argument. dashboardDetail() fills both.
     */
    const val DASHBOARD_DETAIL = "dashboard_detail/{cardKey}?tokenType={tokenType}"
    const val DASHBOARD_DETAIL_CARD_KEY = "cardKey"
    const val DASHBOARD_DETAIL_TOKEN_TYPE = "tokenType"
    const val KEY_SELECTED_DASHBOARD_CARD = "selected_dashboard_card"
    /**
     * defaultDetailUrl compares type only with DETAIL_TYPE_FLASH, so 1 and any other value not
     * equal to 2 pick the news path.
     */
    const val DETAIL_TYPE_ARTICLE = 1
    const val DETAIL_TYPE_FLASH = 2

    // ── Search ────────────────────────────────────
    const val SEARCH = "search"
    /**
     * SEARCH has no arguments. This pattern adds the optional value query argument, which search()
     * fills.
     */
    const val SEARCH_ROUTE = "search?value={value}"
    const val SEARCH_VALUE = "value"

    // ── Exchange ──────────────────────────────────
    const val EXCHANGE_DETAIL = "exchange/{exchangeId}"
    const val EXCHANGE_DETAIL_ID = "exchangeId"
    const val EXCHANGE_RATE_DETAIL = "exchange_rate_detail"
    const val EXCHANGE_NEWS = "exchange_news"

    // ── Coin / chart / chain / wallet / whale ─────
    const val COIN_DETAIL = "coin/{coinId}"
    const val COIN_DETAIL_ID = "coinId"
    /**
     * Combines one path argument with two query arguments, and coinChartFullscreen() fills all
     * three.
     */
    const val COIN_CHART_FULLSCREEN = "coin_chart_fullscreen/{coinId}?interval={interval}&mode={mode}"
    const val COIN_CHART_FULLSCREEN_COIN_ID = "coinId"
    const val COIN_CHART_FULLSCREEN_INTERVAL = "interval"
    const val COIN_CHART_FULLSCREEN_MODE = "mode"
    const val CHAIN_DETAIL = "chain/{chainName}"
    const val CHAIN_DETAIL_NAME = "chainName"
    const val WALLET_DETAIL = "wallet/{walletId}"
    const val WALLET_DETAIL_ID = "walletId"
    const val WALLET_NEWS = "wallet_news?tab={walletNewsTab}"
    const val WALLET_NEWS_TAB = "walletNewsTab"
    @RequireLogin
    const val MY_WALLETS = "my_wallets"
    const val WHALE_DETAIL = "whale/{whaleId}"
    const val WHALE_DETAIL_ID = "whaleId"

    // ── Sector / rating / unlock ──────────────────
    const val SECTOR_DETAIL = "sector/{sectorId}"
    const val SECTOR_DETAIL_ID = "sectorId"
    const val RATING_DETAIL = "rating/{coinId}"
    const val RATING_DETAIL_COIN_ID = "coinId"
    const val TGE_UNLOCK_DETAIL = "tge_unlock_detail"
    const val PROJECT_UNLOCK_DETAIL = "project_unlock_detail/{projectId}"
    const val PROJECT_UNLOCK_DETAIL_PROJECT_ID = "projectId"

    // ── Scan ──────────────────────────────────────
    const val CONTRACT_SCAN = "contract_scan"
    const val AUTH_SCAN = "auth_scan"

    // ── Funding ───────────────────────────────────
    const val FUNDING_LIST = "funding_list/{category}"

    // ── Other detail pages ───────────────────────
    const val EXAMPLE_HYBRID = "example_hybrid"

    // ── Subscription ──────────────────────────────
    @RequireLogin
    const val NEW_SUBSCRIPTION = "new_subscription?payload={payload}"
    const val NEW_SUBSCRIPTION_ID = "id"
    const val NEW_SUBSCRIPTION_PAYLOAD = "payload"

    // ── Builders ──────────────────────────────────
    fun detail(url: String): String = "h5?url=${Uri.encode(url)}"
    fun webView(url: String): String = "webview?url=${Uri.encode(url)}"
    fun hybridWeb(url: String): String = "hybrid_web?url=${Uri.encode(url)}"
    fun imageViewer(payload: String): String = "image_viewer?payload=${Uri.encode(payload)}"

    /**
     * For example, search("btc eth") gives "search?value=btc%20eth", because Uri.encode turns the
     * space into %20.
     */
    fun search(value: String): String = "search?value=${Uri.encode(value)}"

    /**
     * A blank id, whether empty or whitespace only, returns "" instead of a URL with an empty last
     * segment. Otherwise the type picks the sub-path and the id is appended unencoded. For
     * example, id "42" with type 2 ends in "#/flash/detail/42", while type 1 ends in
     * "#/news/detail/42".
     */
    fun defaultDetailUrl(id: String, type: Int): String {
        if (id.isBlank()) return ""
        val subRouter = if (type == DETAIL_TYPE_FLASH) "flash/detail" else "news/detail"
        return "https://www.newsapp.example/h5/#/$subRouter/$id"
    }

    /**
     * Long ids are inserted directly because their text form holds only digits and possibly a
     * minus sign.
     */
    fun authorColumnDetail(authorId: Long): String = "author_column/$authorId"
    fun kolDetail(authorId: Long): String = "kol_detail/$authorId"
    fun reportColumnDetail(columnId: Long): String = "report_column_detail/$columnId"
    fun reportArticleDetail(articleId: Long): String = "report_article_detail/$articleId"
    fun tagDetail(tagId: Long): String = "tag_detail/$tagId"
    /**
     * Both values are encoded. Leaving out tokenType gives "dashboard_detail/<key>?tokenType=BTC".
     */
    fun dashboardDetail(cardKey: String, tokenType: String = "BTC"): String =
        "dashboard_detail/${Uri.encode(cardKey)}?tokenType=${Uri.encode(tokenType)}"
    fun exchangeDetail(exchangeId: String): String = "exchange/$exchangeId"
    fun coinDetail(coinId: String): String = "coin/${Uri.encode(coinId)}"
    /**
     * For example, ("bitcoin", "1h", "line") gives
     * "coin_chart_fullscreen/bitcoin?interval=1h&mode=line".
     */
    fun coinChartFullscreen(coinId: String, interval: String, mode: String): String =
        "coin_chart_fullscreen/${Uri.encode(coinId)}?interval=${Uri.encode(interval)}&mode=${Uri.encode(mode)}"
    fun chainDetail(chainName: String): String = "chain/${Uri.encode(chainName)}"
    fun walletDetail(walletId: String): String = "wallet/${Uri.encode(walletId)}"
    /**
     * Negative indexes are clamped to zero, so walletNews(-3) gives "wallet_news?tab=0". An Int
     * needs no encoding.
     */
    fun walletNews(tabIndex: Int): String = "wallet_news?tab=${tabIndex.coerceAtLeast(0)}"
    fun whaleDetail(whaleId: String): String = "whale/${Uri.encode(whaleId)}"
    fun sectorDetail(sectorId: String): String = "sector/${Uri.encode(sectorId)}"
    fun ratingDetail(coinId: String): String = "rating/$coinId"
    /**
     * The route has no arguments, so the builder returns the constant unchanged.
     */
    fun tgeUnlockDetail(): String = TGE_UNLOCK_DETAIL
    fun projectUnlockDetail(projectId: String): String = "project_unlock_detail/$projectId"

    /**
     * Like tgeUnlockDetail, this returns the argument-free constant.
     */
    fun contractScan(): String = CONTRACT_SCAN
    fun authScan(): String = AUTH_SCAN

    /**
     * Serializes the payload and takes the text before the first '?' of NEW_SUBSCRIPTION, which is
     * "new_subscription". It then appends the payload key and the encoded string. Deriving the
     * base from the constant keeps the path in step with the pattern the nav graph matches.
     */
    fun newSubscription(payload: NewSubscriptionPayload): String {
        val encoded = payload.serialize()
        val routeBase = NEW_SUBSCRIPTION.substringBefore("?")
        return "$routeBase?$NEW_SUBSCRIPTION_PAYLOAD=${Uri.encode(encoded)}"
    }
    /**
     * This always builds a payload with tab 1 (wallet), and walletName defaults to empty.
     */
    fun newSubscriptionWithWallet(walletAddress: String, walletName: String = ""): String =
        newSubscription(NewSubscriptionPayload(walletAddress = walletAddress, walletName = walletName, tabIndex = 1))
}
