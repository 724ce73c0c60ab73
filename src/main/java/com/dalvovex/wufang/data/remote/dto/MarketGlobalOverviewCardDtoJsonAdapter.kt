/*
 * Converts MarketGlobalOverviewCardDto to and from JSON objects with Moshi. Reading matches each
 * incoming key against a fixed option list and decodes its value with a String or nullable
 * Double/String adapter. It also clears one bit of a mask for each key it sees. The final mask
 * decides whether the object is built through the plain constructor or through a reflective
 * constructor that fills in class defaults for absent keys. Writing emits all seven keys in one
 * fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketGlobalOverviewCardDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MarketGlobalOverviewCardDto>() {
    /**
     * The index order here must match the when branches below and the bit each branch clears:
     * "key" is index 0 and bit 1, and "icon" is index 6 and bit 64.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "value",
        "display_value", "change_percent", "sub_text", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Uses the boxed Double type, whose adapter returns a JSON null as null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "changePercent")

    @Volatile
    private var constructorRef: Constructor<MarketGlobalOverviewCardDto>? = null

    override
            fun toString(): String = "GeneratedJsonAdapter(MarketGlobalOverviewCardDto)"
    override
            fun fromJson(reader: JsonReader): MarketGlobalOverviewCardDto {
        var key: String? = null
        var title: String? = null
        var value: Double? = null
        var displayValue: String? = null
        var changePercent: String? = null
        var subText: String? = null
        var icon: String? = null
        // Starts with all bits set, and each field read clears its bit, so a bit still set means
        // that key never appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are dropped together with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // A JSON null for a non-null field throws here rather than reaching the
                    // constructor; only value and changePercent accept null.
                    key = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("key", "key", reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("title", "title", reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    // An explicit null still clears bit 4, so the result keeps null instead of
                    // whatever default the class declares for value.
                    value = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    displayValue = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("displayValue", "display_value", reader)
                    mask = mask and (8.inv())
                }

                4 -> {
                    changePercent = nullableStringAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }

                5 -> {
                    subText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subText", "sub_text", reader)
                    mask = mask and (32.inv())
                }

                6 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and (64.inv())
                }

                else -> continue
            }
        }
        reader.endObject()
        // -1 with its seven low bits cleared is -128, which means every key was present and the
        // plain constructor can run. The !! casts cannot fail because each of those fields was
        // checked for null when it was read.
        return if (mask == -128) {
            MarketGlobalOverviewCardDto(
                key = key!!,
                title = title!!,
                value = value,
                displayValue = displayValue!!,
                changePercent = changePercent,
                subText = subText!!,
                icon = icon!!
            )
        } else {
            // For example, JSON without "icon" leaves the mask at -128 | 64 = -64. The constructor
            // then gets icon as null with bit 64 set, so the class default is used for icon.
            val localConstructor: Constructor<MarketGlobalOverviewCardDto> =
                this.constructorRef ?:
                MarketGlobalOverviewCardDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that comes after the mask.
            localConstructor.newInstance(
                key,
                title,
                value,
                displayValue,
                changePercent,
                subText,
                icon,
                mask,
                null
            )
        }
    }

    override
            fun toJson(writer: JsonWriter, value_: MarketGlobalOverviewCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same JSON names that fromJson accepts, so the output reads
        // back into an equal set of fields.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("display_value")
        stringAdapter.toJson(writer, value_.displayValue)
        writer.name("change_percent")
        nullableStringAdapter.toJson(writer, value_.changePercent)
        writer.name("sub_text")
        stringAdapter.toJson(writer, value_.subText)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
