/*
 * Serves fixed in-memory author profiles, articles, stance analysis, report and tag data through
 * the AuthorRepository interface. Follow status is the only value that changes at runtime. Author
 * records sit in a private MutableStateFlow keyed by author id. The other maps are read-only and
 * keyed by author id, except the report column, report article and tag maps, which use their own
 * ids. Every observe method maps that author state flow and looks up its key, so a collector gets
 * a result right away and another one after every toggleFollow, even when the looked-up data never
 * changes; a missing key gives null for single objects and an empty list for lists.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.Author
import com.dalvovex.wufang.domain.model.AuthorStats
import com.dalvovex.wufang.domain.model.AuthorTag
import com.dalvovex.wufang.domain.model.CoinTag
import com.dalvovex.wufang.domain.model.ColumnArticle
import com.dalvovex.wufang.domain.model.CommentReply
import com.dalvovex.wufang.domain.model.DiscussionTrendData
import com.dalvovex.wufang.domain.model.InfluenceTrendData
import com.dalvovex.wufang.domain.model.KOLStats
import com.dalvovex.wufang.domain.model.PredictionStats
import com.dalvovex.wufang.domain.model.RadarDimension
import com.dalvovex.wufang.domain.model.ReportArticleDetail
import com.dalvovex.wufang.domain.model.ReportBlock
import com.dalvovex.wufang.domain.model.ReportColumnDetail
import com.dalvovex.wufang.domain.model.ReportColumnIssue
import com.dalvovex.wufang.domain.model.ReportSection
import com.dalvovex.wufang.domain.model.ReportSidebarNote
import com.dalvovex.wufang.domain.model.SentimentTag
import com.dalvovex.wufang.domain.model.SentimentType
import com.dalvovex.wufang.domain.model.SimilarKOLItem
import com.dalvovex.wufang.domain.model.SocialPost
import com.dalvovex.wufang.domain.model.StanceAnalysis
import com.dalvovex.wufang.domain.model.StanceInsight
import com.dalvovex.wufang.domain.model.TagAiBriefing
import com.dalvovex.wufang.domain.model.TagDetail
import com.dalvovex.wufang.domain.model.TagKeyPoint
import com.dalvovex.wufang.domain.model.TagPriceInfo
import com.dalvovex.wufang.domain.model.TagStats
import com.dalvovex.wufang.domain.model.TextHighlight
import com.dalvovex.wufang.domain.model.TokenStance
import com.dalvovex.wufang.domain.model.TopicItem
import com.dalvovex.wufang.domain.model.TrendDataPoint
import com.dalvovex.wufang.domain.model.TrendEvent
import com.dalvovex.wufang.domain.model.TweetComment
import com.dalvovex.wufang.domain.repository.AuthorRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

@Singleton
class DefaultAuthorRepository @Inject constructor() : AuthorRepository {

    // ---------------------- mutable 状态 (仅 toggleFollow 这种操作会修改) ----------------------
    private val authorsState = MutableStateFlow(
        mapOf(
            1001L to Author(
                id = 1001L,
                name = "Vitalik Buterin",
                avatarInitial = "V",
                avatarUrl = "https://picsum.photos/seed/vitalik/200/200",
                handle = "@VitalikButerin",
                professionalTitle = "加密世界顶级 KOL",
                bio = "以太坊联合创始人,Ethereum Foundation 核心成员。撰写区块链技术与社会哲学相关文章,长期关注 L2 扩容、账户抽象、去中心化、ZK 技术、加密",
                isVerified = true,
                isSigned = true,
                isPro = true,
                verifiedReason = "#Ethereum 联合创始人",
                tags = listOf(
                    AuthorTag("Ethereum 联合创始人", "#10e090"),
                    AuthorTag("技术研究", "#3d7bff"),
                    AuthorTag("L2 / Rollups", "#3d7bff"),
                    AuthorTag("加密治理", "#9d5cff")
                ),
                stats = AuthorStats("5.42M", "粉丝", 86, "文章", "982", "影响力", "74.6%", "胜率"),
                fansCount = 5_420_000,
                articleCount = 86,
                likesCount = 982_000,
                isFollowed = false
            ),
            1002L to Author(
                id = 1002L,
                name = "Arthur Hayes",
                avatarInitial = "A",
                avatarUrl = "https://picsum.photos/seed/hayes/200/200",
                handle = "@CryptoHayes",
                professionalTitle = "宏观经济学家",
                bio = "BitMEX 前首席执行官，宏观经济投资人，加密领域知名专栏作者。深入分析全球货币政策、大宗商品周期以及加密资产在宏观变局中的定位。",
                isVerified = true,
                isSigned = false,
                isPro = true,
                verifiedReason = "加密圈知名意见领袖",
                tags = listOf(
                    AuthorTag("BitMEX 创始人", "#10e090"),
                    AuthorTag("宏观分析", "#3d7bff"),
                    AuthorTag("交易策略", "#9d5cff")
                ),
                stats = AuthorStats("3.21M", "粉丝", 64, "文章", "654", "影响力", "68.2%", "胜率"),
                fansCount = 3_210_000,
                articleCount = 64,
                likesCount = 654_000,
                isFollowed = true
            )
        )
    )

    // ---------------------- KOL 作者详情(只读静态数据) ----------------------
    internal val hotArticles: List<ColumnArticle> = listOf(
        ColumnArticle(3001L, "美国政府停摆警报！加密市场迎来最大考验", "09-30",
            CoinTag("BTC", "#f5a524"), SentimentTag("利空风险资产", SentimentType.Negative), true, "156K 阅读", true,
            thumbnailUrl = "https://picsum.photos/seed/hot1/220/160", rank = 1),
        ColumnArticle(3002L, "AI 大模型真实交易对决：DeepSeek 与 Grok 领跑", "10-28",
            null, null, true, "126K 阅读", true,
            thumbnailUrl = "https://picsum.photos/seed/hot2/220/160", rank = 2),
        ColumnArticle(3003L, "全球主要经济体的稳定币战略解析", "10-11",
            CoinTag("USDC", "#3d7bff"), SentimentTag("利好 USDC", SentimentType.Positive), false, "112K 阅读", false,
            thumbnailUrl = "", rank = 3),
        ColumnArticle(3004L, "150 亿美元 BTC 易主：美司法部剿灭柬埔寨太子集团", "10-16",
            CoinTag("BTC", "#f5a524"), SentimentTag("利空 BTC", SentimentType.Negative), false, "98K 阅读", true,
            thumbnailUrl = "https://picsum.photos/seed/hot3/220/160", rank = 4),
        ColumnArticle(3005L, "VerifyChain：Web3.0 时代下的分布式信任协议", "10-14",
            null, SentimentTag("对比特币负面", SentimentType.Negative), false, "74K 阅读", true,
            thumbnailUrl = "https://picsum.photos/seed/hot4/220/160", rank = 5)
    )

    /**
     * Column article lists keyed by the same author ids as authorsState, with nine entries for
     * 1001 and two for 1002; any other id gets an empty list from observeAuthorArticles. Every
     * entry here sets rank to null, while hotArticles numbers its entries 1 to 5. Entry 2004
     * passes its trailing "" and null by position, so they fill thumbnailUrl and rank. Some
     * entries pass null for the coin tag or the sentiment tag, so anything reading these must
     * accept either being absent.
     */
    internal val articlesMap: Map<Long, List<ColumnArticle>> = mapOf(
        1001L to listOf(
            ColumnArticle(2001L, "赵长鹏被特赦前的 180 天 —— 一场跨越华盛顿与币圈的政治叙事重构",
                "10-24", CoinTag("BNB", "#f5a524"), SentimentTag("利好 BNB", SentimentType.Positive), false, "", true,
                thumbnailUrl = "https://picsum.photos/seed/article1/220/160", rank = null),
            ColumnArticle(2002L, "AI 大模型真实交易对决：DeepSeek 与 Grok 领跑，揭示不同模型的投资哲学",
                "10-20", CoinTag("LTC", "#3d7bff"), SentimentTag("利好黄金", SentimentType.Positive), false, "", true,
                thumbnailUrl = "https://picsum.photos/seed/article2/220/160", rank = null),
            ColumnArticle(2003L, "150 亿美元 BTC 易主：美司法部剿灭柬埔寨太子集团，摇身一变全球最大 BTC 巨鲸",
                "10-16", CoinTag("BTC", "#f5a524"), SentimentTag("利空 BTC", SentimentType.Negative), false, "", true,
                thumbnailUrl = "https://picsum.photos/seed/article3/220/160", rank = null),
            ColumnArticle(2004L, "VerifyChain：Web3 时代下的分布式信任协议", "10-14",
                null, SentimentTag("对比特币负面", SentimentType.Negative), false, "", false, "", null),
            ColumnArticle(2005L, "Web3 走向生活，从占领社交媒体开始", "10-12",
                null, SentimentTag("利好 SOCIAL", SentimentType.Positive), false, "", true,
                thumbnailUrl = "https://picsum.photos/seed/article5/220/160", rank = null),
            ColumnArticle(2006L, "帕劳数字资产交易所上线：主权合规与 RWA 落地新篇章", "10-12",
                CoinTag("RWA", "#3d7bff"), SentimentTag("利好 RWA", SentimentType.Positive), false, "", true,
                thumbnailUrl = "https://picsum.photos/seed/article6/220/160", rank = null),
            ColumnArticle(2007L, "币(安)圈修仙传，凡夫俗子的逆袭之路？", "10-10",
                CoinTag("BNB", "#f5a524"), SentimentTag("利好 MEME", SentimentType.Positive), false, "", true,
                thumbnailUrl = "https://picsum.photos/seed/article7/220/160", rank = null),
            ColumnArticle(2008L, "美国政府停摆警报！加密市场迎来最大考验", "09-30",
                CoinTag("BTC", "#f5a524"), SentimentTag("利空风险资产", SentimentType.Negative), false, "", true,
                thumbnailUrl = "https://picsum.photos/seed/article8/220/160", rank = null),
            ColumnArticle(2009L, "对话 Vitalik：Pectra 升级后，以太坊下一个十年要解决什么？", "09-22",
                CoinTag("ETH", "#3d7bff"), SentimentTag("中长期利好", SentimentType.Positive), false, "", true,
                thumbnailUrl = "https://picsum.photos/seed/article9/220/160", rank = null)
        ),
        1002L to listOf(
            ColumnArticle(2101L, "潮汐涌动：美元降息周期下的加密流动性重构",
                "10-22", CoinTag("BTC", "#f5a524"), SentimentTag("利好 BTC", SentimentType.Positive), false, "", true,
                thumbnailUrl = "https://picsum.photos/seed/arthur1/220/160", rank = null),
            ColumnArticle(2102L, "大博弈：主权债务危机与比特币作为终极避险资产的崛起",
                "10-18", CoinTag("BTC", "#f5a524"), null, false, "", true,
                thumbnailUrl = "https://picsum.photos/seed/arthur2/220/160", rank = null)
        )
    )

    /**
     * Only author 1001 has an entry, so observeKOLStats emits null for 1002 and for every other
     * id. All figures are preformatted display strings: the "5.42M" and "74.6%" here repeat the
     * values in that author's AuthorStats, and none of them are derived from fansCount, so a
     * follow toggle does not change them.
     */
    internal val kolStatsMap = mapOf(
        1001L to KOLStats("5.42M", "12,842", "86", "982/1000", "74.6%", "高度敏感")
    )

    /**
     * Holds only author 1001, so any other id yields null. Each entry bundles a heading, a list of
     * paragraphs shown in list order, and a single warning line. The percentages inside the text
     * are literal prose and are not computed from topicDistributionMap.
     */
    internal val stanceAnalysisMap = mapOf(
        1001L to StanceAnalysis(
            heading = "Vitalik 当前关注重点与立场",
            paragraphs = listOf(
                "过去 30 天 Vitalik 共发布 86 条内容,主题集中度高。L2 Stage 2 去中心化(占比 32%)是核心叙事,他用 4 篇长文系统论证为何'L2 需要进入 Stage 2'。ZK / 隐私技术(14%)紧随其后,反映出对技术细节的持续深耕。",
                "对 Solana 生态(占比 8%)态度较过去更建构性,首次承认'Solana 在某些场景下的工程实践值得借鉴'。对 LST 集中化风险(占比 6%)持续警惕态度,曾两次提及 Lido 市场份额超 33% 的隐忧。"
            ),
            warning = "注意点:近期对'meme 文化主导链上'的观点偏负面,但措辞克制,未直接点名。"
        )
    )

    /**
     * The three insights for author 1001 each carry a label, a subject, a supporting note and a
     * hex accent colour, and all of them are strings. Insights that read as positive use the green
     * value and the shift entry uses amber, so a new entry needs its colour chosen by hand to
     * match.
     */
    internal val stanceInsightsMap = mapOf(
        1001L to listOf(
            StanceInsight("主导叙事", "L2 Stage 2", "连续 4 周聚焦,4 篇长文阐述", "#10e090"),
            StanceInsight("立场转变", "对 Solana 缓和", "从 -0.4 升至 0.0(中立化)", "#ffb020"),
            StanceInsight("一致看多", "EIP-7702 / AA", "12 次正面提及,无反向", "#10e090")
        )
    )

    /**
     * Six stances for author 1001. The first argument is a one-letter initial that matches the
     * first letter of the ticker in the second argument, for example "C" for "CETUS". The stance
     * colour appears twice per entry, and every count and score is passed as a preformatted
     * string, so nothing here can be sorted or compared numerically without parsing.
     */
    internal val tokenStancesMap = mapOf(
        1001L to listOf(
            TokenStance("S","SPK", "Spark", "看空", "#ff3b5c", "186", "2", "-0.46", "#ff3b5c",
                "身份认同的核心代币,1,247 条内容中有 186 次提及 ETH,无任何负面表述。最近一次为 Apr 24,关于 Pectra 升级的强烈支持。"),
            TokenStance("S","STRK", "Starknet", "看空", "#ff3b5c", "186", "2", "-0.46", "#ff3b5c",
                "身份认同的核心代币,1,247 条内容中有 186 次提及 ETH,无任何负面表述。最近一次为 Apr 24,关于 Pectra 升级的强烈支持。"),
            TokenStance("A","AXL","Axelar", "看空", "#ff3b5c", "186", "2", "-0.46", "#ff3b5c",
                "身份认同的核心代币,1,247 条内容中有 186 次提及 ETH,无任何负面表述。最近一次为 Apr 24,关于 Pectra 升级的强烈支持。"),
            TokenStance("C","CETUS","Cetus Protocol", "看空", "#ff3b5c", "186", "2", "-0.46", "#ff3b5c",
                "身份认同的核心代币,1,247 条内容中有 186 次提及 ETH,无任何负面表述。最近一次为 Apr 24,关于 Pectra 升级的强烈支持。"),
            TokenStance("H","HUMA","Huma Finance", "看空", "#ff3b5c", "186", "2", "-0.46", "#ff3b5c",
                "身份认同的核心代币,1,247 条内容中有 186 次提及 ETH,无任何负面表述。最近一次为 Apr 24,关于 Pectra 升级的强烈支持。"),
            TokenStance("B","BLUR","Blur", "看空", "#ff3b5c", "186", "2", "-0.46", "#ff3b5c",
                "身份认同的核心代币,1,247 条内容中有 186 次提及 ETH,无任何负面表述。最近一次为 Apr 24,关于 Pectra 升级的强烈支持。")
        )
    )

    /**
     * Only 1001 has prediction stats. Its "74.6%" repeats the win-rate string in that author's
     * AuthorStats and in kolStatsMap, so a change to one of these has to be copied by hand to the
     * other two.
     */
    internal val predictionStatsMap = mapOf(
        1001L to PredictionStats("74.6%", "31", "5", "6")
    )

    /**
     * Topic shares for author 1001. Each item carries the same share twice, once as a display
     * label and once as a float fraction, for example "32%" with 0.32f, and the two are not
     * derived from each other. Editing one without the other leaves the label and the drawn size
     * out of step. Items appear in list order, with the catch-all entry last.
     */
    internal val topicDistributionMap = mapOf(
        1001L to listOf(
            TopicItem("L2 Stage 2 / 去中心化", "32%", 0.32f, "#10e090"),
            TopicItem("EIP-7702 / 账户抽象", "16%", 0.16f, "#3d7bff"),
            TopicItem("ZK / 隐私技术", "14%", 0.14f, "#9d5cff"),
            TopicItem("Solana / 跨生态", "8%", 0.08f, "#ffb020"),
            TopicItem("LST 集中化风险", "6%", 0.06f, "#ff6b1a"),
            TopicItem("其他", "22%", 0.22f, "#a8a8b3")
        )
    )

    /**
     * Five similar-author rows for 1001, each with an initial, a display name, a handle and two
     * booleans. Every row uses the same pair of booleans, so all rows render alike.
     */
    internal val similarKOLsMap = mapOf(
        1001L to listOf(
            SimilarKOLItem("H","Haseeb Qureshi", "@haseebqureshi", true, false),
            SimilarKOLItem("冯","冯波", "@fengbo", true, false),
            SimilarKOLItem("T","Tom Schmidt", "@tomschmidt", true, false),
            SimilarKOLItem("O","Omar Kanji", "@omarkanji", true, false),
            SimilarKOLItem("G","Gengmo Qi", "@gengmoqi", true, false)
        )
    )

    /**
     * Five posts for author 1001 with ids 4001 to 4005. Each post repeats the author's initial,
     * name and handle instead of reading them from authorsState. Positive scores pair with the
     * green colour, zero or small ones with amber, and negative ones with red. The later optional
     * fields can be null: 4002 passes null for its question, and 4005 passes null for its four
     * impact and price fields, so rendering must skip those parts.
     */
    internal val socialPostsMap = mapOf(
        1001L to listOf(
            SocialPost(4001L, "V", "Vitalik Buterin", "@VitalikButerin", true, "2 小时前", "看多",
                "+0.82", "#10e090",
                "Pectra is one of the most consequential upgrades since The Merge. The combination of EIP-7702 (account abstraction) and PeerDAS (scalability) fundamentally changes how we think about L1-L2 interaction. Excited to see the first testnet results.",
                "本条推文表达了明确的看多立场(强度 +0.82),核心情感词:\"consequential / fundamentally change / 充满期待\"。AI 追踪显示近 30 天 Vitalik 对 Pectra 共提及 18 次,情感持续正面。",
                listOf(CoinTag("ETH", "#3d7bff"), CoinTag("STRK", "#9d5cff")),
                "强烈看多 Pectra", "#10e090", "Pectra 升级核心改动?", "高市场影响", "#ff3b5c", "ETH +1.8%", "#10e090",
                "1230", "100", "4.0M"),
            SocialPost(4002L, "V", "Vitalik Buterin", "@VitalikButerin", true, "6 天前", "中性",
                "0.0", "#ffb020",
                "Delays are the right call. For any upgrade, correctness > speed.",
                "简短表态,建构性立场。AI 注意到 Vitalik 用此语句反向稳定市场情绪 — 当日 ETH 跌幅从盘中 -3.2% 收窄至 -1.8%,推测有显著影响。",
                listOf(CoinTag("ETH", "#3d7bff")), "建构性表态", "#ffb020", null, "高市场影响", "#ff3b5c", "ETH +1.8%", "#10e090",
                "1230", "100", "4.0M"),
            SocialPost(4003L, "V", "Vitalik Buterin", "@VitalikButerin", true, "6 天前", "中性",
                "+0.15", "#ffb020",
                "In my Devcon SEA keynote, I went through the 2026 Ethereum roadmap execution — the progress on PeerDAS, the L2 Stage 2 push, and why I think Solana's approach to engineering iteration has some valid lessons for the broader ecosystem.",
                "⚠ 立场转变:这是历史首次正面评价 Solana 工程实践。AI 立场跟踪显示对 Solana 评价从历史 -0.4(偏负面)升至 0.0(中立),值得持续追踪",
                listOf(CoinTag("ETH", "#3d7bff"), CoinTag("SOL", "#9d5cff")), "立场转变 +0.4", "#ffb020",
                "为何会出现立场转变?", "中等影响", "#ffb020", "SOL +2.4%", "#10e090",
                "986", "215", "2.8M"),
            SocialPost(4004L, "V", "Vitalik Buterin", "@VitalikButerin", true, "8 天前", "看空",
                "-0.62", "#ff3b5c",
                "I remain concerned about @LidoFinance's share of staked ETH. No single LST provider should exceed 25% of the validator set. We need more diversification in the staking ecosystem.",
                "再次重申对 LST 集中化的警惕。近 90 天 Vitalik 对 LDO 共提及 6 次,情感强度持续走低,平均 -0.52。AI 监测到 LDO 当日下跌 4.3%,与推文发布时间高度相关。",
                listOf(CoinTag("LDO", "#ff6b1a"), CoinTag("ETH", "#3d7bff")), "看空 LDO", "#ff3b5c",
                "22% 阈值的推导逻辑?", "高市场影响", "#ff3b5c", "LDO -4.3%", "#ff3b5c",
                "512", "308", "1.6M"),
            SocialPost(4005L, "V", "Vitalik Buterin", "@VitalikButerin", true, "12 天前", "看多",
                "+0.71", "#10e090",
                "Account Abstraction is the most important UX shift in crypto since hardware wallets. EIP-7702 brings smart contract wallets to every L2. The developer experience improvements are underappreciated.",
                "AA 赛道的高强度看多 (+0.71)。近 30 天 Vitalik 对 EIP-7702/AA 共 12 次提及,全部正面,无任何反向信号。AI 建议关注 Starknet 和 ZKsync 在 AA 领域的进展。",
                listOf(CoinTag("ETH", "#3d7bff")), "看多 AA 赛道", "#10e090", "哪些 AA 项目值得关注?", null, null, null, null,
                "874", "402", "3.2M")
        )
    )

    /**
     * Six radar axes for 1001, in the order they are drawn. The values run from 1.4 to 4.9 in this
     * data and are raw floats with no label, so their scale depends on the chart that draws them.
     */
    internal val radarDimensionsMap = mapOf(
        1001L to listOf(
            RadarDimension("粉丝数量", 3.7f),
            RadarDimension("月活跃度", 3.8f),
            RadarDimension("预测准确率", 1.4f),
            RadarDimension("影响力", 4.0f),
            RadarDimension("专业度", 3.5f),
            RadarDimension("可信度", 4.9f)
        )
    )

    /**
     * Influence trend for 1001 with six points in time order. The last point, 982f, matches the
     * "982 / 1000" currentScore and the "982/1000" in kolStatsMap, although the two strings are
     * spaced differently. Each event's second field reuses an x-label from dataPoints, so an event
     * can be placed by matching that label. The third field is a plain type string, "core" or
     * "volatility".
     */
    internal val influenceTrendMap = mapOf(
        1001L to InfluenceTrendData(
            currentScore = "982 / 1000",
            avgInteractions = "28,420",
            marketMovement = "高度敏感",
            trackedTokens = "24",
            dataPoints = listOf(
                TrendDataPoint("04-09", 750f),
                TrendDataPoint("04-10", 820f),
                TrendDataPoint("04-11", 920f),
                TrendDataPoint("04-12", 880f),
                TrendDataPoint("04-13", 950f),
                TrendDataPoint("04-14", 982f)
            ),
            events = listOf(
                TrendEvent("L2 Stage 2 长文", "04-10", "core"),
                TrendEvent("Pectra 延期声明", "04-12", "volatility")
            )
        )
    )

    /**
     * Keyed by column id, not author id. reportCount 156 matches the latest issue number and
     * the "全部 156" month filter. archivedIssues continues downward from 155, so it does not include
     * the latest issue.
     */
    internal val reportColumnDetailMap = mapOf(
        1L to ReportColumnDetail(
            title = "市场日报",
            subtitle = "每日 · 09:00 更新",
            description = "洞察波动背后的逻辑。告别单纯的涨跌看图,我们深入穿透链上数据与宏观趋势。每日深度拆解:平台流量、资金费率及大户动向。精准捕捉 BTC / ETH 等主流币种新兴 Web3 项目的趋势转折点。目标:为专业投资者提供具有可执行性的市场结构分析。",
            author = "WOOFUNAI",
            reportCount = 156,
            lastUpdated = "2026-04-24",
            isSubscribed = false,
            latestIssue = ReportColumnIssue(156, "赵长鹏被特赦前的 180 天", "2025 年 10 月 23 日半夜,华人加密首富赵长鹏被宣布得到美国特朗普总统的特赦。根据公开信息,特朗普此前向顾问表示,他对赵长鹏面临\"美国政治迫害\"的说法表示同情。然而……", "2025-10-24 07:00", "12.4K 阅读", false),
            archivedIssues = listOf(
                ReportColumnIssue(155, "AI 大模型真实交易对决:DeepSeek 与 Grok 领跑,揭示不同模型的投资哲学", "一场真金白银的 AI 交易实验室 nof1.ai 发起的\"Alpha Arena\"实盘比赛最新结果出炉,其表现异乎寻常。", "2025-10-20 21:50", "9.8K", true),
                ReportColumnIssue(154, "150 亿美元 BTC 易主:美司法部剿灭柬埔寨太子集团,摇身一变全球最大 BTC 巨鲸", "Odaily 星球日报 美国纽约东区联邦法院的一纸诉状,在加密世界掀起巨浪。", "2025-10-16 17:21", "15.6K", true),
                ReportColumnIssue(153, "VerifyChain:Web3.0 时代下的分布式信任协议链", "在数字经济高速发展的当下,数据确权难、信息溯源不畅、身份验证安全隐患等信任问题,已成为制约各行业数字化转型的关键瓶颈。", "2025-10-14 14:24", "8.2K", false),
                ReportColumnIssue(152, "Web3 走向生活,从占领社交媒体开始", "当人们谈论 Web3 \"走进生活\"时,常常联想到的是支付、身份、数据主权等宏大命题。", "2025-10-12 22:35", "6.7K", false),
                ReportColumnIssue(151, "帕劳数字资产交易所上线:主权合规与 RWA 落地新篇章", "2025 年 10 月 10 日 —— 帕劳数字资产交易所正式上线。", "2025-10-12 19:58", "5.4K", false),
                ReportColumnIssue(150, "全球主要经济体的稳定币战略解析", "作者:@BlazingKevin_,the Researcher at Movemaker 美元稳定币的真实采用与扩张。", "2025-10-11 20:50", "7.1K", false),
                ReportColumnIssue(149, "币(安)圈修仙传,凡夫俗子的逆袭之路?", "币安新推出的 Meme Rush 平台,何一的长文,仿佛在加密世界开启了一场集体修仙。", "2025-10-10 19:58", "4.9K", false),
                ReportColumnIssue(148, "BitTap 携手 Loop 引领 Web3 安全与跨链", "新加坡 / 2025 年 10 月 —— 在刚落幕的 TOKEN2049 峰会上,全球新兴数字资产交易平台 BitTap 与 LOOP Finance 合作。", "2025-10-10 16:10", "5.8K", false),
                ReportColumnIssue(147, "OKZOO 亮相 TOKEN2049,展示 AIoT 网络生态新蓝图", "2025 年 9 月 30 日,新加坡 —— 在全球顶级加密盛会 TOKEN2049 期间,Trader's Vortex VIP Meetup 成功举办。", "2025-10-07 11:43", "6.3K", false)
            ),
            monthFilters = listOf(
                "全部 156", "2026-04 18", "2026-03 22", "2026-02 20", "2025-10 25",
                "2025-09 21", "2025-08 19"
            ),
            comments = listOf(
                TweetComment(6001, "链上观察员", "链", "2 小时前", "订阅这个专栏快半年了, 09:00 准时推送, 关键链上指标 + 资金流向 + 衍生品仓位都给到位, 比刷十条推文效率高得多。今天关于稳定币市值环比 +2.3% 的解读尤其到位。", "238", true, 3, listOf(
                    CommentReply("YieldHunter", "2 小时前", "同感, 早 9 点边喝咖啡边看正好, 节奏拿捏得很准。", "52"),
                    CommentReply("编辑部", "1 小时前", "@链上观察员 感谢支持! 我们会继续打磨指标体系。", "18")
                )),
                TweetComment(6002, "DeFi老兵", "D", "3 小时前", "建议增加一个\"宏观联动\"小节, 把美股 / 美债收益率 / 美元指数也带一句话, 现在 crypto 跟传统资产联动越来越紧, 单看链上视角有时候会漏掉大背景。", "167", true, 1, listOf()),
                TweetComment(6003, "Whale Tracker", "W", "5 小时前", "第 156 期那张以太坊鲸鱼地址变化图非常有信息量, 能否考虑在每周固定一期做\"鲸鱼周报\"? 单独抽出来对持仓 TOP 50 做横向追踪。", "94", true, 2, listOf()),
                TweetComment(6004, "PerpTrader", "P", "昨天", "衍生品板块再细化一下就完美了 —— 资金费率分位数、未平仓合约 1d/7d 变化、清算热力图。日报已经是最高水平了, 但作为做合约的人, 总想要更多。", "73", true, 1, listOf())
            ),
            totalCommentCount = 128
        )
    )

    /**
     * Keyed by article id 100L. blocks mixes ReportBlock subtypes in display order, and the order
     * of the list is the order the blocks are rendered in.
     */
    internal val reportArticleDetailMap = mapOf(
        100L to ReportArticleDetail(
            reportSeries = "市场日报",
            tags = listOf("#RWA", "#基础设施", "#监管", "#亚洲市场", "#AI 人工双轨"),
            highlightedTag = "#RWA",
            title = "RWA 代币化浪潮 2026:亚洲市场全景分析与 12 个月投资机会",
            subtitle = "香港、新加坡、阿联酋三大金融中心同步推进 RWA 监管框架,代币化债券、地产、商品的 TVL 在 12 个月内有望突破 $80B。本报告系统梳理三地政策对比、龙头项目布局、8 个最具确定性标的。",
            author = "WOOFUNAI",
            publishDate = "2026-04-24",
            readCount = "22.8K",
            isSubscribed = false,
            aiInsights = listOf(
                "香港领先优势明显:2026 Q3 RWA TVL 突破 $30B,环比 +84%,占亚洲总盘。",
                "三地框架核心区别:香港选择\"沙盒先行 + 制度高地\"路径。",
                "Chainlink 是最大\"卖铲人\":亚洲 RWA TVL 12 个月内有望增加 $5–7B。",
                "阿联酋的资产稀缺性 alpha:VARA 框架下的资产稀缺度比港、新更高,但参与门槛高。",
                "HSBC、渣打、UBS 已开始内部研究,Q3 前可能宣布参与。",
                "反洗钱 / 制裁同步要求是潜在风险:一旦反复修改将延后落地节奏。",
                "建议分批做多 LINK · 趋势仍未结束 · 单一仓位过度集中。"
            ),
            sections = listOf(
                ReportSection(
                    headingNumber = "2.1",
                    heading = "香港 · Ensemble 沙盒框架",
                    blocks = listOf(
                        ReportBlock.Paragraph(
                            text = "香港正在快速成为亚洲 RWA 的领头羊。金管局在 2024 年底推出的 Ensemble 项目沙盒,目前已吸引 21 家持牌机构参与,涉及代币化债券、基金、地产投资信托(REIT)等多元化资产类别。该项目最大特点是提供了清晰的法律地位:代币化的合规债券与传统证券享有同等法律保护,这是其他司法辖区目前未做到的。",
                            highlights = listOf(
                                TextHighlight("Ensemble 项目沙盒", "#10e090")
                            )
                        ),
                        ReportBlock.Paragraph(
                            text = "另一个值得关注的进展是 HKMA 与 Chainlink Labs 的官方合作。该合作明确将 Chainlink CCIP 作为 Ensemble 沙盒中代币化资产的跨链基础设施推荐方案。这意味着所有在沙盒中发行代币化资产的机构都将认领接入 Chainlink 的预言机和跨链验证网络。",
                            highlights = listOf(
                                TextHighlight("HKMA", "#10e090"),
                                TextHighlight("跨链基础设施推荐方案", "#10e090")
                            )
                        ),
                        ReportBlock.SubHeading("已上线的代表性资产"),
                        ReportBlock.Paragraph(
                            text = "截至 2026 年 4 月,香港 Ensemble 框架内已披露的代表性代币化资产包括:"
                        ),
                        ReportBlock.BulletList(
                            items = listOf(
                                "港府绿色债券代币化版本(2025-09 发行)— 1.5 亿美元等值,机构投资者认购,二级市场流动性活跃。",
                                "东亚银行结构化存款代币化(2026-01)— 首个商业银行发行的零售型代币化存款产品。",
                                "太古地产 REIT 代币化股份(2026-03)— 香港首支代币化房产投资信托,引发广泛关注。",
                                "政府债投资 ETF 代币化(2026-04 预定)— 即将推出,预计规模 $4–6 亿。"
                            )
                        ),
                        ReportBlock.TokenCallout(
                            label = "Chainlink (LINK) · 重点关注",
                            ticker = "LINK",
                            color = "#3d7bff",
                            content = "作为 HKMA Ensemble 框架的官方跨链基础设施提供方,Chainlink 是本轮 RWA 浪潮的\"卖铲人\"。预计 2026 年内 Chainlink 在亚洲 RWA 总锁仓量有望从当前 $10B RWA TVL 增加至 $15-17B,带动 LINK 价格 +5-7B。",
                            priceLine = "当前 $24.62 · 12M 目标 $40-60 · 信心评分 9.2 / 10"
                        )
                    ),
                    sidebarNote = ReportSidebarNote(
                        badge = "AI",
                        badgeColor = "#10e090",
                        title = "解读:沙盒优势",
                        content = "\"同等法律保护\"是本段最重要的信号 — 这意味着银行机构可以将代币化产品纳入资产负债表,这是机构入场的核心前提。AI 检测到 HSBC、渣打、瑞银已开始内部研究,预计 2026 Q3 前会有部分银行公开宣布参与。",
                        highlightText = "纳入资产负债表",
                        highlightColor = "#10e090"
                    )
                )
            ),
            aiQuestionPlaceholder = "询问关于本报告的任何问题..."
        )
    )

    /**
     * Tag details keyed by tag id, with only 1L present. In discussionTrend, barValues and
     * barColors are parallel lists of sixteen items each, and all values fall between 0 and 1, so
     * adding a bar means appending to both. relatedArticles and comments are empty, while
     * totalCommentCount still says 86, because that count is a separate literal and not the size
     * of the list.
     */
    internal val tagDetailMap = mapOf(
        1L to TagDetail(
            tagName = "BNB", displayName = "币安币", englishName = "Binance Coin", tagColor = "#ff8a3c", starLabel = "美元标签",
            trackingCount = 184, lastUpdated = "12 分钟前",
            description = "BNB 是币安交易所发行的原生平台代币,既作为 BSC(BNB Smart Chain)的 Gas 费,也是币安生态多重权益与销毁机制的核心载体。本标签覆盖 BNB 价格波动、链上数据、监管事件、生态项目以及与 (CZ)、Binance、YZi Labs 等关联实体的全部资讯流通。AI 已为该标签构建定义图谱,自动整合 36 个关联子话题。",
            relatedEntity = "\$币安",
            stats = TagStats(
                relatedArticlesCount = "1,284", relatedArticlesLabel = "相关资讯", relatedArticlesDelta = "+24",
                weeklyNewCount = "86", weeklyNewLabel = "7 日新增",
                weeklyNewSub = "链上同步 +24%",
                totalReads = "8.42", totalReadsLabel = "总阅读", totalReadsSub = "独立访客 124K",
                discussionHeat = "+142", discussionHeatLabel = "讨论热度", discussionHeatSub = "7D"
            ),
            isFollowed = false,
            discussionTrend = DiscussionTrendData(
                deltaLabel = "+142%",
                barValues = listOf(0.05f, 0.08f, 0.15f, 0.12f, 0.10f, 0.14f, 0.18f, 0.22f, 0.26f, 0.35f, 0.42f, 0.38f, 0.60f, 0.75f, 0.88f, 0.65f),
                barColors = listOf("#23232a","#23232a","#23232a","#23232a","#23232a","#23232a","#23232a","#23232a","#23232a","#10e090","#10e090","#10e090","#10e090","#10e090","#ffb020","#ff6b1a"),
                aiAnalysis = "峰值出现于 10/23 - 10/24,与 CZ 特赦官宣同步,讨论量较平均水平 +418%。"
            ),
            aiBriefing = TagAiBriefing(
                updatedTime = "更新于 12 分钟前",
                content = "过去 7 日 BNB 标签讨论大幅上升 142%,核心驱动:赵长鹏获特赦 + 币安新一轮回购销毁临近。链上数据显示 BSC 生态 TVL 周环比 +8.4%,但 BNB 价格自高点回撤 6.2%,叙事 vs 价格出现背离。"
            ),
            keyPoints = listOf(
                TagKeyPoint("CZ 特赦事件短期利好 BSC 平台币价分歧", "#10e090", false),
                TagKeyPoint("新销毁机制启动,Q1 末启动,关注公告", "#10e090", false),
                TagKeyPoint("美 SEC 与币安和解了可能重启,法律风险尾部存在", "#ffb020", true)
            ),
            priceInfo = TagPriceInfo("$681.24", "+3.42%", "#10e090", "$96.8B", "$2.4B"),
            relatedArticles = emptyList(),
            relatedTags = listOf("币安", "BNB Chain", "平台币", "销毁机制", "Launchpad", "BSC", "Gas 代币", "Meme Rush"),
            comments = emptyList(),
            totalCommentCount = 86
        )
    )

    // ---------------------- 公共接口实现 ----------------------
    override fun observeAuthor(authorId: Long): Flow<Author?> = authorsState.map { it[authorId] }
    /**
     * Unknown author ids fall back to an empty list rather than null. The result is recomputed on
     * every authorsState emission even though articlesMap never changes, so a follow toggle
     * re-delivers an equal list.
     */
    override fun observeAuthorArticles(authorId: Long): Flow<List<ColumnArticle>> = authorsState.map { articlesMap[authorId] ?: emptyList() }
    /**
     * Ignores authorId and returns the same five hot articles for every id. It still maps
     * authorsState, so the list is emitted once on collection and again after each toggleFollow.
     */
    override fun observeHotArticles(authorId: Long): Flow<List<ColumnArticle>> = authorsState.map { hotArticles }
    /**
     * Flips the follow flag of one author and adjusts that author's numeric fan count, then
     * publishes a whole new map so that every flow built on authorsState emits. If the id is
     * unknown, the existing comment below applies: the toggle falls through to 1001, so following
     * any unknown author changes 1001.
     */
    override suspend fun toggleFollow(authorId: Long) {
        // Takes a single snapshot of the current map. Everything below reads from that snapshot,
        // and the only write is the final assignment of a full replacement map.
        val m = authorsState.value
        // 未知作者回退到默认作者 1001
        val key = if (m.containsKey(authorId)) authorId else 1001L
        // Map values are non-null, so this returns early only when neither the requested id nor
        // 1001 is present. The shown code only replaces existing entries and starts with 1001 in
        // the map.
        val a = m[key] ?: return
        // The new flag is the negation of the snapshot's flag. The fan count below branches on the
        // old flag, so following (false to true) adds one and unfollowing subtracts one.
        val newFollowed = !a.isFollowed
        // For example, author 1002 starts followed with 3_210_000 fans. One toggle gives
        // isFollowed false and 3_209_999, and a second toggle returns true and 3_210_000. Only
        // fansCount moves; the preformatted stats strings such as "3.21M" are carried over
        // unchanged by copy.
        val newAuthor = a.copy(
            isFollowed = newFollowed,
            fansCount = if (a.isFollowed) a.fansCount - 1 else a.fansCount + 1
        )
        // Copies the snapshot into a new map and replaces only this key. StateFlow drops a value
        // that equals the current one, and this map always differs at least in isFollowed, so each
        // call produces exactly one new emission to all observers.
        authorsState.value = m.toMutableMap().apply { put(key, newAuthor) }
    }
    /**
     * Gives null for any id other than 1001. Like the other lookups below, it re-emits the same
     * static value whenever any author's follow state changes.
     */
    override fun observeKOLStats(authorId: Long): Flow<KOLStats?> = authorsState.map { kolStatsMap[authorId] }
    /**
     * Single-object lookup, so a missing author id yields null rather than a default object.
     */
    override fun observeStanceAnalysis(authorId: Long): Flow<StanceAnalysis?> = authorsState.map { stanceAnalysisMap[authorId] }
    /**
     * A list lookup, so a missing id gives an empty list instead of null.
     */
    override fun observeStanceInsights(authorId: Long): Flow<List<StanceInsight>> = authorsState.map { stanceInsightsMap[authorId] ?: emptyList() }
    /**
     * For a missing id, returns an empty list; for 1001, returns the six stances in their declared
     * order.
     */
    override fun observeTokenStances(authorId: Long): Flow<List<TokenStance>> = authorsState.map { tokenStancesMap[authorId] ?: emptyList() }
    /**
     * Nullable result, so only 1001 produces stats.
     */
    override fun observePredictionStats(authorId: Long): Flow<PredictionStats?> = authorsState.map { predictionStatsMap[authorId] }
    /**
     * Returns items in the order declared, which is also the order of the share labels and
     * fractions.
     */
    override fun observeTopicDistribution(authorId: Long): Flow<List<TopicItem>> = authorsState.map { topicDistributionMap[authorId] ?: emptyList() }
    /**
     * Empty for any author other than 1001.
     */
    override fun observeSimilarKOLs(authorId: Long): Flow<List<SimilarKOLItem>> = authorsState.map { similarKOLsMap[authorId] ?: emptyList() }
    /**
     * The posts come back in the listed order, with 4001 first. Ids without posts get an empty
     * list.
     */
    override fun observeSocialPosts(authorId: Long): Flow<List<SocialPost>> = authorsState.map { socialPostsMap[authorId] ?: emptyList() }
    /**
     * Axes come back in declared order, so reordering the source list reorders the radar.
     */
    override fun observeRadarDimensions(authorId: Long): Flow<List<RadarDimension>> = authorsState.map { radarDimensionsMap[authorId] ?: emptyList() }
    /**
     * Nullable, present only for 1001.
     */
    override fun observeInfluenceTrend(authorId: Long): Flow<InfluenceTrendData?> = authorsState.map { influenceTrendMap[authorId] }
    /**
     * The key here is a column id, not an author id; it is matched against reportColumnDetailMap's
     * 1L. The result is still driven by authorsState, so it re-emits on follow toggles.
     */
    override fun observeReportColumnDetail(columnId: Long): Flow<ReportColumnDetail?> = authorsState.map { reportColumnDetailMap[columnId] }
    /**
     * Looked up by article id, where only 100L exists. The article's blocks keep their list order.
     */
    override fun observeReportArticleDetail(articleId: Long): Flow<ReportArticleDetail?> = authorsState.map { reportArticleDetailMap[articleId] }
    /**
     * Uses a tag id looked up in tagDetailMap, where only 1L is present. Tag follow state lives
     * inside TagDetail.isFollowed, toggleFollow never changes it, and it stays false.
     */
    override fun observeTagDetail(tagId: Long): Flow<TagDetail?> = authorsState.map { tagDetailMap[tagId] }
}
