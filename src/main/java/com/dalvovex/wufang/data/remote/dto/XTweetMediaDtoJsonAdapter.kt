/*
 * Maps JSON objects with twelve snake_case keys onto XTweetMediaDto, reading and writing every key
 * as a nullable string through one shared adapter. fromJson collects values into locals and
 * records in a bit mask which keys appeared. It calls the plain constructor when all twelve keys
 * were present, and otherwise a defaults constructor that it finds by reflection and caches.
 * Unknown keys are skipped, so extra fields in a response do not break parsing. toJson emits the
 * twelve keys in the same order as the options table.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class XTweetMediaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<XTweetMediaDto>() {
    /**
     * The index in this list is what selectName returns, and it matches a when branch and a mask
     * bit in fromJson: media_key is 0 with bit 0x1, and duration_millis is 11 with bit 0x800. A
     * new key needs a new branch, a new bit and a new constructor parameter together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("media_key",
            "media_id",
            "media_index",
            "media_type",
            "direct_url",
            "thumbnail_url",
            "expanded_url",
            "display_url",
            "short_url",
            "width",
            "height",
            "duration_millis")

    /**
     * One adapter serves all twelve properties and accepts JSON null, so no key in this adapter
     * throws on a null value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mediaKey")

    @Volatile
    private var constructorRef: Constructor<XTweetMediaDto>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("XTweetMediaDto").append(')') }

    override fun fromJson(reader: JsonReader): XTweetMediaDto {
        var mediaKey: String? = null
        var mediaId: String? = null
        var mediaIndex: String? = null
        var mediaType: String? = null
        var directUrl: String? = null
        var thumbnailUrl: String? = null
        var expandedUrl: String? = null
        var displayUrl: String? = null
        var shortUrl: String? = null
        var width: String? = null
        var height: String? = null
        var durationMillis: String? = null
        // All 32 bits start set, and reading a key clears its bit even when the value is null, so
        // the mask tracks which keys were present, not which values are non-null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch reads a string or null and clears the bit that matches its index,
                // and a duplicate key overwrites the earlier value.
                0 -> {
                    // mediaKey
                    mediaKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // mediaId
                    mediaId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // mediaIndex
                    mediaIndex = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // mediaType
                    mediaType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // directUrl
                    directUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    // thumbnailUrl
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    // expandedUrl
                    expandedUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    // displayUrl
                    displayUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    // shortUrl
                    shortUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    // width
                    width = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    // height
                    height = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    // durationMillis
                    durationMillis = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 means bits 0 to 11 are all cleared, so every one of the twelve keys appeared
        // and no default is needed.
        if (mask0 == 0xfffff000.toInt()) {
            return XTweetMediaDto(
                mediaKey = mediaKey,
                mediaId = mediaId,
                mediaIndex = mediaIndex,
                mediaType = mediaType,
                directUrl = directUrl,
                thumbnailUrl = thumbnailUrl,
                expandedUrl = expandedUrl,
                displayUrl = displayUrl,
                shortUrl = shortUrl,
                width = width,
                height = height,
                durationMillis = durationMillis,
            )
        } else {
            // Otherwise the defaults constructor gets the twelve values, the mask and a null
            // marker, and each bit still set makes that parameter take its declared null default.
            // For example, if only media_key and width are present, bits 0 and 9 are cleared,
            // giving the mask 0xfffffdfe.
            @Suppress("RemoveRedundantSpreadOperator")
            val localConstructorRef = this.constructorRef ?: XTweetMediaDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructorRef.newInstance(
                mediaKey,
                mediaId,
                mediaIndex,
                mediaType,
                directUrl,
                thumbnailUrl,
                expandedUrl,
                displayUrl,
                shortUrl,
                width,
                height,
                durationMillis,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all twelve keys in options order, passing null properties to the adapter so the
     * writer's null handling decides whether they appear. A null value_ throws unless the adapter
     * is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: XTweetMediaDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("media_key")
        nullableStringAdapter.toJson(writer, value_.mediaKey)
        writer.name("media_id")
        nullableStringAdapter.toJson(writer, value_.mediaId)
        writer.name("media_index")
        nullableStringAdapter.toJson(writer, value_.mediaIndex)
        writer.name("media_type")
        nullableStringAdapter.toJson(writer, value_.mediaType)
        writer.name("direct_url")
        nullableStringAdapter.toJson(writer, value_.directUrl)
        writer.name("thumbnail_url")
        nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("expanded_url")
        nullableStringAdapter.toJson(writer, value_.expandedUrl)
        writer.name("display_url")
        nullableStringAdapter.toJson(writer, value_.displayUrl)
        writer.name("short_url")
        nullableStringAdapter.toJson(writer, value_.shortUrl)
        writer.name("width")
        nullableStringAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableStringAdapter.toJson(writer, value_.height)
        writer.name("duration_millis")
        nullableStringAdapter.toJson(writer, value_.durationMillis)
        writer.endObject()
    }
}
