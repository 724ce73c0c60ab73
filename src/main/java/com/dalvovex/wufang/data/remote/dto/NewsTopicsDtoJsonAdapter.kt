/*
 * Reads and writes NewsTopicsDto as a JSON object with the string keys id, title and url, using
 * one shared String adapter. fromJson matches each key by its index in options and rejects a JSON
 * null for any of the three. It clears one bit of mask1 for each key it reads. When all three bits
 * are cleared it calls the constructor directly; otherwise it passes the leftover mask to a
 * constructor found by reflection and cached in constructorRef. toJson writes the same three keys
 * in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [NewsTopicsDto] 的 [JsonAdapter]。
 */
class NewsTopicsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NewsTopicsDto>() {

    /**
     * Filled on the first reflective lookup and reused after that; volatile so a constructor
     * stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<NewsTopicsDto>? = null

    /**
     * The key order here fixes the indexes selectName returns, and the when branches in fromJson
     * depend on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "url"
    )

    private val stringAdapter: JsonAdapter<String>

    init {
        val types: Set<Annotation> = emptySet()
        // Requested once and reused for id, title and url alike.
        stringAdapter = moshi.adapter(String::class.java, types, "id")
    }

    /**
     * A capacity of 35 covers the 21-character prefix, the 13-character type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NewsTopicsDto").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): NewsTopicsDto {
        reader.beginObject()
        // Every bit starts set and each key read clears its own bit (id 0x1, title 0x2, url 0x4),
        // so a bit still set means that key never appeared.
        var mask1 = -1

        var id: String? = null
        var title: String? = null
        var url: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, with the property and JSON names, rather
                    // than reaching the constructor.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask1 = mask1 and (0x1.inv())
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask1 = mask1 and (0x2.inv())
                }

                2 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask1 = mask1 and (0x4.inv())
                }
            }
        }
        reader.endObject()

        // With all three keys read, mask1 is -1 with 0x7 cleared, which equals 0x7.inv() (-8); if
        // even one key is missing, control goes to the reflective branch.
        return if (mask1 == 0x7.inv()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            NewsTopicsDto(
                id = id as String,
                title = title as String,
                url = url as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<NewsTopicsDto> = this.constructorRef ?: NewsTopicsDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask follows the three values and the marker slot gets null; a key that never
            // appeared arrives here as null.
            localConstructor.newInstance(
                id,
                title,
                url,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NewsTopicsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
