/*
 * Converts ExchangeInfoLinksDto to and from a JSON object with string fields "key", "value" and
 * "icon". Reading decodes each known field through one shared String adapter, rejects explicit
 * nulls, and tracks present fields in a bitmask. That mask picks either the plain constructor or a
 * reflective default-argument constructor, which is cached after first lookup.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeInfoLinksDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeInfoLinksDto>() {
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ExchangeInfoLinksDto").append(')') }

    /**
     * selectName returns the index here: 0 for "key", 1 for "value", 2 for "icon", and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "icon")

    @Volatile
    private var constructorRef: Constructor<ExchangeInfoLinksDto>? = null

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    public override fun fromJson(reader: JsonReader): ExchangeInfoLinksDto {
        var key: String? = null
        var value_: String? = null
        var icon: String? = null
        // Starts with every bit set; bits 0, 1 and 2 are cleared as key, value and icon are read,
        // so a still-set bit marks an absent field.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are skipped with their values so the reader lands on the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = this.stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    value_ = this.stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    icon = this.stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                    mask = mask and 0x04.inv()
                }
            }
        }
        reader.endObject()
        // Equal to ~7 only when all three low bits were cleared. Example: seeing only "key" leaves
        // mask ...11111110, which fails here and goes the reflective route with bits 1 and 2 set.
        if (mask == 0x07.inv()) {
            return ExchangeInfoLinksDto(key!!, value_!!, icon!!)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ExchangeInfoLinksDto> = this.constructorRef ?:
                    ExchangeInfoLinksDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Absent fields arrive as null, and their set mask bits make the default-argument
            // constructor use declared defaults instead.
            return localConstructor.newInstance(key, value_, icon, mask, null)
        }
    }

    /**
     * Always writes all three fields in this fixed order.
     */
    public override fun toJson(writer: JsonWriter, value_: ExchangeInfoLinksDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        this.stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        this.stringAdapter.toJson(writer, value_.value)
        writer.name("icon")
        this.stringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
