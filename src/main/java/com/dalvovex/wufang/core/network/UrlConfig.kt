package com.dalvovex.wufang.core.network

/**
 * H5 页面入口地址配置。
 *
 * H5 使用 hash 路由，URL 格式为：{domain}/h5/#/路由?参数
 */
object UrlConfig {

    // ── 域名 ──

    const val PROD_DOMAIN = "https://www.main-site.example"

    const val DEV_DOMAIN = "https://dev.main-site.example"

    /**
     * CDN pages under this base use plain paths, with no hash route.
     */
    private const val WEB_H5 = "https://cdn.static-host.example/h5"

    /**
     * Includes "#", so each path after it is a hash route read by the H5 router, and query
     * parameters follow the route.
     */
    private const val H5 = "/h5/#"

    // ── 发现 ──

    // 竹境之外  路由: #/discover/paradise-lost
    private const val H5_PARADISE_LOST_PATH = "$H5/discover/paradise-lost"

    /** 构建竹境之外 H5 完整地址，可选 type 参数 */
    fun paradiseLostUrl(debug: Boolean = false, type: String? = null): String {
        // Only this entry switches to DEV_DOMAIN when debug is true. The H5_* constants always use
        // PROD_DOMAIN.
        val base = if (debug) "$DEV_DOMAIN$H5_PARADISE_LOST_PATH" else "$PROD_DOMAIN$H5_PARADISE_LOST_PATH"
        // A null or empty type adds no query. A type of "a" gives PROD_DOMAIN +
        // "/h5/#/discover/paradise-lost?type=a", with type inserted as given.
        return if (!type.isNullOrEmpty()) "$base?type=$type" else base
    }

    // ── 会员 ──

    // 会员详情  路由: #/profile/membership/detail
    const val H5_MEMBERSHIP = "$PROD_DOMAIN$H5/profile/membership/detail"

    // ── 积分 ──

    // 积分详情  路由: #/profile/points/detail
    const val H5_POINTS = "$PROD_DOMAIN$H5/profile/points/detail"

    // ── 意见反馈 ──

    // 意见反馈  路由: #/system/feedback/detail
    const val H5_FEEDBACK = "$PROD_DOMAIN$H5/system/feedback/detail"

    // ── 调查问卷 ──

    // 问卷详情  路由: #/system/survey/detail
    const val H5_SURVEY = "$PROD_DOMAIN$H5/system/survey/detail"

    // ── 融资 ──

    // 融资公开列表（个人）  路由: #/opportunity/financing/list?type=person
    const val H5_FUNDING_PERSON = "$PROD_DOMAIN$H5/opportunity/financing/list?type=person"

    // 融资公开列表（机构）  路由: #/opportunity/financing/list?type=org
    const val H5_FUNDING_ORG = "$PROD_DOMAIN$H5/opportunity/financing/list?type=org"

    // 融资公开列表（项目）  路由: #/opportunity/financing/list?type=project
    const val H5_FUNDING_PROJECT = "$PROD_DOMAIN$H5/opportunity/financing/list?type=project"

    // ── 个人检测报告 ──

    // 我的报告  路由: #/profile/my-report/detail
    const val H5_MY_REPORT = "$PROD_DOMAIN$H5/profile/my-report/detail"

    // ── AI 监控预警 webhook（占位） ──

    const val WEBHOOK_PLACEHOLDER = "https://example.com/webhook/ai-monitor"

    // ── 发现 ──

    // 基金宝界面  cdn
    const val WEB_FUND_ALL_LIST = "$WEB_H5/fund-all-list"

    // ── 示例页面 ──

    // h5 托管的示例页面
    const val WEB_EXAMPLE_PAGE = "$WEB_H5/example-page"

    // ── CDN 域名 ──

    const val CDN_HOST = "https://cdn.static-host.example"
}
