/*
 * Converts JSON objects with snake_case keys to and from XRecentTweetDto through Moshi, handing
 * each value to a per-type adapter kept in a field. fromJson matches each key against the options
 * table by position, stores the value in a local, and clears one bit per property seen in two
 * bitmasks. If all 49 keys were present, it calls the constructor directly. Otherwise it finds the
 * constructor that takes the masks and lets the Kotlin default arguments fill the missing ones,
 * caching that constructor in constructorRef. toJson writes every property back in the same fixed
 * key order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [XRecentTweetDto] with Moshi.
 */
class XRecentTweetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<XRecentTweetDto>() {
  /**
   * The position of each name is the index that selectName returns in fromJson, and the same index
   * picks the branch and the mask bit. Inserting, removing or reordering a name shifts every later
   * index, so the when branches, the bit constants and the newInstance argument order must all
   * change with it. The strings are JSON keys, not the Kotlin property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tweet_rest_id",
      "entry_id", "primary_content_type", "tweet_created_at", "rest_id", "username",
      "avatar_url", "name", "display_label", "is_blue_verified", "followers_count", "author",
      "full_text", "lang", "source_html", "conversation_id", "reply_to_tweet_id",
      "reply_to_user_rest_id", "reply_to_username", "quoted_tweet_id", "retweeted_tweet_id",
      "article_rest_id", "is_reply", "is_quote", "is_retweet", "has_article", "has_note_tweet",
      "favorite_count", "reply_count", "retweet_count", "quote_count", "view_count",
      "bookmark_count", "media", "quoted_tweet", "retweeted_tweet", "replied_to_tweet",
      "overall_stance", "overall_stance_display", "stance_label",
      "interpretation_confidence_percent", "stance_confidence_percent",
      "market_impact_confidence_percent", "hot_score", "coins", "ai_tags", "ai_questions",
      "link_url", "source_url")

  /**
   * One adapter serves the 40 String? properties in both directions. These include flags such as
   * is_reply and counts such as favorite_count, so their values are kept as text and never parsed
   * into numbers or booleans here.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "tweetRestId")

  /**
   * The adapter is nullable, so a JSON null under "author" yields a null author rather than an
   * error.
   */
  private val nullableXTweetAuthorDtoAdapter: JsonAdapter<XTweetAuthorDto?> =
      moshi.adapter(XTweetAuthorDto::class.java, emptySet(), "author")

