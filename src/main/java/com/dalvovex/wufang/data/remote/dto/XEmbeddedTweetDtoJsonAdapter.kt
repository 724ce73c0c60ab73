/*
 * Converts between JSON objects and XEmbeddedTweetDto with Moshi, mapping snake_case keys to the
 * DTO's 19 constructor parameters. Reading runs a single pass over the object. Each recognised key
 * is decoded by one of three child adapters, and the key's bit is cleared in an Int mask. The mask
 * then decides between the primary constructor and a reflective constructor that fills in defaults
 * for absent keys. Writing emits the same keys in the same order, and the only state kept between
 * calls is the lazily cached reflective constructor.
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
 * [JsonAdapter] for [XEmbeddedTweetDto].
 */
class XEmbeddedTweetDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<XEmbeddedTweetDto>() {

    /**
     * selectName returns the position of a key in this list, and that position is both the
     * when-branch number and the mask bit in fromJson, so inserting or reordering a key means
     * changing the branch, the mask constant and the constructor argument order together.
     */
    private val options = JsonReader.Options.of(
        "rest_id",
        "username",
        "avatar_url",
        "name",
        "display_label",
        "is_blue_verified",
        "followers_count",
        "tweet_rest_id",
        "author",
        "tweet_created_at",
        "full_text",
        "lang",
        "favorite_count",
        "reply_count",
        "retweet_count",
        "quote_count",
        "view_count",
        "bookmark_count",
        "media",
    )

    /**
     * One nullable String adapter decodes and encodes all 17 string-typed fields; the "restId"
     * argument is only the label Moshi attaches to this lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "restId")

    private val nullableXTweetAuthorDtoAdapter: JsonAdapter<XTweetAuthorDto?> =
        moshi.adapter(XTweetAuthorDto::class.java, emptySet(), "author")

    /**
     * Built from a parameterized List<XTweetMediaDto> type so each element is handled by the
     * element adapter; its result is declared nullable-free, and fromJson rejects a null it
     * returns.
     */
    private val listOfXTweetMediaDtoAdapter: JsonAdapter<List<XTweetMediaDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                XTweetMediaDto::class.java,
            ),
            emptySet(),
            "media",
        )

    @Volatile
    private var constructorRef: Constructor<XEmbeddedTweetDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(XEmbeddedTweetDto)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): XEmbeddedTweetDto {
        reader.beginObject()
        var restId: String? = null
        var username: String? = null
        var avatarUrl: String? = null
        var name: String? = null
        var displayLabel: String? = null
        var isBlueVerified: String? = null
        var followersCount: String? = null
        var tweetRestId: String? = null
        var author: XTweetAuthorDto? = null
        var tweetCreatedAt: String? = null
        var fullText: String? = null
        var lang: String? = null
        var favoriteCount: String? = null
        var replyCount: String? = null
        var retweetCount: String? = null
        var quoteCount: String? = null
        var viewCount: String? = null
        var bookmarkCount: String? = null
        var media: List<XTweetMediaDto>? = null
        // Each bit stays set while its field is absent, so the defaults constructor fills it in.
        var mask = -1

        // Keys may arrive in any order; a repeated key is decoded again and its last value wins,
        // while its mask bit simply stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    restId = nullableStringAdapter.fromJson(reader)
                    // Each branch clears the bit equal to its index, e.g. index 0 ANDs with
                    // 0xFFFFFFFE to clear bit 0 and index 18 ANDs with 0xFFFBFFFF to clear bit 18.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    displayLabel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    isBlueVerified = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    followersCount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    tweetRestId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    // The author object is handed to its own adapter, and a JSON null here leaves
                    // author null while still marking it present.
                    author = nullableXTweetAuthorDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    tweetCreatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    fullText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    lang = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    favoriteCount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    replyCount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    retweetCount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    quoteCount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    viewCount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    bookmarkCount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    // Unlike the other fields, an explicit null for media throws via
                    // Util.unexpectedNull, whereas a missing media key only leaves bit 18 set for
                    // the defaults constructor.
                    media = listOfXTweetMediaDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "media",
                            "media",
                            reader,
                        )
                    mask = mask and 0xFFFBFFFF.toInt()
                }
                -1 -> {
                    // Unrecognised keys are consumed with their values, so extra keys in the
                    // payload are ignored rather than causing an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace so the reader is positioned after this object for whatever
        // reads next.
        reader.endObject()
        // All fields present: call the primary constructor directly.
        if (mask == 0xFFF80000.toInt()) {
            // Clearing all 19 low bits of -1 leaves 0xFFF80000; the media!! assertion cannot fail
            // here because bit 18 is cleared only after a non-null list was stored.
            return XEmbeddedTweetDto(
                restId = restId,
                username = username,
                avatarUrl = avatarUrl,
                name = name,
                displayLabel = displayLabel,
                isBlueVerified = isBlueVerified,
                followersCount = followersCount,
                tweetRestId = tweetRestId,
                author = author,
                tweetCreatedAt = tweetCreatedAt,
                fullText = fullText,
                lang = lang,
                favoriteCount = favoriteCount,
                replyCount = replyCount,
                retweetCount = retweetCount,
                quoteCount = quoteCount,
                viewCount = viewCount,
                bookmarkCount = bookmarkCount,
                media = media!!,
            )
        }

        // Copying the volatile field into a local means it is read once, and the same constructor
        // is used for the rest of the call.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The parameter types must match the constructor's declared order exactly: 18 field
            // types plus List for media, then an Int for the mask and the marker type Moshi uses
            // for the trailing placeholder.
            localConstructor =
                XEmbeddedTweetDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    XTweetAuthorDto::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
            // The cached constructor is reused by every later read that is missing at least one
            // key.
            constructorRef = localConstructor
        }

        // The mask tells the constructor which arguments to replace with defaults; for example, if
        // only "lang" is missing, bit 11 stays set and mask is 0xFFF80000 | 0x800 = 0xFFF80800, so
        // lang's default replaces the null passed here, and the final null fills the marker slot.
        return localConstructor.newInstance(
            restId,
            username,
            avatarUrl,
            name,
            displayLabel,
            isBlueVerified,
            followersCount,
            tweetRestId,
            author,
            tweetCreatedAt,
            fullText,
            lang,
            favoriteCount,
            replyCount,
            retweetCount,
            quoteCount,
            viewCount,
            bookmarkCount,
            media,
            mask,
            null,
        )
    }

    /**
     * Writes every property under its JSON key in the same order as options, so reading the output
     * back restores the DTO.
     */
    override fun toJson(writer: JsonWriter, value_: XEmbeddedTweetDto?) {
        // A null DTO is refused outright; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rest_id")
        // Null property values are passed on as nulls, and whether those keys then appear in the
        // output depends on the writer's serializeNulls setting.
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
        writer.name("tweet_rest_id")
        nullableStringAdapter.toJson(writer, value_.tweetRestId)
        writer.name("author")
        // The nested author is written through its own adapter, producing a nested object, or null
        // when author is null.
        nullableXTweetAuthorDtoAdapter.toJson(writer, value_.author)
        writer.name("tweet_created_at")
        nullableStringAdapter.toJson(writer, value_.tweetCreatedAt)
        writer.name("full_text")
        nullableStringAdapter.toJson(writer, value_.fullText)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value_.lang)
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
        // Media is always a non-null list on the DTO, so this writes an array, empty when there
        // are no media items.
        listOfXTweetMediaDtoAdapter.toJson(writer, value_.media)
        writer.endObject()
    }
}
