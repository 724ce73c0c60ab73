/*
 * Converts ExchangeInfoHeaderDto to and from JSON objects with Moshi, mapping 53 snake_case JSON
 * names to its properties. The Moshi instance supplies one delegate adapter per property type;
 * each is built once in the constructor and used by both reading and writing. Reading walks the
 * object once, matches each name against a prebuilt options table, stores the value in a local,
 * and clears one bit per property in two Int masks. Afterwards it calls the constructor directly
 * when every property was seen. Otherwise it reflects into the constructor that fills defaults,
 * caching that constructor in a volatile field, so absent properties take their declared defaults.
 * Writing emits every property in one fixed order.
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
 * Apart from the lazily cached constructor, the class keeps no state between calls, so one
 * instance can serve repeated reads and writes. Every delegate is requested from moshi here, so
 * any failure to resolve one surfaces when this adapter is built rather than on the first parse.
 */
class ExchangeInfoHeaderDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeInfoHeaderDto>() {
  /**
   * The position of each name is the index that selectName returns, and the when branches in
   * fromJson depend on it: index 0 is id, 3 is trust_score and 52 is updated_at. Inserting or
   * reordering a name without renumbering those branches and shifting the mask bits would send
   * values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "logo",
      "trust_score", "overall_score", "overall_score_text", "rating", "popularity_score",
      "popularity_text", "is_realtime", "status_text", "service_tags", "digest", "description",
      "centralized", "type", "type_text", "year_established", "country", "market_type",
      "market_type_text", "contract_margin_types", "contract_margin_text", "basic_info", "stats",
      "telegram_url", "twitter_handle", "facebook_url", "reddit_url", "slack_url", "other_url_1",
      "other_url_2", "links", "public_notice", "alert_notice", "coins", "pairs", "fiat_count",
      "has_trading_incentive", "has_trading_incentive_text", "trade_volume_24h",
      "trade_volume_24h_value", "volume_24h_card", "reserve_card", "platform_coin",
      "change_percent_24h", "change_percent_24h_text", "por_verified", "por_verify_text",
      "reserve", "reserve_value", "url", "updated_at")

  /**
   * One adapter serves every non-null String property. A JSON null reaching a reader that uses it
   * is turned into an unexpectedNull error by that reader. The trailing "id" is only a label
   * passed to Moshi and does not limit which properties use the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The boxed Int type lets a JSON null come back as null instead of failing. It is used for
   * trust_score, centralized, year_established, coins, pairs, fiat_count and
   * has_trading_incentive, and all seven accept null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "trustScore")

  /**
   * The boxed Double type is shared by overall_score, popularity_score, trade_volume_24h_value,
   * change_percent_24h and reserve_value, so a JSON null is kept as null for each of them.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "overallScore")

  /**
   * This adapter is requested for the primitive boolean type and is shared by is_realtime and
   * por_verified. Neither of those properties accepts null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isRealtime")

  /**
   * A single list adapter covers both service_tags and contract_margin_types, because both hold
   * ExchangeServiceTagDto elements. A null list is rejected by both readers.
   */
  private val listOfExchangeServiceTagDtoAdapter:
      JsonAdapter<List<ExchangeServiceTagDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ExchangeServiceTagDto::class.java), emptySet(), "serviceTags")

  /**
   * Only market_type uses this list of plain strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "marketType")

  /**
   * Both basic_info and stats decode into string-keyed maps of ExchangeInfoFieldDto through this
   * one adapter.
   */
  private val mapOfStringExchangeInfoFieldDtoAdapter:
      JsonAdapter<Map<String, ExchangeInfoFieldDto>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      ExchangeInfoFieldDto::class.java), emptySet(), "basicInfo")

  private val listOfExchangeLinkDtoAdapter: JsonAdapter<List<ExchangeLinkDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeLinkDto::class.java),
      emptySet(), "links")

  /**
   * The nested card and platform-coin objects use nullable adapters, so a JSON null for any of
   * them is stored as null.
   */
  private val nullableExchangeVolume24hCardDtoAdapter: JsonAdapter<ExchangeVolume24hCardDto?> =
      moshi.adapter(ExchangeVolume24hCardDto::class.java, emptySet(), "volume24hCard")

  private val nullableExchangeReserveCardDtoAdapter: JsonAdapter<ExchangeReserveCardDto?> =
      moshi.adapter(ExchangeReserveCardDto::class.java, emptySet(), "reserveCard")

  private val nullableExchangeInfoPlatformCoinDtoAdapter:
      JsonAdapter<ExchangeInfoPlatformCoinDto?> =
      moshi.adapter(ExchangeInfoPlatformCoinDto::class.java, emptySet(), "platformCoin")

  /**
   * Only por_verify_text uses this nullable String adapter. Every other String property goes
   * through stringAdapter and rejects null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "porVerifyText")

  @Volatile
  private var constructorRef: Constructor<ExchangeInfoHeaderDto>? = null

  /**
   * The capacity of 43 equals the output length: 21 characters for "GeneratedJsonAdapter(", 21 for
   * "ExchangeInfoHeaderDto" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ExchangeInfoHeaderDto").append(')') }

  /**
   * Names may arrive in any order and may repeat; a repeated name overwrites the earlier value. A
   * JSON null for a non-null property throws through Util.unexpectedNull, which names both the
   * Kotlin property and the JSON key. Names that are not in options are skipped.
   */
  override fun fromJson(reader: JsonReader): ExchangeInfoHeaderDto {
    var id: String? = null
    var name: String? = null
    var logo: String? = null
    var trustScore: Int? = null
    var overallScore: Double? = null
    var overallScoreText: String? = null
    var rating: String? = null
    var popularityScore: Double? = null
    var popularityText: String? = null
    // isRealtime and porVerified start as false, not null, because the constructor that fills
    // defaults takes primitive booleans and needs a non-null placeholder when the property is
    // absent. When the matching mask bit is set, that constructor replaces the placeholder with
    // the default.
    var isRealtime: Boolean? = false
    var statusText: String? = null
    var serviceTags: List<ExchangeServiceTagDto>? = null
    var digest: String? = null
    var description: String? = null
    var centralized: Int? = null
    var type: String? = null
    var typeText: String? = null
    var yearEstablished: Int? = null
    var country: String? = null
    var marketType: List<String>? = null
    var marketTypeText: String? = null
    var contractMarginTypes: List<ExchangeServiceTagDto>? = null
    var contractMarginText: String? = null
    var basicInfo: Map<String, ExchangeInfoFieldDto>? = null
    var stats: Map<String, ExchangeInfoFieldDto>? = null
    var telegramUrl: String? = null
    var twitterHandle: String? = null
    var facebookUrl: String? = null
    var redditUrl: String? = null
    var slackUrl: String? = null
    var otherUrl1: String? = null
    var otherUrl2: String? = null
    var links: List<ExchangeLinkDto>? = null
    var publicNotice: String? = null
    var alertNotice: String? = null
    var coins: Int? = null
    var pairs: Int? = null
    var fiatCount: Int? = null
    var hasTradingIncentive: Int? = null
    var hasTradingIncentiveText: String? = null
    var tradeVolume24h: String? = null
    var tradeVolume24hValue: Double? = null
    var volume24hCard: ExchangeVolume24hCardDto? = null
    var reserveCard: ExchangeReserveCardDto? = null
    var platformCoin: ExchangeInfoPlatformCoinDto? = null
    var changePercent24h: Double? = null
    var changePercent24hText: String? = null
    var porVerified: Boolean? = false
    var porVerifyText: String? = null
    var reserve: String? = null
    var reserveValue: Double? = null
    var url: String? = null
    var updatedAt: String? = null
    // Bit i of mask0 stands for constructor parameter i (0 to 31), and bit i of mask1 stands for
    // parameter 32 + i. A set bit means "not read, use the default". Both masks start at -1, with
    // all bits set, and each branch clears only its own bit. For example, trust_score is parameter
    // 3, so its branch ANDs with 0xfffffff7 and clears bit 3.
    var mask0 = -1
    var mask1 = -1

    // Reading fails unless the next token opens an object. The endObject after the loop consumes
    // the matching closing brace.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the options index of the next name, or -1 when the name is not in the
      // table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested arrays or objects, so an
          // unknown key never disturbs the reader's position.
          reader.skipValue()
        }
        0 -> {
          // A JSON null here fails immediately instead of falling back to a default. Bit 0 is
          // cleared only after a non-null value has been read, because the throw comes first.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Nullable properties clear their bit even for an explicit JSON null. A null in the
          // payload is therefore passed to the constructor as null rather than replaced by the
          // declared default.
          trustScore = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          overallScore = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          overallScoreText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("overallScoreText", "overall_score_text", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          rating = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          popularityScore = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          popularityText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("popularityText", "popularity_text", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          isRealtime = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRealtime",
              "is_realtime", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          statusText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusText",
              "status_text", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          serviceTags =
              listOfExchangeServiceTagDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("serviceTags", "service_tags", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          digest = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("digest", "digest",
              reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          centralized = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          typeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeText",
              "type_text", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          yearEstablished = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
              "country", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          marketType = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("marketType", "market_type", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          marketTypeText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("marketTypeText", "market_type_text", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          contractMarginTypes =
              listOfExchangeServiceTagDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contractMarginTypes", "contract_margin_types", reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          contractMarginText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contractMarginText", "contract_margin_text", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          basicInfo = mapOfStringExchangeInfoFieldDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("basicInfo", "basic_info", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          stats = mapOfStringExchangeInfoFieldDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("stats", "stats", reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          telegramUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("telegramUrl",
              "telegram_url", reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          twitterHandle = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("twitterHandle", "twitter_handle", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          facebookUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facebookUrl",
              "facebook_url", reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          redditUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redditUrl",
              "reddit_url", reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          slackUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slackUrl",
              "slack_url", reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          otherUrl1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otherUrl1",
              "other_url_1", reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          otherUrl2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otherUrl2",
              "other_url_2", reader)
          // Parameter 31 is the top bit of mask0. 0x7fffffff already fits in an Int, so no toInt
          // conversion is needed, and once this bit and all lower bits are cleared mask0 is
          // exactly 0.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          links = listOfExchangeLinkDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("links", "links", reader)
          // From parameter 32 on, bits go into mask1 starting again at bit 0. links is parameter
          // 32, so it clears bit 0 of mask1.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          publicNotice = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("publicNotice", "public_notice", reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          alertNotice = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("alertNotice", "alert_notice", reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          coins = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          pairs = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        37 -> {
          fiatCount = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          hasTradingIncentive = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        39 -> {
          hasTradingIncentiveText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasTradingIncentiveText", "has_trading_incentive_text", reader)
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        40 -> {
          tradeVolume24h = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tradeVolume24h", "trade_volume_24h", reader)
          mask1 = mask1 and 0xfffffeff.toInt()
        }
        41 -> {
          tradeVolume24hValue = nullableDoubleAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        42 -> {
          // A missing card object and a JSON null both end up null, but only the JSON null clears
          // the bit, so only a missing card takes the declared default.
          volume24hCard = nullableExchangeVolume24hCardDtoAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        43 -> {
          reserveCard = nullableExchangeReserveCardDtoAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        44 -> {
          platformCoin = nullableExchangeInfoPlatformCoinDtoAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffefff.toInt()
        }
        45 -> {
          changePercent24h = nullableDoubleAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffdfff.toInt()
        }
        46 -> {
          changePercent24hText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("changePercent24hText", "change_percent_24h_text", reader)
          mask1 = mask1 and 0xffffbfff.toInt()
        }
        47 -> {
          porVerified = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("porVerified", "por_verified", reader)
          mask1 = mask1 and 0xffff7fff.toInt()
        }
        48 -> {
          // Unlike the other String properties, a JSON null here is accepted and stored as null.
          porVerifyText = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffeffff.toInt()
        }
        49 -> {
          reserve = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reserve", "reserve",
              reader)
          mask1 = mask1 and 0xfffdffff.toInt()
        }
        50 -> {
          reserveValue = nullableDoubleAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffbffff.toInt()
        }
        51 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask1 = mask1 and 0xfff7ffff.toInt()
        }
        52 -> {
          updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
              "updated_at", reader)
          // updated_at is parameter 52, which is bit 20 of mask1 (0xffefffff). This is the highest
          // bit any branch clears.
          mask1 = mask1 and 0xffefffff.toInt()
        }
      }
    }
    reader.endObject()
    // mask1 holds 21 meaningful bits, one for each of parameters 32 to 52. 0xffe00000 is the value
    // with those 21 low bits cleared and the 11 unused upper bits still set from the initial -1.
    // Together the two checks mean all 53 properties were read. Each non-null local was then
    // assigned by a branch that throws on null, so none of the !! operators below can fail.
    if (mask0 == 0 && mask1 == 0xffe00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangeInfoHeaderDto(
        id = id!!,
        name = name!!,
        logo = logo!!,
        trustScore = trustScore,
        overallScore = overallScore,
        overallScoreText = overallScoreText!!,
        rating = rating!!,
        popularityScore = popularityScore,
        popularityText = popularityText!!,
        isRealtime = isRealtime!!,
        statusText = statusText!!,
        serviceTags = serviceTags!!,
        digest = digest!!,
        description = description!!,
        centralized = centralized,
        type = type!!,
        typeText = typeText!!,
        yearEstablished = yearEstablished,
        country = country!!,
        marketType = marketType!!,
        marketTypeText = marketTypeText!!,
        contractMarginTypes = contractMarginTypes!!,
        contractMarginText = contractMarginText!!,
        basicInfo = basicInfo!!,
        stats = stats!!,
        telegramUrl = telegramUrl!!,
        twitterHandle = twitterHandle!!,
        facebookUrl = facebookUrl!!,
        redditUrl = redditUrl!!,
        slackUrl = slackUrl!!,
        otherUrl1 = otherUrl1!!,
        otherUrl2 = otherUrl2!!,
        links = links!!,
        publicNotice = publicNotice!!,
        alertNotice = alertNotice!!,
        coins = coins,
        pairs = pairs,
        fiatCount = fiatCount,
        hasTradingIncentive = hasTradingIncentive,
        hasTradingIncentiveText = hasTradingIncentiveText!!,
        tradeVolume24h = tradeVolume24h!!,
        tradeVolume24hValue = tradeVolume24hValue,
        volume24hCard = volume24hCard,
        reserveCard = reserveCard,
        platformCoin = platformCoin,
        changePercent24h = changePercent24h,
        changePercent24hText = changePercent24hText!!,
        porVerified = porVerified!!,
        porVerifyText = porVerifyText,
        reserve = reserve!!,
        reserveValue = reserveValue,
        url = url!!,
        updatedAt = updatedAt!!
      )
    }

    // Some fields are missing: use the synthetic defaults constructor with the bit masks
    val constructorRef = this.constructorRef ?:
        ExchangeInfoHeaderDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType,
        Double::class.javaObjectType, String::class.java, String::class.java,
        Double::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, List::class.java, String::class.java, String::class.java,
        Int::class.javaObjectType, String::class.java, String::class.java,
        Int::class.javaObjectType, String::class.java, List::class.java, String::class.java,
        List::class.java, String::class.java, Map::class.java, Map::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, List::class.java, String::class.java,
        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
        String::class.java, Double::class.javaObjectType, ExchangeVolume24hCardDto::class.java,
        ExchangeReserveCardDto::class.java, ExchangeInfoPlatformCoinDto::class.java,
        Double::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // The arguments match the parameter types listed above: the 53 property values in declaration
    // order, then mask0 and mask1, then null for the DEFAULT_CONSTRUCTOR_MARKER slot. Where a bit
    // is set, the constructor ignores the placeholder passed here, such as a leftover null or
    // false, and uses the default. Unlike the direct call above, an exception thrown inside the
    // constructor reaches the caller wrapped in InvocationTargetException.
    return constructorRef.newInstance(
        id,
        name,
        logo,
        trustScore,
        overallScore,
        overallScoreText,
        rating,
        popularityScore,
        popularityText,
        isRealtime,
        statusText,
        serviceTags,
        digest,
        description,
        centralized,
        type,
        typeText,
        yearEstablished,
        country,
        marketType,
        marketTypeText,
        contractMarginTypes,
        contractMarginText,
        basicInfo,
        stats,
        telegramUrl,
        twitterHandle,
        facebookUrl,
        redditUrl,
        slackUrl,
        otherUrl1,
        otherUrl2,
        links,
        publicNotice,
        alertNotice,
        coins,
        pairs,
        fiatCount,
        hasTradingIncentive,
        hasTradingIncentiveText,
        tradeVolume24h,
        tradeVolume24hValue,
        volume24hCard,
        reserveCard,
        platformCoin,
        changePercent24h,
        changePercent24hText,
        porVerified,
        porVerifyText,
        reserve,
        reserveValue,
        url,
        updatedAt,
        mask0,
        mask1,
        null
    )
  }

  /**
   * Writes all 53 properties in the same order as options, including nullable ones whose value is
   * null. Whether those nulls appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ExchangeInfoHeaderDto?) {
    // A null root value is refused. A caller that needs to write nulls must wrap this adapter with
    // nullSafe(), which handles the null before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key strings written here must stay identical to those in options; otherwise a written
    // object would not read back into the same properties.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("trust_score")
    // Nullable numbers go through the boxed adapters, which write a JSON null when the value is
    // null.
    nullableIntAdapter.toJson(writer, value_.trustScore)
    writer.name("overall_score")
    nullableDoubleAdapter.toJson(writer, value_.overallScore)
    writer.name("overall_score_text")
    stringAdapter.toJson(writer, value_.overallScoreText)
    writer.name("rating")
    stringAdapter.toJson(writer, value_.rating)
    writer.name("popularity_score")
    nullableDoubleAdapter.toJson(writer, value_.popularityScore)
    writer.name("popularity_text")
    stringAdapter.toJson(writer, value_.popularityText)
    writer.name("is_realtime")
    // The property is passed as a non-null Boolean, so is_realtime is written as true or false.
    booleanAdapter.toJson(writer, value_.isRealtime)
    writer.name("status_text")
    stringAdapter.toJson(writer, value_.statusText)
    writer.name("service_tags")
    listOfExchangeServiceTagDtoAdapter.toJson(writer, value_.serviceTags)
    writer.name("digest")
    stringAdapter.toJson(writer, value_.digest)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("centralized")
    nullableIntAdapter.toJson(writer, value_.centralized)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type_text")
    stringAdapter.toJson(writer, value_.typeText)
    writer.name("year_established")
    nullableIntAdapter.toJson(writer, value_.yearEstablished)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("market_type")
    listOfStringAdapter.toJson(writer, value_.marketType)
    writer.name("market_type_text")
    stringAdapter.toJson(writer, value_.marketTypeText)
    writer.name("contract_margin_types")
    listOfExchangeServiceTagDtoAdapter.toJson(writer, value_.contractMarginTypes)
    writer.name("contract_margin_text")
    stringAdapter.toJson(writer, value_.contractMarginText)
    writer.name("basic_info")
    mapOfStringExchangeInfoFieldDtoAdapter.toJson(writer, value_.basicInfo)
    writer.name("stats")
    mapOfStringExchangeInfoFieldDtoAdapter.toJson(writer, value_.stats)
    writer.name("telegram_url")
    stringAdapter.toJson(writer, value_.telegramUrl)
    writer.name("twitter_handle")
    stringAdapter.toJson(writer, value_.twitterHandle)
    writer.name("facebook_url")
    stringAdapter.toJson(writer, value_.facebookUrl)
    writer.name("reddit_url")
    stringAdapter.toJson(writer, value_.redditUrl)
    writer.name("slack_url")
    stringAdapter.toJson(writer, value_.slackUrl)
    writer.name("other_url_1")
    stringAdapter.toJson(writer, value_.otherUrl1)
    writer.name("other_url_2")
    stringAdapter.toJson(writer, value_.otherUrl2)
    writer.name("links")
    listOfExchangeLinkDtoAdapter.toJson(writer, value_.links)
    writer.name("public_notice")
    stringAdapter.toJson(writer, value_.publicNotice)
    writer.name("alert_notice")
    stringAdapter.toJson(writer, value_.alertNotice)
    writer.name("coins")
    nullableIntAdapter.toJson(writer, value_.coins)
    writer.name("pairs")
    nullableIntAdapter.toJson(writer, value_.pairs)
    writer.name("fiat_count")
    nullableIntAdapter.toJson(writer, value_.fiatCount)
    writer.name("has_trading_incentive")
    nullableIntAdapter.toJson(writer, value_.hasTradingIncentive)
    writer.name("has_trading_incentive_text")
    stringAdapter.toJson(writer, value_.hasTradingIncentiveText)
    writer.name("trade_volume_24h")
    stringAdapter.toJson(writer, value_.tradeVolume24h)
    writer.name("trade_volume_24h_value")
    nullableDoubleAdapter.toJson(writer, value_.tradeVolume24hValue)
    writer.name("volume_24h_card")
    nullableExchangeVolume24hCardDtoAdapter.toJson(writer, value_.volume24hCard)
    writer.name("reserve_card")
    nullableExchangeReserveCardDtoAdapter.toJson(writer, value_.reserveCard)
    writer.name("platform_coin")
    nullableExchangeInfoPlatformCoinDtoAdapter.toJson(writer, value_.platformCoin)
    writer.name("change_percent_24h")
    nullableDoubleAdapter.toJson(writer, value_.changePercent24h)
    writer.name("change_percent_24h_text")
    stringAdapter.toJson(writer, value_.changePercent24hText)
    writer.name("por_verified")
    booleanAdapter.toJson(writer, value_.porVerified)
    writer.name("por_verify_text")
    // por_verify_text is the only String written through the nullable adapter; every other String
    // property goes through stringAdapter.
    nullableStringAdapter.toJson(writer, value_.porVerifyText)
    writer.name("reserve")
    stringAdapter.toJson(writer, value_.reserve)
    writer.name("reserve_value")
    nullableDoubleAdapter.toJson(writer, value_.reserveValue)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
