/*
 * Converts ExchangeCycleTabDto to and from a JSON object with the names key and value. fromJson
 * reads both names with one String adapter, skips unknown names, and clears bit 0 or bit 1 of a
 * mask as each field arrives. A full mask match uses the primary constructor. Otherwise it uses
 * the cached defaults constructor and passes the mask, so a missing field becomes "". An explicit
 * null for either name throws instead of taking the default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeCycleTabDtoJsonAdapter (
    moshi: Moshi
) : JsonAdapter<ExchangeCycleTabDto>() {
    /**
     * Index 0 is key and index 1 is value, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    /**
     * The reflective constructor lookup is cached so it runs at most a few times, and volatile
     * makes the cached value visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeCycleTabDto>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ExchangeCycleTabDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ExchangeCycleTabDto {
        var key: String? = null
        var value_: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffffc means bits 0 and 1 are cleared, so both fields were present. For
        // example, {"key":"a"} leaves 0xfffffffe, so value takes its default of "".
        if (mask0 == 0xfffffffc.toInt()) {
            return ExchangeCycleTabDto(key as String, value_ as String)
        } else {
            // Some properties were absent: use the synthetic defaults constructor.
            val localConstructor: Constructor<ExchangeCycleTabDto> = this.constructorRef
                ?: ExchangeCycleTabDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // value_ may still be null here; because the parameter is a reference type, that is
            // allowed, and the mask bit makes the constructor use the default instead.
            return localConstructor.newInstance(key, value_, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeCycleTabDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written, so a round trip preserves empty strings rather than
        // dropping them.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
