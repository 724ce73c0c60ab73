/*
 * Converts ContentPushDto to and from a JSON object keyed flash_sw, article_sw and activity_sw.
 * fromJson records in a bit mask which keys were read. Only when all three appear does it call the
 * plain constructor; otherwise the cached default-argument constructor fills each missing field
 * with 1. toJson writes all three keys in a fixed order.
 */
package com.dalvovex.wufang.core.push.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentPushDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentPushDto>() {
    /**
     * The index order here decides which selectName branch handles each key, so it must match the
     * 0, 1 and 2 cases below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("flash_sw", "article_sw",
        "activity_sw")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "flashSw")

    @Volatile
    private var constructorRef: Constructor<ContentPushDto>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ContentPushDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentPushDto {
        var flashSw: Int? = null
        var articleSw: Int? = null
        var activitySw: Int? = null
        // Bits 0, 1 and 2 stand for flashSw, articleSw and activitySw; each starts set, meaning
        // use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    flashSw = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    articleSw = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    activitySw = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                -1 -> {
                    // Unknown keys are consumed whole, nested values included, so extra keys do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -8 means all three low bits are cleared. Example: with only article_sw
        // present, -1 and -3 gives -3, which leaves bits 0 and 2 set, so flashSw and activitySw
        // become 1.
        if (mask0 == -8) {
            return ContentPushDto(
                flashSw = flashSw,
                articleSw = articleSw,
                activitySw = activitySw
            )
        } else {
            val localConstructor: Constructor<ContentPushDto> = this.constructorRef ?: ContentPushDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
            return localConstructor.newInstance(
                flashSw,
                articleSw,
                activitySw,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ContentPushDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("flash_sw")
        nullableIntAdapter.toJson(writer, value_.flashSw)
        writer.name("article_sw")
        nullableIntAdapter.toJson(writer, value_.articleSw)
        writer.name("activity_sw")
        nullableIntAdapter.toJson(writer, value_.activitySw)
        writer.endObject()
    }
}
