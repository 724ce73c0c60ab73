/*
 * Reads and writes the two-key name/logo object with Moshi, using one string adapter for both
 * values. fromJson records the keys it has seen in a bit mask. With both keys present it calls the
 * constructor directly; otherwise it passes the mask to a cached defaults constructor, so a
 * missing key becomes the empty string declared on the data class. toJson always emits both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeWeeklyListingExchangeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeWeeklyListingExchangeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "logo")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("ExchangeWeeklyListingExchangeDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ExchangeWeeklyListingExchangeDto {
        var name: String? = null
        var logo: String? = null
        // Bit 0 stands for name and bit 1 for logo, and each is cleared once its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws rather than becoming the empty string; the default
                // applies only when the key is absent.
                0 -> {
                    // name
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                    mask = mask and 0x0000_0001.inv()
                }
                1 -> {
                    // logo
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "logo", "logo", reader
                    )
                    mask = mask and 0x0000_0002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, JSON containing only "name" leaves the mask at ~0x1, so control goes to the
        // else branch and logo takes its default.
        if (mask == 0x0000_0003.inv()) {
            return ExchangeWeeklyListingExchangeDto(
                name = name!!,
                logo = logo!!,
            )
        } else {
            @Suppress("DEPRECATION")
            val constructorRef = this.constructorRef ?: ExchangeWeeklyListingExchangeDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask fills the Int parameter and null fills the marker slot; a null variable is
            // replaced by its default because its bit is still set.
            return constructorRef.newInstance(name, logo, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeWeeklyListingExchangeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.endObject()
    }

    @Volatile
    private var constructorRef:
            Constructor<ExchangeWeeklyListingExchangeDto>? = null
}
