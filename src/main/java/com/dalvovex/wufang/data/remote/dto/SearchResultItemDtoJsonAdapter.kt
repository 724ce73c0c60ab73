/*
 * Converts search result objects between JSON and SearchResultItemDto by mapping 94 snake_case
 * JSON keys to constructor parameters in one fixed order. fromJson reads the keys in any order
 * into locals and marks each key it sees in three bit masks. It then calls the primary constructor
 * directly if every key was present; otherwise it reflects on the default-arguments constructor so
 * that absent values take the class's own defaults. toJson writes every property back under its
 * JSON key in the same order as the options table. The only state that changes after construction
 * is the cached constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to look up the delegate adapters while the fields initialise; it
 * is not kept as a field.
 */
class SearchResultItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchResultItemDto>() {

    /**
     * The position of each name is the index that selectName returns. This order must stay aligned
     * with the branches 0 to 93 in fromJson, the mask bit each branch clears, and the constructor
     * parameter order. Inserting a key in the middle shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type", "title", "digest", "image", "source", "published_at", "published_date", "published_time", "tags", "views", "level", "slug", "subtitle", "org", "pages", "rating", "cover", "description", "theme", "read_minutes", "view_count", "name", "logo", "token_symbol", "rootdata_url", "category", "link_url", "handle", "avatar", "focus", "verified", "platform", "volume", "open_interest", "deadline", "is_hot", "address", "chain", "label", "balance", "grade", "tvl", "symbol", "price", "change_24h", "direction", "market_cap", "updated_at", "avg_change", "coins_count", "rise_count", "fall_count", "summary", "country", "volume_btc_24h", "trust_score", "coins", "pairs", "url", "badge", "supported", "tag", "year", "date", "reward", "organizer", "start_datetime", "end_datetime", "is_online", "jump_url", "topic_type", "article_count", "event_count", "heat", "importance", "badges", "price_change_24h", "fdv", "volume_24h", "ai_rating", "ai_score", "profile_url", "is_followed", "has_price_alert", "author_id", "author_name", "author_handle", "author_followers_count", "content", "posted_at", "likes", "replies", "reposts"
    )

    /**
     * Reads the JSON "id" key into the rawId parameter. As an Any adapter it accepts any JSON
     * value; with Moshi's standard object adapter a number such as 42 arrives as the Double 42.0,
     * while strings, lists and maps keep their shape.
     */
    private val nullableAnyAdapter: JsonAdapter<kotlin.Any?> = moshi.adapter(kotlin.Any::class.java, emptySet(), "rawId")
    /**
     * One delegate serves every String parameter. It still returns null for a JSON null, and
     * fromJson turns that into an exception for each of these fields.
     */
    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java, emptySet(), "type")
    /**
     * Used only for tags, whose JSON null is rejected in fromJson.
     */
    private val listOfStringAdapter: JsonAdapter<kotlin.collections.List<kotlin.String>> = moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java, kotlin.String::class.java), emptySet(), "tags")
    /**
     * Shared by all Int fields. Moshi's Int reading rejects a fractional number such as 3.5
     * instead of truncating it.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.java, emptySet(), "views")
    /**
     * Serves verified, is_hot, is_online, is_followed and has_price_alert. It needs a literal true
     * or false, so a quoted "true" makes decoding throw.
     */
    private val booleanAdapter: JsonAdapter<kotlin.Boolean> = moshi.adapter(kotlin.Boolean::class.java, emptySet(), "verified")
    /**
     * Serves volume_btc_24h, heat and ai_score; a JSON integer such as 12 is read as 12.0.
     */
    private val doubleAdapter: JsonAdapter<kotlin.Double> = moshi.adapter(kotlin.Double::class.java, emptySet(), "volumeBtc24h")
    /**
     * Has the same element type as listOfStringAdapter but is declared nullable, so badges can
     * carry null through both reading and writing.
     */
    private val nullableListOfStringAdapter: JsonAdapter<kotlin.collections.List<kotlin.String>?> = moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java, kotlin.String::class.java), emptySet(), "badges")

    @Volatile private var constructorRef: Constructor<SearchResultItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SearchResultItemDto)"

    /**
     * The reader must be positioned at the start of a JSON object, or beginObject throws. A key
     * that appears twice overwrites its earlier value. A JSON null for any field except id and
     * badges throws through Util.unexpectedNull, which names both the property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): SearchResultItemDto {
        // Reference locals start as null and primitive ones as 0, false or 0.0. These starting
        // values only fill slots; for any parameter whose mask bit stays set, the
        // default-arguments constructor replaces them with the class's defaults.
        var id: kotlin.Any? = null
        var type: kotlin.String? = null
        var title: kotlin.String? = null
        var digest: kotlin.String? = null
        var image: kotlin.String? = null
        var source: kotlin.String? = null
        var publishedAt: kotlin.String? = null
        var publishedDate: kotlin.String? = null
        var publishedTime: kotlin.String? = null
        var tags: kotlin.collections.List<kotlin.String>? = null
        // The numeric and boolean placeholders must not be null, because the reflective
        // constructor takes primitive int, boolean and double parameters, and passing null for a
        // primitive makes newInstance throw IllegalArgumentException.
        var views: kotlin.Int? = 0
        var level: kotlin.String? = null
        var slug: kotlin.String? = null
        var subtitle: kotlin.String? = null
        var org: kotlin.String? = null
        var pages: kotlin.Int? = 0
        var rating: kotlin.String? = null
        var cover: kotlin.String? = null
        var description: kotlin.String? = null
        var theme: kotlin.String? = null
        var readMinutes: kotlin.Int? = 0
        var viewCount: kotlin.Int? = 0
        var name: kotlin.String? = null
        var logo: kotlin.String? = null
        var tokenSymbol: kotlin.String? = null
        var rootdataUrl: kotlin.String? = null
        var category: kotlin.String? = null
        var linkUrl: kotlin.String? = null
        var handle: kotlin.String? = null
        var avatar: kotlin.String? = null
        var focus: kotlin.String? = null
        var verified: kotlin.Boolean? = false
        var platform: kotlin.String? = null
        var volume: kotlin.String? = null
        var openInterest: kotlin.String? = null
        var deadline: kotlin.String? = null
        var isHot: kotlin.Boolean? = false
        var address: kotlin.String? = null
        var chain: kotlin.String? = null
        var label: kotlin.String? = null
        var balance: kotlin.String? = null
        var grade: kotlin.String? = null
        var tvl: kotlin.String? = null
        var symbol: kotlin.String? = null
        var price: kotlin.String? = null
        var change24h: kotlin.String? = null
        var direction: kotlin.String? = null
        var marketCap: kotlin.String? = null
        var updatedAt: kotlin.String? = null
        var avgChange: kotlin.String? = null
        var coinsCount: kotlin.Int? = 0
        var riseCount: kotlin.Int? = 0
        var fallCount: kotlin.Int? = 0
        var summary: kotlin.String? = null
        var country: kotlin.String? = null
        var volumeBtc24h: kotlin.Double? = 0.0
        var trustScore: kotlin.Int? = 0
        var coins: kotlin.Int? = 0
        var pairs: kotlin.Int? = 0
        var url: kotlin.String? = null
        var badge: kotlin.String? = null
        var supported: kotlin.Int? = 0
        var tag: kotlin.String? = null
        var year: kotlin.String? = null
        var date: kotlin.String? = null
        var reward: kotlin.String? = null
        var organizer: kotlin.String? = null
        var startDatetime: kotlin.String? = null
        var endDatetime: kotlin.String? = null
        var isOnline: kotlin.Boolean? = false
        var jumpUrl: kotlin.String? = null
        var topicType: kotlin.String? = null
        var articleCount: kotlin.Int? = 0
        var eventCount: kotlin.Int? = 0
        var heat: kotlin.Double? = 0.0
        var importance: kotlin.String? = null
        // badges starts as null, and unlike tags, null is also a legal final value for it.
        var badges: kotlin.collections.List<kotlin.String>? = null
        var priceChange24h: kotlin.String? = null
        var fdv: kotlin.String? = null
        var volume24h: kotlin.String? = null
        var aiRating: kotlin.String? = null
        var aiScore: kotlin.Double? = 0.0
        var profileUrl: kotlin.String? = null
        var isFollowed: kotlin.Boolean? = false
        var hasPriceAlert: kotlin.Boolean? = false
        var authorId: kotlin.String? = null
        var authorName: kotlin.String? = null
        var authorHandle: kotlin.String? = null
        var authorFollowersCount: kotlin.String? = null
        var content: kotlin.String? = null
        var postedAt: kotlin.String? = null
        var likes: kotlin.Int? = 0
        var replies: kotlin.Int? = 0
        var reposts: kotlin.Int? = 0
        // One bit per constructor parameter (0-31, 32-63, 64-93); a bit is cleared once the JSON supplies that value.
        var mask0 = -1
        var mask1 = -1
        // mask2 uses only bits 0 to 29, for parameters 64 to 93. Bits 30 and 31 are never cleared,
        // which is why the completeness test below compares mask2 with 0xC0000000 rather than with
        // 0.
        var mask2 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 when
            // the key is not in the table. It consumes the name only on a match, so the -1 branch
            // must call skipName before skipValue to discard both the unknown key and its value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // id is stored as decoded, even when it is null. Clearing bit 0 still records it
                // as supplied, so a JSON null id reaches the constructor as null instead of the
                // class default.
                0 -> { id = nullableAnyAdapter.fromJson(reader); mask0 = mask0 and 0x1.inv() }
                // Every branch from here on follows the same pattern: decode, reject null, then
                // clear bit (index mod 32) in the matching mask. For example, type is index 1, so
                // it clears 0x2 in mask0. The bit is cleared only after the null check passes.
                1 -> { type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader); mask0 = mask0 and 0x2.inv() }
                2 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader); mask0 = mask0 and 0x4.inv() }
                3 -> { digest = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("digest", "digest", reader); mask0 = mask0 and 0x8.inv() }
                4 -> { image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader); mask0 = mask0 and 0x10.inv() }
                5 -> { source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader); mask0 = mask0 and 0x20.inv() }
                6 -> { publishedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt", "published_at", reader); mask0 = mask0 and 0x40.inv() }
                7 -> { publishedDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedDate", "published_date", reader); mask0 = mask0 and 0x80.inv() }
                8 -> { publishedTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedTime", "published_time", reader); mask0 = mask0 and 0x100.inv() }
                // A JSON null tags value is rejected, but an empty array is accepted and becomes
                // an empty list.
                9 -> { tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader); mask0 = mask0 and 0x200.inv() }
                // Moshi's Int reading also accepts a quoted number such as "3". A value outside
                // the Int range throws.
                10 -> { views = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views", reader); mask0 = mask0 and 0x400.inv() }
                11 -> { level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader); mask0 = mask0 and 0x800.inv() }
                12 -> { slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader); mask0 = mask0 and 0x1000.inv() }
                13 -> { subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader); mask0 = mask0 and 0x2000.inv() }
                14 -> { org = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("org", "org", reader); mask0 = mask0 and 0x4000.inv() }
                15 -> { pages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages", reader); mask0 = mask0 and 0x8000.inv() }
                16 -> { rating = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader); mask0 = mask0 and 0x10000.inv() }
                17 -> { cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover", reader); mask0 = mask0 and 0x20000.inv() }
                18 -> { description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader); mask0 = mask0 and 0x40000.inv() }
                19 -> { theme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme", "theme", reader); mask0 = mask0 and 0x80000.inv() }
                20 -> { readMinutes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readMinutes", "read_minutes", reader); mask0 = mask0 and 0x100000.inv() }
                21 -> { viewCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewCount", "view_count", reader); mask0 = mask0 and 0x200000.inv() }
                22 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader); mask0 = mask0 and 0x400000.inv() }
                23 -> { logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader); mask0 = mask0 and 0x800000.inv() }
                24 -> { tokenSymbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenSymbol", "token_symbol", reader); mask0 = mask0 and 0x1000000.inv() }
                25 -> { rootdataUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootdataUrl", "rootdata_url", reader); mask0 = mask0 and 0x2000000.inv() }
                26 -> { category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader); mask0 = mask0 and 0x4000000.inv() }
                27 -> { linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkUrl", "link_url", reader); mask0 = mask0 and 0x8000000.inv() }
                28 -> { handle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handle", "handle", reader); mask0 = mask0 and 0x10000000.inv() }
                29 -> { avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar", reader); mask0 = mask0 and 0x20000000.inv() }
                30 -> { focus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("focus", "focus", reader); mask0 = mask0 and 0x40000000.inv() }
                // Index 31 is the sign bit of mask0, so its mask is Int.MIN_VALUE (0x80000000)
                // rather than a positive hex literal.
                31 -> { verified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verified", "verified", reader); mask0 = mask0 and Int.MIN_VALUE.inv() }
                // Index 32 starts mask1 at bit 0, so from here on the bit is the index minus 32;
                // platform clears 0x1.
                32 -> { platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader); mask1 = mask1 and 0x1.inv() }
                33 -> { volume = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume", "volume", reader); mask1 = mask1 and 0x2.inv() }
                34 -> { openInterest = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openInterest", "open_interest", reader); mask1 = mask1 and 0x4.inv() }
                35 -> { deadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deadline", "deadline", reader); mask1 = mask1 and 0x8.inv() }
                // is_hot must be a JSON boolean; a number such as 1 is not converted and makes
                // decoding throw.
                36 -> { isHot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHot", "is_hot", reader); mask1 = mask1 and 0x10.inv() }
                37 -> { address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader); mask1 = mask1 and 0x20.inv() }
                38 -> { chain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chain", "chain", reader); mask1 = mask1 and 0x40.inv() }
                39 -> { label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader); mask1 = mask1 and 0x80.inv() }
                40 -> { balance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader); mask1 = mask1 and 0x100.inv() }
                41 -> { grade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grade", "grade", reader); mask1 = mask1 and 0x200.inv() }
                42 -> { tvl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tvl", "tvl", reader); mask1 = mask1 and 0x400.inv() }
                43 -> { symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol", reader); mask1 = mask1 and 0x800.inv() }
                44 -> { price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader); mask1 = mask1 and 0x1000.inv() }
                45 -> { change24h = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change24h", "change_24h", reader); mask1 = mask1 and 0x2000.inv() }
                46 -> { direction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("direction", "direction", reader); mask1 = mask1 and 0x4000.inv() }
                47 -> { marketCap = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketCap", "market_cap", reader); mask1 = mask1 and 0x8000.inv() }
                48 -> { updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader); mask1 = mask1 and 0x10000.inv() }
                49 -> { avgChange = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avgChange", "avg_change", reader); mask1 = mask1 and 0x20000.inv() }
                50 -> { coinsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinsCount", "coins_count", reader); mask1 = mask1 and 0x40000.inv() }
                51 -> { riseCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riseCount", "rise_count", reader); mask1 = mask1 and 0x80000.inv() }
                52 -> { fallCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fallCount", "fall_count", reader); mask1 = mask1 and 0x100000.inv() }
                53 -> { summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader); mask1 = mask1 and 0x200000.inv() }
                54 -> { country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader); mask1 = mask1 and 0x400000.inv() }
                // volume_btc_24h is read as a Double; an integer value such as 12 becomes 12.0.
                55 -> { volumeBtc24h = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volumeBtc24h", "volume_btc_24h", reader); mask1 = mask1 and 0x800000.inv() }
                56 -> { trustScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trustScore", "trust_score", reader); mask1 = mask1 and 0x1000000.inv() }
                57 -> { coins = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coins", "coins", reader); mask1 = mask1 and 0x2000000.inv() }
                58 -> { pairs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pairs", "pairs", reader); mask1 = mask1 and 0x4000000.inv() }
                59 -> { url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader); mask1 = mask1 and 0x8000000.inv() }
                60 -> { badge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge", "badge", reader); mask1 = mask1 and 0x10000000.inv() }
                61 -> { supported = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supported", "supported", reader); mask1 = mask1 and 0x20000000.inv() }
                62 -> { tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader); mask1 = mask1 and 0x40000000.inv() }
                // Index 63 again lands on the sign bit, which closes mask1.
                63 -> { year = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year", reader); mask1 = mask1 and Int.MIN_VALUE.inv() }
                // Index 64 starts mask2, where the bit is the index minus 64. date at 64 clears
                // 0x1, and reposts at 93 clears 0x20000000, which is bit 29.
                64 -> { date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader); mask2 = mask2 and 0x1.inv() }
                65 -> { reward = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward", reader); mask2 = mask2 and 0x2.inv() }
                66 -> { organizer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizer", "organizer", reader); mask2 = mask2 and 0x4.inv() }
                67 -> { startDatetime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDatetime", "start_datetime", reader); mask2 = mask2 and 0x8.inv() }
                68 -> { endDatetime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDatetime", "end_datetime", reader); mask2 = mask2 and 0x10.inv() }
                69 -> { isOnline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOnline", "is_online", reader); mask2 = mask2 and 0x20.inv() }
                70 -> { jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jump_url", reader); mask2 = mask2 and 0x40.inv() }
                71 -> { topicType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicType", "topic_type", reader); mask2 = mask2 and 0x80.inv() }
                72 -> { articleCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleCount", "article_count", reader); mask2 = mask2 and 0x100.inv() }
                73 -> { eventCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventCount", "event_count", reader); mask2 = mask2 and 0x200.inv() }
                74 -> { heat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heat", "heat", reader); mask2 = mask2 and 0x400.inv() }
                75 -> { importance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("importance", "importance", reader); mask2 = mask2 and 0x800.inv() }
                // badges is the only branch besides id with no null check. A JSON null clears bit
                // 12 and reaches the constructor as null rather than as the class default.
                76 -> { badges = nullableListOfStringAdapter.fromJson(reader); mask2 = mask2 and 0x1000.inv() }
                // From this branch on, the first argument to unexpectedNull is the snake_case
                // name, matching the property names that toJson reads for these fields. The locals
                // keep camelCase names.
                77 -> { priceChange24h = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price_change_24h", "price_change_24h", reader); mask2 = mask2 and 0x2000.inv() }
                78 -> { fdv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fdv", "fdv", reader); mask2 = mask2 and 0x4000.inv() }
                79 -> { volume24h = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume_24h", "volume_24h", reader); mask2 = mask2 and 0x8000.inv() }
                80 -> { aiRating = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ai_rating", "ai_rating", reader); mask2 = mask2 and 0x10000.inv() }
                81 -> { aiScore = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ai_score", "ai_score", reader); mask2 = mask2 and 0x20000.inv() }
                82 -> { profileUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile_url", "profile_url", reader); mask2 = mask2 and 0x40000.inv() }
                83 -> { isFollowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_followed", "is_followed", reader); mask2 = mask2 and 0x80000.inv() }
                84 -> { hasPriceAlert = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("has_price_alert", "has_price_alert", reader); mask2 = mask2 and 0x100000.inv() }
                85 -> { authorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author_id", "author_id", reader); mask2 = mask2 and 0x200000.inv() }
                86 -> { authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author_name", "author_name", reader); mask2 = mask2 and 0x400000.inv() }
                87 -> { authorHandle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author_handle", "author_handle", reader); mask2 = mask2 and 0x800000.inv() }
                88 -> { authorFollowersCount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author_followers_count", "author_followers_count", reader); mask2 = mask2 and 0x1000000.inv() }
                89 -> { content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader); mask2 = mask2 and 0x2000000.inv() }
                90 -> { postedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posted_at", "posted_at", reader); mask2 = mask2 and 0x4000000.inv() }
                91 -> { likes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likes", "likes", reader); mask2 = mask2 and 0x8000000.inv() }
                92 -> { replies = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replies", "replies", reader); mask2 = mask2 and 0x10000000.inv() }
                93 -> { reposts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reposts", "reposts", reader); mask2 = mask2 and 0x20000000.inv() }
            }
        }
        // endObject consumes the closing brace. Reaching it means every pair in the object was
        // either decoded or skipped.
        reader.endObject()

        // The fast path applies only when every key appeared: mask0 and mask1 must be fully
        // cleared, and mask2 may keep only its two unused top bits. For example, an object missing
        // only "reposts" leaves bit 29 set in mask2, giving 0xE0000000, so this test fails and the
        // reflective path runs.
        if (mask0 == 0 && mask1 == 0 && mask2 == 0xC000_0000.toInt()) {
            // The !! operators cannot fail here, because each local had a non-null value checked
            // before its bit was cleared. id and badges are passed without !! because both may
            // legitimately be null.
            @Suppress("UNCHECKED_CAST")
            return SearchResultItemDto(
                id as kotlin.Any?, type!!, title!!, digest!!, image!!, source!!, publishedAt!!, publishedDate!!, publishedTime!!, tags!!, views!!, level!!, slug!!, subtitle!!, org!!, pages!!, rating!!, cover!!, description!!, theme!!, readMinutes!!, viewCount!!, name!!, logo!!, tokenSymbol!!, rootdataUrl!!, category!!, linkUrl!!, handle!!, avatar!!, focus!!, verified!!, platform!!, volume!!, openInterest!!, deadline!!, isHot!!, address!!, chain!!, label!!, balance!!, grade!!, tvl!!, symbol!!, price!!, change24h!!, direction!!, marketCap!!, updatedAt!!, avgChange!!, coinsCount!!, riseCount!!, fallCount!!, summary!!, country!!, volumeBtc24h!!, trustScore!!, coins!!, pairs!!, url!!, badge!!, supported!!, tag!!, year!!, date!!, reward!!, organizer!!, startDatetime!!, endDatetime!!, isOnline!!, jumpUrl!!, topicType!!, articleCount!!, eventCount!!, heat!!, importance!!, badges, priceChange24h!!, fdv!!, volume24h!!, aiRating!!, aiScore!!, profileUrl!!, isFollowed!!, hasPriceAlert!!, authorId!!, authorName!!, authorHandle!!, authorFollowersCount!!, content!!, postedAt!!, likes!!, replies!!, reposts!!
            )
        }

        // Looks up the default-arguments constructor Kotlin provides for SearchResultItemDto. Its
        // parameters are the 94 property types in order, then three int masks, then the
        // DefaultConstructorMarker. If these types do not exactly match the class's parameter
        // list, getDeclaredConstructor throws NoSuchMethodException. The result is stored through
        // also, so normally only the first partial object pays for the lookup.
        @Suppress("UNCHECKED_CAST")
        val ctorRef = constructorRef ?: SearchResultItemDto::class.java.getDeclaredConstructor(kotlin.Any::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.collections.List::class.java, kotlin.Int::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.java, kotlin.Int::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Boolean::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Boolean::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.java, kotlin.Int::class.java, kotlin.Int::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Double::class.java, kotlin.Int::class.java, kotlin.Int::class.java, kotlin.Int::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Boolean::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.java, kotlin.Int::class.java, kotlin.Double::class.java, kotlin.String::class.java, kotlin.collections.List::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Double::class.java, kotlin.String::class.java, kotlin.Boolean::class.java, kotlin.Boolean::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.java, kotlin.Int::class.java, kotlin.Int::class.java, kotlin.Int::class.java, kotlin.Int::class.java, kotlin.Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Passes every local, then the three masks, then null for the marker. Each parameter whose
        // bit is still set receives the DTO's default. For example, with only "type":"news"
        // present, mask0 ends as 0xFFFFFFFD, and every parameter except type falls back to its
        // default. Exceptions thrown inside the constructor come back wrapped in
        // InvocationTargetException.
        return ctorRef.newInstance(
            id, type, title, digest, image, source, publishedAt, publishedDate, publishedTime, tags, views, level, slug, subtitle, org, pages, rating, cover, description, theme, readMinutes, viewCount, name, logo, tokenSymbol, rootdataUrl, category, linkUrl, handle, avatar, focus, verified, platform, volume, openInterest, deadline, isHot, address, chain, label, balance, grade, tvl, symbol, price, change24h, direction, marketCap, updatedAt, avgChange, coinsCount, riseCount, fallCount, summary, country, volumeBtc24h, trustScore, coins, pairs, url, badge, supported, tag, year, date, reward, organizer, startDatetime, endDatetime, isOnline, jumpUrl, topicType, articleCount, eventCount, heat, importance, badges, priceChange24h, fdv, volume24h, aiRating, aiScore, profileUrl, isFollowed, hasPriceAlert, authorId, authorName, authorHandle, authorFollowersCount, content, postedAt, likes, replies, reposts, mask0, mask1, mask2, null
        )
    }

    /**
     * Writes all 94 properties under their JSON keys, in the options order. Defaulted values are
     * written as well, so a decoded item that is written back has every key, whatever the source
     * JSON contained.
     */
    override fun toJson(writer: JsonWriter, value: SearchResultItemDto?) {
        // This adapter cannot write a top-level null. Wrapping it with nullSafe() writes a JSON
        // null instead of reaching this check.
        if (value === null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The key "id" is written from rawId through the Any adapter, which chooses a delegate by
        // runtime type. An id that was read as 42.0 is therefore written as a Double, not in its
        // original integer form.
        writer.name("id"); nullableAnyAdapter.toJson(writer, value.rawId)
        writer.name("type"); stringAdapter.toJson(writer, value.type)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("digest"); stringAdapter.toJson(writer, value.digest)
        writer.name("image"); stringAdapter.toJson(writer, value.image)
        writer.name("source"); stringAdapter.toJson(writer, value.source)
        writer.name("published_at"); stringAdapter.toJson(writer, value.publishedAt)
        writer.name("published_date"); stringAdapter.toJson(writer, value.publishedDate)
        writer.name("published_time"); stringAdapter.toJson(writer, value.publishedTime)
        // Uses the non-null list delegate, mirroring the null rejection for tags in fromJson.
        writer.name("tags"); listOfStringAdapter.toJson(writer, value.tags)
        writer.name("views"); intAdapter.toJson(writer, value.views)
        writer.name("level"); stringAdapter.toJson(writer, value.level)
        writer.name("slug"); stringAdapter.toJson(writer, value.slug)
        writer.name("subtitle"); stringAdapter.toJson(writer, value.subtitle)
        writer.name("org"); stringAdapter.toJson(writer, value.org)
        writer.name("pages"); intAdapter.toJson(writer, value.pages)
        writer.name("rating"); stringAdapter.toJson(writer, value.rating)
        writer.name("cover"); stringAdapter.toJson(writer, value.cover)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("theme"); stringAdapter.toJson(writer, value.theme)
        writer.name("read_minutes"); intAdapter.toJson(writer, value.readMinutes)
        writer.name("view_count"); intAdapter.toJson(writer, value.viewCount)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("logo"); stringAdapter.toJson(writer, value.logo)
        writer.name("token_symbol"); stringAdapter.toJson(writer, value.tokenSymbol)
        writer.name("rootdata_url"); stringAdapter.toJson(writer, value.rootdataUrl)
        writer.name("category"); stringAdapter.toJson(writer, value.category)
        writer.name("link_url"); stringAdapter.toJson(writer, value.linkUrl)
        writer.name("handle"); stringAdapter.toJson(writer, value.handle)
        writer.name("avatar"); stringAdapter.toJson(writer, value.avatar)
        writer.name("focus"); stringAdapter.toJson(writer, value.focus)
        // Booleans are written as JSON literals, matching what booleanAdapter requires when
        // reading.
        writer.name("verified"); booleanAdapter.toJson(writer, value.verified)
        writer.name("platform"); stringAdapter.toJson(writer, value.platform)
        writer.name("volume"); stringAdapter.toJson(writer, value.volume)
        writer.name("open_interest"); stringAdapter.toJson(writer, value.openInterest)
        writer.name("deadline"); stringAdapter.toJson(writer, value.deadline)
        writer.name("is_hot"); booleanAdapter.toJson(writer, value.isHot)
        writer.name("address"); stringAdapter.toJson(writer, value.address)
        writer.name("chain"); stringAdapter.toJson(writer, value.chain)
        writer.name("label"); stringAdapter.toJson(writer, value.label)
        writer.name("balance"); stringAdapter.toJson(writer, value.balance)
        writer.name("grade"); stringAdapter.toJson(writer, value.grade)
        writer.name("tvl"); stringAdapter.toJson(writer, value.tvl)
        writer.name("symbol"); stringAdapter.toJson(writer, value.symbol)
        writer.name("price"); stringAdapter.toJson(writer, value.price)
        writer.name("change_24h"); stringAdapter.toJson(writer, value.change24h)
        writer.name("direction"); stringAdapter.toJson(writer, value.direction)
        writer.name("market_cap"); stringAdapter.toJson(writer, value.marketCap)
        writer.name("updated_at"); stringAdapter.toJson(writer, value.updatedAt)
        writer.name("avg_change"); stringAdapter.toJson(writer, value.avgChange)
        writer.name("coins_count"); intAdapter.toJson(writer, value.coinsCount)
        writer.name("rise_count"); intAdapter.toJson(writer, value.riseCount)
        writer.name("fall_count"); intAdapter.toJson(writer, value.fallCount)
        writer.name("summary"); stringAdapter.toJson(writer, value.summary)
        writer.name("country"); stringAdapter.toJson(writer, value.country)
        // Written through the same Double delegate that read it, so the round trip keeps the
        // Double form.
        writer.name("volume_btc_24h"); doubleAdapter.toJson(writer, value.volumeBtc24h)
        writer.name("trust_score"); intAdapter.toJson(writer, value.trustScore)
        writer.name("coins"); intAdapter.toJson(writer, value.coins)
        writer.name("pairs"); intAdapter.toJson(writer, value.pairs)
        writer.name("url"); stringAdapter.toJson(writer, value.url)
        writer.name("badge"); stringAdapter.toJson(writer, value.badge)
        writer.name("supported"); intAdapter.toJson(writer, value.supported)
        writer.name("tag"); stringAdapter.toJson(writer, value.tag)
        writer.name("year"); stringAdapter.toJson(writer, value.year)
        writer.name("date"); stringAdapter.toJson(writer, value.date)
        writer.name("reward"); stringAdapter.toJson(writer, value.reward)
        writer.name("organizer"); stringAdapter.toJson(writer, value.organizer)
        writer.name("start_datetime"); stringAdapter.toJson(writer, value.startDatetime)
        writer.name("end_datetime"); stringAdapter.toJson(writer, value.endDatetime)
        writer.name("is_online"); booleanAdapter.toJson(writer, value.isOnline)
        writer.name("jump_url"); stringAdapter.toJson(writer, value.jumpUrl)
        writer.name("topic_type"); stringAdapter.toJson(writer, value.topicType)
        writer.name("article_count"); intAdapter.toJson(writer, value.articleCount)
        writer.name("event_count"); intAdapter.toJson(writer, value.eventCount)
        writer.name("heat"); doubleAdapter.toJson(writer, value.heat)
        writer.name("importance"); stringAdapter.toJson(writer, value.importance)
        // When badges is null, the nullable delegate writes a JSON null. Whether the "badges" name
        // stays in the output then depends on the writer's serializeNulls setting.
        writer.name("badges"); nullableListOfStringAdapter.toJson(writer, value.badges)
        // From price_change_24h on, the properties are read under snake_case names, matching the
        // names used by the unexpectedNull calls in fromJson.
        writer.name("price_change_24h"); stringAdapter.toJson(writer, value.price_change_24h)
        writer.name("fdv"); stringAdapter.toJson(writer, value.fdv)
        writer.name("volume_24h"); stringAdapter.toJson(writer, value.volume_24h)
        writer.name("ai_rating"); stringAdapter.toJson(writer, value.ai_rating)
        writer.name("ai_score"); doubleAdapter.toJson(writer, value.ai_score)
        writer.name("profile_url"); stringAdapter.toJson(writer, value.profile_url)
        writer.name("is_followed"); booleanAdapter.toJson(writer, value.is_followed)
        writer.name("has_price_alert"); booleanAdapter.toJson(writer, value.has_price_alert)
        writer.name("author_id"); stringAdapter.toJson(writer, value.author_id)
        writer.name("author_name"); stringAdapter.toJson(writer, value.author_name)
        writer.name("author_handle"); stringAdapter.toJson(writer, value.author_handle)
        writer.name("author_followers_count"); stringAdapter.toJson(writer, value.author_followers_count)
        writer.name("content"); stringAdapter.toJson(writer, value.content)
        writer.name("posted_at"); stringAdapter.toJson(writer, value.posted_at)
        // The last three Int fields close the object in the same order as indices 91 to 93 in
        // fromJson.
        writer.name("likes"); intAdapter.toJson(writer, value.likes)
        writer.name("replies"); intAdapter.toJson(writer, value.replies)
        writer.name("reposts"); intAdapter.toJson(writer, value.reposts)
        // Closes the object that beginObject opened, so the writer returns to the state it was in
        // before this value.
        writer.endObject()
    }
}
