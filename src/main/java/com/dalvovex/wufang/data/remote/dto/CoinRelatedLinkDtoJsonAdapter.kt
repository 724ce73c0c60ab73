/*
 * Converts between a JSON object and CoinRelatedLinkDto. fromJson reads each recognized key into a
 * local and clears one bit of mask0 for each key. It then uses the mask to call either the plain
 * constructor or Kotlin's defaults constructor, so absent keys fall back to the class's
 * empty-string defaults. toJson writes all three keys in a fixed order, and both directions share
 * one String adapter.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes CoinRelatedLinkDto using the JSON keys key, name, url.
 */
class CoinRelatedLinkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CoinRelatedLinkDto>() {
    /**
     * The index of each name (key 0, name 1, url 2) is what selectName returns. It must line up
     * with the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("CoinRelatedLinkDto").append(')') }

    override fun fromJson(reader: JsonReader): CoinRelatedLinkDto {
        var key: String? = null
        var name: String? = null
        var url: String? = null
        // All 32 bits start set. Reading key, name or url clears bit 0, 1 or 2, and any bit still
        // set afterwards means that property takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                            "key", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // When no option matches, selectName leaves the name unread, so the name is
                    // skipped before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: all three keys give -1 with bits 0, 1 and 2 cleared, which is 0xfffffff8, so
        // the constructor is called directly. A body with only url gives 0xfffffffb, so key and
        // name become empty strings.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CoinRelatedLinkDto(
                key = key as String,
                name = name as String,
                url = url as String,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?: CoinRelatedLinkDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
                    .newInstance(
                key,
                name,
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoinRelatedLinkDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<CoinRelatedLinkDto>? = null
}
