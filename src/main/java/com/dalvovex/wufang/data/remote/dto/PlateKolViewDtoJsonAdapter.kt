/*
 * Converts PlateKolViewDto to and from a JSON object with snake_case keys, in the style of Moshi's
 * generated adapters. fromJson matches each key against options and reads its value with the
 * adapter for its type. It also clears one bit of mask per property seen, and the final mask
 * decides whether the primary constructor or the synthetic defaults constructor is called. The
 * defaults constructor is looked up once by reflection and kept in constructorRef. toJson writes
 * all seventeen properties back in the same key order, and explicit nulls are rejected both when
 * reading and when writing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateKolViewDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlateKolViewDto>() {
    /**
     * Key order fixes the indices that selectName returns, so index 0 is id and 16 is url;
     * reordering keys means renumbering the when branches and their mask bits too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "tweet_rest_id",
        "author_rest_id", "author_name", "author_handle", "avatar", "verified", "followers_text",
        "stance", "sentiment", "content", "published_at", "replies", "reposts", "likes", "views",
        "url")

    /**
     * Shared by every String property, not only id; the same holds for the Boolean, Long and
     * sentiment adapters below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "verified")

    private val plateKolSentimentDtoAdapter: JsonAdapter<PlateKolSentimentDto> =
        moshi.adapter(PlateKolSentimentDto::class.java, emptySet(), "sentiment")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "replies")

    /**
     * Filled lazily by the first read that misses a property; concurrent readers may each look the
     * constructor up, and whichever write lands last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<PlateKolViewDto>? = null

    /**
     * Capacity 37 matches the length of the resulting text exactly.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PlateKolViewDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PlateKolViewDto {
        var id: String? = null
        var tweetRestId: String? = null
        var authorRestId: String? = null
        var authorName: String? = null
        var authorHandle: String? = null
        var avatar: String? = null
        // verified and the four counters start at false and 0L rather than null because they are
        // passed to primitive parameters of the reflective constructor, where a null cannot be
        // unboxed; these are placeholders, and the data class defaults still apply while their
        // mask bits stay set.
        var verified: Boolean? = false
        var followersText: String? = null
        var stance: String? = null
        var sentiment: PlateKolSentimentDto? = null
        var content: String? = null
        var publishedAt: String? = null
        var replies: Long? = 0L
        var reposts: Long? = 0L
        var likes: Long? = 0L
        var views: Long? = 0L
        var url: String? = null
        // All bits start set, and a set bit means the property has not been seen yet; bit n
        // belongs to options index n, so bits 0x1 through 0x10000 are used.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known key, or -1 for any other key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws a JsonDataException naming both the Kotlin
                    // property and the JSON key; only an absent key can fall back to a default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    // Clears bit 0; a repeated key just overwrites the value and clears the same
                    // bit again, so the last occurrence wins.
                    mask = mask and (0x00000001.inv())
                }
                1 -> {
                    tweetRestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tweetRestId",
                        "tweet_rest_id", reader)
                    mask = mask and (0x00000002.inv())
                }
                2 -> {
                    authorRestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorRestId",
                        "author_rest_id", reader)
                    mask = mask and (0x00000004.inv())
                }
                3 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName",
                        "author_name", reader)
                    mask = mask and (0x00000008.inv())
                }
                4 -> {
                    authorHandle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorHandle",
                        "author_handle", reader)
                    mask = mask and (0x00000010.inv())
                }
                5 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
                        "avatar", reader)
                    mask = mask and (0x00000020.inv())
                }
                6 -> {
                    verified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verified",
                        "verified", reader)
                    mask = mask and (0x00000040.inv())
                }
                7 -> {
                    followersText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followersText",
                        "followers_text", reader)
                    mask = mask and (0x00000080.inv())
                }
                8 -> {
                    stance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stance",
                        "stance", reader)
                    mask = mask and (0x00000100.inv())
                }
                9 -> {
                    sentiment = plateKolSentimentDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentiment",
                        "sentiment", reader)
                    mask = mask and (0x00000200.inv())
                }
                10 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                        "content", reader)
                    mask = mask and (0x00000400.inv())
                }
                11 -> {
                    publishedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt",
                        "published_at", reader)
                    mask = mask and (0x00000800.inv())
                }
                12 -> {
                    replies = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replies",
                        "replies", reader)
                    mask = mask and (0x00001000.inv())
                }
                13 -> {
                    reposts = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reposts",
                        "reposts", reader)
                    mask = mask and (0x00002000.inv())
                }
                14 -> {
                    likes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likes", "likes",
                        reader)
                    mask = mask and (0x00004000.inv())
                }
                15 -> {
                    views = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views",
                        reader)
                    mask = mask and (0x00008000.inv())
                }
                16 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                    mask = mask and (0x00010000.inv())
                }
                else -> Unit
            }
        }
        // endObject must follow the loop so the reader is left positioned after this object for
        // the caller.
        reader.endObject()
        // -131072 equals ~0x1FFFF, which is what remains of -1 once all 17 low bits are cleared,
        // meaning every key was present; if url alone is missing, bit 16 stays set and the else
        // branch runs.
        if (mask == -131072) {
            // Every property was read, so the primary constructor can be called directly.
            return PlateKolViewDto(
                id = id!!,
                tweetRestId = tweetRestId!!,
                authorRestId = authorRestId!!,
                authorName = authorName!!,
                authorHandle = authorHandle!!,
                avatar = avatar!!,
                verified = verified!!,
                followersText = followersText!!,
                stance = stance!!,
                sentiment = sentiment!!,
                content = content!!,
                publishedAt = publishedAt!!,
                replies = replies!!,
                reposts = reposts!!,
                likes = likes!!,
                views = views!!,
                url = url!!
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<PlateKolViewDto> = this.constructorRef ?:
                PlateKolViewDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, PlateKolSentimentDto::class.java, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached so the reflective lookup runs at most once per adapter in the usual case.
                this.constructorRef = it
            }
            // The trailing mask tells the synthetic constructor which arguments to replace with
            // their declared defaults, namely every one whose bit is still set; the final null
            // fills the marker parameter.
            return localConstructor.newInstance(
                id,
                tweetRestId,
                authorRestId,
                authorName,
                authorHandle,
                avatar,
                verified,
                followersText,
                stance,
                sentiment,
                content,
                publishedAt,
                replies,
                reposts,
                likes,
                views,
                url,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlateKolViewDto?) {
        // A null value is refused; the adapter must be wrapped with nullSafe() when a nullable
        // value needs to be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including those equal to their defaults, in the same order as
        // options.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("tweet_rest_id")
        stringAdapter.toJson(writer, value_.tweetRestId)
        writer.name("author_rest_id")
        stringAdapter.toJson(writer, value_.authorRestId)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("author_handle")
        stringAdapter.toJson(writer, value_.authorHandle)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("verified")
        booleanAdapter.toJson(writer, value_.verified)
        writer.name("followers_text")
        stringAdapter.toJson(writer, value_.followersText)
        writer.name("stance")
        stringAdapter.toJson(writer, value_.stance)
        writer.name("sentiment")
        plateKolSentimentDtoAdapter.toJson(writer, value_.sentiment)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("published_at")
        stringAdapter.toJson(writer, value_.publishedAt)
        writer.name("replies")
        longAdapter.toJson(writer, value_.replies)
        writer.name("reposts")
        longAdapter.toJson(writer, value_.reposts)
        writer.name("likes")
        longAdapter.toJson(writer, value_.likes)
        writer.name("views")
        longAdapter.toJson(writer, value_.views)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