  /**
   * The list type is non-null, so fromJson turns an explicit JSON null for "media" into an error
   * via Util.unexpectedNull. An absent key still falls back to the constructor default.
   */
  private val listOfXTweetMediaDtoAdapter: JsonAdapter<List<XTweetMediaDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, XTweetMediaDto::class.java),
      emptySet(), "media")

  /**
   * One adapter is shared by quoted_tweet, retweeted_tweet and replied_to_tweet, since all three
   * hold the same embedded type.
   */
  private val nullableXEmbeddedTweetDtoAdapter: JsonAdapter<XEmbeddedTweetDto?> =
      moshi.adapter(XEmbeddedTweetDto::class.java, emptySet(), "quotedTweet")

  /**
   * The boxed Integer type (javaObjectType) lets hot_score be null. It is the only numeric
   * property this adapter reads as a number.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hotScore")

  /**
   * Like the media adapter, this non-null list adapter is paired with an unexpectedNull check in
   * fromJson, so "coins": null fails while a missing "coins" key does not.
   */
  private val listOfNewsCoinDtoAdapter: JsonAdapter<List<NewsCoinDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsCoinDto::class.java),
      emptySet(), "coins")

  /**
   * Used only for "ai_tags". A JSON null there is rejected, but an absent key is left to the
   * constructor default.
   */
  private val listOfNewsAiTagDtoAdapter: JsonAdapter<List<NewsAiTagDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsAiTagDto::class.java),
      emptySet(), "aiTags")

  /**
   * Used only for "ai_questions", with the same rule: an explicit null throws and an absent key
   * falls back to the default.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "aiQuestions")

  @Volatile
  private var constructorRef: Constructor<XRecentTweetDto>? = null

  /**
   * The capacity 37 is exactly the length of the text built: 21 characters for the prefix and
   * parenthesis, 15 for the class name, and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("XRecentTweetDto").append(')')
  }

  /**
   * Reads one JSON object and returns a fully built XRecentTweetDto, or throws JsonDataException
   * from the reader or a nested adapter on malformed input or a forbidden null.
   */
  override fun fromJson(reader: JsonReader): XRecentTweetDto {
    // Each local stays null until its key is read. A null afterwards can mean either "absent" or
    // "JSON null", and only the mask bits tell these two cases apart.
    var tweetRestId: String? = null
    var entryId: String? = null
    var primaryContentType: String? = null
    var tweetCreatedAt: String? = null
    var restId: String? = null
    var username: String? = null
    var avatarUrl: String? = null
    var name: String? = null
    var displayLabel: String? = null
    var isBlueVerified: String? = null
    var followersCount: String? = null
    var author: XTweetAuthorDto? = null
    var fullText: String? = null
    var lang: String? = null
    var sourceHtml: String? = null
    var conversationId: String? = null
    var replyToTweetId: String? = null
    var replyToUserRestId: String? = null
    var replyToUsername: String? = null
    var quotedTweetId: String? = null
    var retweetedTweetId: String? = null
    var articleRestId: String? = null
    var isReply: String? = null
    var isQuote: String? = null
    var isRetweet: String? = null
    var hasArticle: String? = null
    var hasNoteTweet: String? = null
    var favoriteCount: String? = null
    var replyCount: String? = null
    var retweetCount: String? = null
    var quoteCount: String? = null
    var viewCount: String? = null
    var bookmarkCount: String? = null
    var media: List<XTweetMediaDto>? = null
    var quotedTweet: XEmbeddedTweetDto? = null
    var retweetedTweet: XEmbeddedTweetDto? = null
    var repliedToTweet: XEmbeddedTweetDto? = null
    var overallStance: String? = null
    var overallStanceDisplay: String? = null
    var stanceLabel: String? = null
    var interpretationConfidencePercent: String? = null
    var stanceConfidencePercent: String? = null
    var marketImpactConfidencePercent: String? = null
    var hotScore: Int? = null
    var coins: List<NewsCoinDto>? = null
    var aiTags: List<NewsAiTagDto>? = null
    var aiQuestions: List<String>? = null
    var linkUrl: String? = null
    var sourceUrl: String? = null
    // Both masks start as all ones. Reading key index i clears bit i of mask0 for indices 0–31, or
    // bit i−32 of mask1 for indices 32–48. A set bit therefore means "not present, use the
    // default".
    var mask0 = -1
    var mask1 = -1
    // beginObject throws if the next token is not an object, so arrays or primitives at this
    // position fail before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not in the table, which the
      // last branch handles.
      when (reader.selectName(options)) {
        0 -> {
          // If a key occurs twice, the later value overwrites the earlier one. Clearing an already
          // cleared bit changes nothing.
          tweetRestId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
          entryId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000002.inv()
        }
        2 -> {
          primaryContentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000004.inv()
        }
        3 -> {
          tweetCreatedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000008.inv()
        }
        4 -> {
          restId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000010.inv()
        }
        5 -> {
          username = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000020.inv()
        }
        6 -> {
          avatarUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000040.inv()
        }
        7 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000080.inv()
        }
        8 -> {
          displayLabel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000100.inv()
        }
        9 -> {
          isBlueVerified = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000200.inv()
        }
        10 -> {
          followersCount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000400.inv()
        }
        11 -> {
          author = nullableXTweetAuthorDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000800.inv()
        }
        12 -> {
          fullText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001000.inv()
        }
        13 -> {
          lang = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002000.inv()
        }
        14 -> {
          sourceHtml = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004000.inv()
        }
        15 -> {
          conversationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0008000.inv()
        }
        16 -> {
          replyToTweetId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0010000.inv()
        }
        17 -> {
          replyToUserRestId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0020000.inv()
        }
        18 -> {
          replyToUsername = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0040000.inv()
        }
        19 -> {
          quotedTweetId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0080000.inv()
        }
        20 -> {
          retweetedTweetId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0100000.inv()
        }
        21 -> {
          articleRestId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0200000.inv()
        }
        22 -> {
          isReply = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0400000.inv()
        }
        23 -> {
          isQuote = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0800000.inv()
        }
        24 -> {
          isRetweet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000000.inv()
        }
        25 -> {
          hasArticle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000000.inv()
        }
        26 -> {
          hasNoteTweet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000000.inv()
        }
        27 -> {
          favoriteCount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000000.inv()
        }
        28 -> {
          replyCount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000000.inv()
        }
        29 -> {
          retweetCount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000000.inv()
        }
        30 -> {
          quoteCount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000000.inv()
        }
        31 -> {
          viewCount = nullableStringAdapter.fromJson(reader)
          // The literal 0x80000000 does not fit in Int, so it is a Long and must be narrowed with
          // toInt(), giving the sign bit. Clearing it here can make mask0 negative or zero.
          mask0 = mask0 and 0x80000000.toInt().inv()
        }
        32 -> {
          bookmarkCount = nullableStringAdapter.fromJson(reader)
          // Index 32 is the first property stored in mask1, so its bit is 1 shl 0. For example,
          // index 48 (source_url) uses bit 16 = 0x00010000.
          mask1 = mask1 and 0x00000001.inv()
        }
        33 -> {
          // An explicit null throws, with messages naming both the Kotlin property and the JSON
          // key. This guarantees media is non-null whenever its bit is cleared, which the later
          // media!! relies on.
          media = listOfXTweetMediaDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("media", "media", reader)
          mask1 = mask1 and 0x00000002.inv()
        }
        34 -> {
          quotedTweet = nullableXEmbeddedTweetDtoAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000004.inv()
        }
        35 -> {
          retweetedTweet = nullableXEmbeddedTweetDtoAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000008.inv()
        }
        36 -> {
          repliedToTweet = nullableXEmbeddedTweetDtoAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000010.inv()
        }
        37 -> {
          overallStance = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000020.inv()
        }
        38 -> {
          overallStanceDisplay = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000040.inv()
        }
        39 -> {
          stanceLabel = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000080.inv()
        }
        40 -> {
          interpretationConfidencePercent = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000100.inv()
        }
        41 -> {
          stanceConfidencePercent = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000200.inv()
        }
        42 -> {
          marketImpactConfidencePercent = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000400.inv()
        }
        43 -> {
          hotScore = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000800.inv()
        }
        44 -> {
          // The same null rule as media applies, which keeps the coins!! in the direct constructor
          // call from failing.
          coins = listOfNewsCoinDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("coins", "coins", reader)
          mask1 = mask1 and 0x00001000.inv()
        }
        45 -> {
          aiTags = listOfNewsAiTagDtoAdapter.fromJson(reader) ?: throw
              // The first argument is the Kotlin property name and the second is the JSON key,
              // which differ here ("aiTags" versus "ai_tags").
              Util.unexpectedNull("aiTags", "ai_tags", reader)
          mask1 = mask1 and 0x00002000.inv()
        }
        46 -> {
          // The same null rule applies. A missing "ai_questions" key leaves bit 14 of mask1 set
          // and sends construction down the default path.
          aiQuestions = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("aiQuestions", "ai_questions", reader)
          mask1 = mask1 and 0x00004000.inv()
        }
        47 -> {
          linkUrl = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00008000.inv()
        }
        48 -> {
          sourceUrl = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00010000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped after the name, or the next hasNext and selectName would
          // land on the value instead of the following key. skipValue consumes nested objects and
          // arrays whole.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so the reader is positioned after this object for
    // whatever encloses it.
    reader.endObject()
    // mask0 == 0 means indices 0–31 were all seen. 0xfffe0000 has bits 0–16 clear and bits 17–31
    // still set from the initial -1, meaning indices 32–48 were all seen. For example, with only
    // link_url missing, bit 15 remains and mask1 is 0xfffe8000, so the else branch runs.
    if (mask0 == 0 && mask1 == 0xfffe0000.toInt()) {
      // This direct path needs no reflection. The !! operators cannot fail here because every list
      // bit was cleared, and each list branch throws rather than storing null.
      return XRecentTweetDto(
        tweetRestId = tweetRestId,
        entryId = entryId,
        primaryContentType = primaryContentType,
        tweetCreatedAt = tweetCreatedAt,
        restId = restId,
        username = username,
        avatarUrl = avatarUrl,
        name = name,
        displayLabel = displayLabel,
        isBlueVerified = isBlueVerified,
        followersCount = followersCount,
        author = author,
        fullText = fullText,
        lang = lang,
        sourceHtml = sourceHtml,
        conversationId = conversationId,
        replyToTweetId = replyToTweetId,
        replyToUserRestId = replyToUserRestId,
        replyToUsername = replyToUsername,
        quotedTweetId = quotedTweetId,
        retweetedTweetId = retweetedTweetId,
        articleRestId = articleRestId,
        isReply = isReply,
        isQuote = isQuote,
        isRetweet = isRetweet,
        hasArticle = hasArticle,
        hasNoteTweet = hasNoteTweet,
        favoriteCount = favoriteCount,
        replyCount = replyCount,
        retweetCount = retweetCount,
        quoteCount = quoteCount,
        viewCount = viewCount,
        bookmarkCount = bookmarkCount,
        media = media!!,
        quotedTweet = quotedTweet,
        retweetedTweet = retweetedTweet,
        repliedToTweet = repliedToTweet,
        overallStance = overallStance,
        overallStanceDisplay = overallStanceDisplay,
        stanceLabel = stanceLabel,
        interpretationConfidencePercent = interpretationConfidencePercent,
        stanceConfidencePercent = stanceConfidencePercent,
        marketImpactConfidencePercent = marketImpactConfidencePercent,
        hotScore = hotScore,
        coins = coins!!,
        aiTags = aiTags!!,
        aiQuestions = aiQuestions!!,
        linkUrl = linkUrl,
        sourceUrl = sourceUrl
      )
    } else {
      // The parameter types must match the declared constructor exactly and in order: 49 property
      // types (raw List for the lists, boxed Integer for hotScore), then two primitive ints for
      // the masks, then the marker type. Any mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException on the first partial object.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          XRecentTweetDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, XTweetAuthorDto::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          XEmbeddedTweetDto::class.java, XEmbeddedTweetDto::class.java,
          XEmbeddedTweetDto::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          List::class.java, List::class.java, List::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The arguments are passed in options order, followed by mask0, mask1 and a null marker.
      // Wherever a mask bit is set, the constructor ignores the passed null and uses that
      // parameter's default. Exceptions thrown inside the constructor arrive wrapped in
      // InvocationTargetException.
      return localConstructor.newInstance(
          tweetRestId, // 0
          entryId, // 1
          primaryContentType, // 2
          tweetCreatedAt, // 3
          restId, // 4
          username, // 5
          avatarUrl, // 6
          name, // 7
          displayLabel, // 8
          isBlueVerified, // 9
          followersCount, // 10
          author, // 11
          fullText, // 12
          lang, // 13
          sourceHtml, // 14
          conversationId, // 15
          replyToTweetId, // 16
          replyToUserRestId, // 17
          replyToUsername, // 18
          quotedTweetId, // 19
          retweetedTweetId, // 20
          articleRestId, // 21
          isReply, // 22
          isQuote, // 23
          isRetweet, // 24
          hasArticle, // 25
          hasNoteTweet, // 26
          favoriteCount, // 27
          replyCount, // 28
          retweetCount, // 29
          quoteCount, // 30
          viewCount, // 31
          bookmarkCount, // 32
          media, // 33
          quotedTweet, // 34
          retweetedTweet, // 35
          repliedToTweet, // 36
          overallStance, // 37
          overallStanceDisplay, // 38
          stanceLabel, // 39
          interpretationConfidencePercent, // 40
          stanceConfidencePercent, // 41
          marketImpactConfidencePercent, // 42
          hotScore, // 43
          coins, // 44
          aiTags, // 45
          aiQuestions, // 46
          linkUrl, // 47
          sourceUrl, // 48
          mask0, // 49
          mask1, // 50
          null // 51
      )
    }
  }

  /**
   * Only non-null values are accepted. Callers that may pass null must use the nullSafe() wrapper
   * the message names.
   */
  override fun toJson(writer: JsonWriter, value_: XRecentTweetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written under its JSON key in the same order as options. Whether a key
    // with a null value appears in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("tweet_rest_id")
    nullableStringAdapter.toJson(writer, value_.tweetRestId)
    writer.name("entry_id")
    nullableStringAdapter.toJson(writer, value_.entryId)
    writer.name("primary_content_type")
    nullableStringAdapter.toJson(writer, value_.primaryContentType)
    writer.name("tweet_created_at")
    nullableStringAdapter.toJson(writer, value_.tweetCreatedAt)
    writer.name("rest_id")
    nullableStringAdapter.toJson(writer, value_.restId)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("avatar_url")
    nullableStringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("display_label")
    nullableStringAdapter.toJson(writer, value_.displayLabel)
    writer.name("is_blue_verified")
    nullableStringAdapter.toJson(writer, value_.isBlueVerified)
    writer.name("followers_count")
    nullableStringAdapter.toJson(writer, value_.followersCount)
    writer.name("author")
    nullableXTweetAuthorDtoAdapter.toJson(writer, value_.author)
    writer.name("full_text")
    nullableStringAdapter.toJson(writer, value_.fullText)
    writer.name("lang")
    nullableStringAdapter.toJson(writer, value_.lang)
    writer.name("source_html")
    nullableStringAdapter.toJson(writer, value_.sourceHtml)
    writer.name("conversation_id")
    nullableStringAdapter.toJson(writer, value_.conversationId)
    writer.name("reply_to_tweet_id")
    nullableStringAdapter.toJson(writer, value_.replyToTweetId)
    writer.name("reply_to_user_rest_id")
    nullableStringAdapter.toJson(writer, value_.replyToUserRestId)
    writer.name("reply_to_username")
    nullableStringAdapter.toJson(writer, value_.replyToUsername)
    writer.name("quoted_tweet_id")
    nullableStringAdapter.toJson(writer, value_.quotedTweetId)
    writer.name("retweeted_tweet_id")
    nullableStringAdapter.toJson(writer, value_.retweetedTweetId)
    writer.name("article_rest_id")
    nullableStringAdapter.toJson(writer, value_.articleRestId)
    writer.name("is_reply")
    nullableStringAdapter.toJson(writer, value_.isReply)
    writer.name("is_quote")
    nullableStringAdapter.toJson(writer, value_.isQuote)
    writer.name("is_retweet")
    nullableStringAdapter.toJson(writer, value_.isRetweet)
    writer.name("has_article")
    nullableStringAdapter.toJson(writer, value_.hasArticle)
    writer.name("has_note_tweet")
    nullableStringAdapter.toJson(writer, value_.hasNoteTweet)
    writer.name("favorite_count")
    nullableStringAdapter.toJson(writer, value_.favoriteCount)
    writer.name("reply_count")
    nullableStringAdapter.toJson(writer, value_.replyCount)
    writer.name("retweet_count")
    nullableStringAdapter.toJson(writer, value_.retweetCount)
    writer.name("quote_count")
    nullableStringAdapter.toJson(writer, value_.quoteCount)
    writer.name("view_count")
    nullableStringAdapter.toJson(writer, value_.viewCount)
    writer.name("bookmark_count")
    nullableStringAdapter.toJson(writer, value_.bookmarkCount)
    writer.name("media")
    // media is written without a null check because it is a non-null list. The same holds for
    // coins, ai_tags and ai_questions below.
    listOfXTweetMediaDtoAdapter.toJson(writer, value_.media)
    writer.name("quoted_tweet")
    nullableXEmbeddedTweetDtoAdapter.toJson(writer, value_.quotedTweet)
    writer.name("retweeted_tweet")
    nullableXEmbeddedTweetDtoAdapter.toJson(writer, value_.retweetedTweet)
    writer.name("replied_to_tweet")
    nullableXEmbeddedTweetDtoAdapter.toJson(writer, value_.repliedToTweet)
    writer.name("overall_stance")
    nullableStringAdapter.toJson(writer, value_.overallStance)
    writer.name("overall_stance_display")
    nullableStringAdapter.toJson(writer, value_.overallStanceDisplay)
    writer.name("stance_label")
    nullableStringAdapter.toJson(writer, value_.stanceLabel)
    writer.name("interpretation_confidence_percent")
    nullableStringAdapter.toJson(writer, value_.interpretationConfidencePercent)
    writer.name("stance_confidence_percent")
    nullableStringAdapter.toJson(writer, value_.stanceConfidencePercent)
    writer.name("market_impact_confidence_percent")
    nullableStringAdapter.toJson(writer, value_.marketImpactConfidencePercent)
    writer.name("hot_score")
    // hot_score is written as a JSON number (or null), unlike the count properties above, which
    // are written as strings.
    nullableIntAdapter.toJson(writer, value_.hotScore)
    writer.name("coins")
    listOfNewsCoinDtoAdapter.toJson(writer, value_.coins)
    writer.name("ai_tags")
    listOfNewsAiTagDtoAdapter.toJson(writer, value_.aiTags)
    writer.name("ai_questions")
    listOfStringAdapter.toJson(writer, value_.aiQuestions)
    writer.name("link_url")
    nullableStringAdapter.toJson(writer, value_.linkUrl)
    writer.name("source_url")
    nullableStringAdapter.toJson(writer, value_.sourceUrl)
    // The object is closed only after all 49 names are written, so a throw from a nested adapter
    // leaves it unclosed in the writer.
    writer.endObject()
  }
}
