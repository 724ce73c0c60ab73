/*
 * Reads and writes WhaleTrend7dPointDto as a JSON object with keys date and wallet_value_usd, and
 * maps the second key to walletValueUsd. fromJson records each key it reads as a cleared mask bit.
 * It then picks either the plain constructor or a cached reflective defaults constructor. toJson
 * always writes both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [WhaleTrend7dPointDto].
 */
class WhaleTrend7dPointDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleTrend7dPointDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("date", "wallet_value_usd")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * The boxed Double type lets a JSON null be read and written; unlike date, a null here is kept
     * instead of rejected.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "walletValueUsd")

    @Volatile
    private var constructorRef: Constructor<WhaleTrend7dPointDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WhaleTrend7dPointDto)"

    override fun fromJson(reader: JsonReader): WhaleTrend7dPointDto {
        var date: String? = null
        var walletValueUsd: Double? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("date", "date", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit null still clears bit 1, so null is stored directly and the
                    // declared default is not used.
                    walletValueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys have been seen, mask is -1 with bits 0 and 1 cleared. Example: if only
        // wallet_value_usd is present, mask is 0xFFFF_FFFD, and the reflective constructor takes
        // the default for date from bit 0.
        if (mask == 0xFFFF_FFFC.toInt()) {
            return WhaleTrend7dPointDto(
                date = date!!,
                walletValueUsd = walletValueUsd,
            )
        }
        // The boxed Double matches the nullable parameter; the int and marker parameters receive
        // the mask and null below.
        val localConstructor =
            constructorRef
                ?: (
                    WhaleTrend7dPointDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        Double::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
                )
        return localConstructor.newInstance(
            date,
            walletValueUsd,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WhaleTrend7dPointDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("wallet_value_usd")
        nullableDoubleAdapter.toJson(writer, value_.walletValueUsd)
        writer.endObject()
    }
}
