/*
 * Reads and writes PredictionMarketOIPlatformDto as a JSON object with nine snake_case keys.
 * fromJson matches each key to its index in options, decodes the value with one of four delegate
 * adapters taken from the Moshi instance, and clears that field's bit in an Int mask. When all
 * nine keys arrived, it calls the constructor directly. Otherwise it passes the mask to the data
 * class's default-arguments constructor, found once by reflection and cached, so absent fields
 * take their declared defaults. toJson always writes all nine keys in one fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PredictionMarketOIPlatformDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PredictionMarketOIPlatformDto>() {

    /**
     * The position of each name here decides its when branch in fromJson and the mask bit it
     * clears, so reordering names without renumbering both would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "platform",
        "platform_name",
        "list",
        "open_interest_7d_total",
        "open_interest_7d_total_text",
        "latest_open_interest",
        "latest_open_interest_text",
        "latest_open_interest_percent",
        "latest_open_interest_percent_text",
    )

    /**
     * One String adapter is shared by all five text fields, not only platform.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "platform")
    /**
     * Built from a parameterized List<PredictionMarketOIDailyDto> type so that Moshi supplies the
     * element adapter for the daily entries.
     */
    private val listOfPredictionMarketOIDailyDtoAdapter: JsonAdapter<List<PredictionMarketOIDailyDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PredictionMarketOIDailyDto::class.java),
            emptySet(),
            "list",
        )
    /**
     * Requests the primitive long adapter, and the same instance decodes both Long fields.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "openInterest7dTotal")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latestOpenInterestPercent")

    @Volatile private var constructorRef: Constructor<PredictionMarketOIPlatformDto>? = null

    override fun fromJson(reader: JsonReader): PredictionMarketOIPlatformDto {
        // -1 has every bit set, meaning every field still takes its default; reading the key at
        // options index i clears bit i. Example: with only platform and list present, -1 and ~1
        // and ~4 gives 0xFFFFFFFA.
        var mask = -1
        var platform: String? = null
        var platformName: String? = null
        var list: List<PredictionMarketOIDailyDto>? = null
        // Primitive-typed fields start at zero rather than null because the reflective constructor
        // call must unbox them even when their mask bit says the default will be used.
        var openInterest7dTotal: Long? = 0L
        var openInterest7dTotalText: String? = null
        var latestOpenInterest: Long? = 0L
        var latestOpenInterestText: String? = null
        var latestOpenInterestPercent: Double? = 0.0
        var latestOpenInterestPercentText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the options index of a known key and -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    platform = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property throws a JsonDataException
                    // naming both the property and the JSON key, rather than falling back to the
                    // default.
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "platform", reader)
                    }
                    // Clears bit 0. A repeated key clears it again, so the last value wins and the
                    // mask stays the same.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    platformName = stringAdapter.fromJson(reader)
                    if (platformName == null) {
                        throw Util.unexpectedNull("platformName", "platform_name", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    list = listOfPredictionMarketOIDailyDtoAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    openInterest7dTotal = longAdapter.fromJson(reader)
                    if (openInterest7dTotal == null) {
                        throw Util.unexpectedNull("openInterest7dTotal", "open_interest_7d_total", reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    openInterest7dTotalText = stringAdapter.fromJson(reader)
                    if (openInterest7dTotalText == null) {
                        throw Util.unexpectedNull("openInterest7dTotalText", "open_interest_7d_total_text", reader)
                    }
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    latestOpenInterest = longAdapter.fromJson(reader)
                    if (latestOpenInterest == null) {
                        throw Util.unexpectedNull("latestOpenInterest", "latest_open_interest", reader)
                    }
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    latestOpenInterestText = stringAdapter.fromJson(reader)
                    if (latestOpenInterestText == null) {
                        throw Util.unexpectedNull("latestOpenInterestText", "latest_open_interest_text", reader)
                    }
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    latestOpenInterestPercent = doubleAdapter.fromJson(reader)
                    if (latestOpenInterestPercent == null) {
                        throw Util.unexpectedNull("latestOpenInterestPercent", "latest_open_interest_percent", reader)
                    }
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    latestOpenInterestPercentText = stringAdapter.fromJson(reader)
                    if (latestOpenInterestPercentText == null) {
                        throw Util.unexpectedNull("latestOpenInterestPercentText", "latest_open_interest_percent_text", reader)
                    }
                    // Bit 8 belongs to the last field, so a complete object leaves mask at
                    // 0xFFFFFE00.
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields from
                    // the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // Fast path: all fields present.
        if (mask == 0xFFFFFE00.toInt()) {
            // Each !! holds here because a bit is cleared only after its value has passed the null
            // check.
            @Suppress("UNCHECKED_CAST")
            return PredictionMarketOIPlatformDto(
                platform = platform!!,
                platformName = platformName!!,
                list = list!!,
                openInterest7dTotal = openInterest7dTotal!!,
                openInterest7dTotalText = openInterest7dTotalText!!,
                latestOpenInterest = latestOpenInterest!!,
                latestOpenInterestText = latestOpenInterestText!!,
                latestOpenInterestPercent = latestOpenInterestPercent!!,
                latestOpenInterestPercentText = latestOpenInterestPercentText!!,
            )
        }

        // Slow path: invoke the synthetic default-arguments constructor with the mask.
        val localConstructor = constructorRef ?: run {
            // The parameter types mirror the primary constructor, followed by the Int mask and the
            // marker type Kotlin appends to default-arguments constructors. Adding or reordering a
            // DTO property means changing this list, options and the mask constants together.
            val c = PredictionMarketOIPlatformDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Double::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = c
            c
        }

        // Set bits make the constructor use the declared defaults, so the null strings and
        // placeholder zeros of absent fields never reach the object; the trailing null fills the
        // marker slot.
        return localConstructor.newInstance(
            platform,
            platformName,
            list,
            openInterest7dTotal,
            openInterest7dTotalText,
            latestOpenInterest,
            latestOpenInterestText,
            latestOpenInterestPercent,
            latestOpenInterestPercentText,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PredictionMarketOIPlatformDto?) {
        // Null input is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every property is written under its JSON name in options order, so default-valued fields
        // still appear and the output reads back through fromJson's fast path.
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("platform_name")
        stringAdapter.toJson(writer, value_.platformName)
        writer.name("list")
        listOfPredictionMarketOIDailyDtoAdapter.toJson(writer, value_.list)
        writer.name("open_interest_7d_total")
        longAdapter.toJson(writer, value_.openInterest7dTotal)
        writer.name("open_interest_7d_total_text")
        stringAdapter.toJson(writer, value_.openInterest7dTotalText)
        writer.name("latest_open_interest")
        longAdapter.toJson(writer, value_.latestOpenInterest)
        writer.name("latest_open_interest_text")
        stringAdapter.toJson(writer, value_.latestOpenInterestText)
        writer.name("latest_open_interest_percent")
        doubleAdapter.toJson(writer, value_.latestOpenInterestPercent)
        writer.name("latest_open_interest_percent_text")
        stringAdapter.toJson(writer, value_.latestOpenInterestPercentText)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 51 equals the length of the fixed label built below, so the builder never
        // resizes.
        return buildString(capacity = 51) {
            append("GeneratedJsonAdapter(").append("PredictionMarketOIPlatformDto").append(')')
        }
    }
}
