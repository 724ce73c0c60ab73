/*
 * Holds the fixed presentation defaults for each kind of shareable detail content. Each kind has a
 * display label and hashtag, and fallbacks for the author, title, digest, tags and bullet lines.
 * Each kind also has an accent color and an icon resource. Each constant is self-contained, so
 * callers read every field from one entry and never combine entries.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.ui.graphics.Color

import com.dalvovex.wufang.R

/**
 * Every entry has exactly two default tags and three default bullets. In every entry, tagLabel is
 * the label with a leading hash sign.
 */
enum class DetailShareType(
    val label: String,
    val tagLabel: String,
    val defaultAuthor: String,
    val defaultTitle: String,
    val defaultDigest: String,
    val defaultTags: List<String>,
    val defaultBullets: List<String>,
    val accent: Color,
    val iconRes: Int
) {
    INFORMATION(
        label = "资讯",
        tagLabel = "#资讯",
        defaultAuthor = "午方深度",
        defaultTitle = "DALVOVEX 资讯",
        defaultDigest = "精选加密市场资讯与深度解读。",
        defaultTags = listOf("#深度", "#市场"),
        defaultBullets = listOf(
            "聚合市场关键变化，快速理解事件背景。",
            "补充项目、资金、链上和生态维度的上下文。",
            "用 DALVOVEX 继续查看完整解读与关联线索。"
        ),
        accent = Color(0xFF25D882),
        iconRes = R.drawable.ic_tab_intelligence
    ),
    FLASH(
        label = "快讯",
        tagLabel = "#快讯",
        defaultAuthor = "实时快讯",
        defaultTitle = "DALVOVEX 快讯",
        defaultDigest = "7x24 加密市场快讯与重要事件追踪。",
        defaultTags = listOf("#实时", "#市场"),
        defaultBullets = listOf(
            "捕捉最新市场动态与突发事件。",
            "同步关注相关资产、项目和链上信号。",
            "打开 DALVOVEX 查看后续更新与关联信息。"
        ),
        accent = Color(0xFF20A7F3),
        iconRes = R.drawable.ic_share_flash
    ),
    /**
     * Unlike INFORMATION and FLASH, this entry and LOST_PARADISE take their icon from mipmap
     * resources. So iconRes can be any resource id, not only a drawable.
     */
    TOKEN(
        label = "代币",
        tagLabel = "#代币",
        defaultAuthor = "代币档案",
        defaultTitle = "DALVOVEX 代币",
        defaultDigest = "代币行情、项目资料、链上数据与关联资讯。",
        defaultTags = listOf("#行情", "#项目"),
        defaultBullets = listOf(
            "整合价格、交易量、市值和链上指标。",
            "追踪项目基本面、评级与相关市场新闻。",
            "在 DALVOVEX 查看完整代币档案。"
        ),
        accent = Color(0xFFFFC857),
        iconRes = R.mipmap.ic_search_token_tag
    ),
    LOST_PARADISE(
        label = "失乐园",
        tagLabel = "#失乐园",
        defaultAuthor = "失乐园档案",
        defaultTitle = "DALVOVEX 失乐园",
        defaultDigest = "记录加密项目风险事件、坠落轨迹与复盘线索。",
        defaultTags = listOf("#风险", "#复盘"),
        defaultBullets = listOf(
            "梳理项目关键节点和风险暴露过程。",
            "关联团队、融资、代币与市场影响。",
            "在 DALVOVEX 查看完整失乐园档案。"
        ),
        accent = Color(0xFFFF7A59),
        iconRes = R.mipmap.ic_search_sort_marketcap
    )
}
