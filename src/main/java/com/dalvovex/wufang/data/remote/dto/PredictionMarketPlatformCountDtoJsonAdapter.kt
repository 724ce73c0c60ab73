/*
 * Converts between JSON objects with snake_case keys and PredictionMarketPlatformCountDto using
 * Moshi's streaming reader and writer. The options table maps each of the twelve keys to an index.
 * fromJson walks the object once, storing each value in a local and clearing that key's bit in an
 * Int mask. Once the object closes, the mask picks the plain constructor when every key was seen,
 * or a reflected default-argument constructor, cached in constructorRef, when any key is missing.
 * toJson writes all twelve properties back under the same keys, reusing the three delegate
 * adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PredictionMarketPlatformCountDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PredictionMarketPlatformCountDto>() {
    /**
     * Positions in this list are the indexes selectName returns, so their order must match the
     * when branches in fromJson and the bit each branch clears; inserting a key in the middle
     * shifts every later index and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "platform",
        "platform_name",
        "market_count_24h",
        "market_count_24h_text",
        "market_count",
        "market_count_text",
        "market_count_24h_percent",
        "market_count_24h_percent_text",
        "latest_snapshot_hour",
        "baseline_expected_hour",
        "baseline_snapshot_hour",
        "baseline_market_count",
    )

    /**
     * One String adapter serves all eight text properties; the last argument only labels the
     * lookup for Moshi's error reporting.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "platform")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "marketCount24h")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "marketCount24hPercent")

    @Volatile
    private var constructorRef: Constructor<PredictionMarketPlatformCountDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PredictionMarketPlatformCountDto)"

    override fun fromJson(reader: JsonReader): PredictionMarketPlatformCountDto {
        // Each bit still set marks a property that was absent and takes its default value
        var mask0 = -1
        // Text locals start as null and numbers as zero, so an absent key leaves a placeholder
        // that the mask tells the constructor to replace with a default.
        var platform: String? = null
        var platformName: String? = null
        var marketCount24h: Long = 0L
        var marketCount24hText: String? = null
        var marketCount: Long = 0L
        var marketCountText: String? = null
        var marketCount24hPercent: Double = 0.0
        var marketCount24hPercentText: String? = null
        var latestSnapshotHour: String? = null
        var baselineExpectedHour: String? = null
        var baselineSnapshotHour: String? = null
        var baselineMarketCount: Long = 0L
        // Throws if the next token does not start an object, so a top-level array or null fails
        // instead of returning a DTO.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, including nested
                    // objects, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws JsonDataException from Util.unexpectedNull,
                    // naming both the property and the JSON key; only an absent key falls back to
                    // a default.
                    platform =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "platform",
                            "platform",
                            reader,
                        )
                    // 0xfffffffe is all ones except the lowest bit, so this clears bit 0. A
                    // duplicate key overwrites the local and clears the same bit again.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    platformName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "platformName",
                            "platform_name",
                            reader,
                        )
                    // Each branch clears the bit equal to its key index, so index 1 uses
                    // 0xfffffffd, index 2 uses 0xfffffffb, and so on.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    marketCount24h =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "marketCount24h",
                            "market_count_24h",
                            reader,
                        )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    marketCount24hText =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "marketCount24hText",
                            "market_count_24h_text",
                            reader,
                        )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    marketCount =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "marketCount",
                            "market_count",
                            reader,
                        )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    marketCountText =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "marketCountText",
                            "market_count_text",
                            reader,
                        )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    marketCount24hPercent =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "marketCount24hPercent",
                            "market_count_24h_percent",
                            reader,
                        )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    marketCount24hPercentText =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "marketCount24hPercentText",
                            "market_count_24h_percent_text",
                            reader,
                        )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    latestSnapshotHour =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "latestSnapshotHour",
                            "latest_snapshot_hour",
                            reader,
                        )
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    baselineExpectedHour =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "baselineExpectedHour",
                            "baseline_expected_hour",
                            reader,
                        )
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    baselineSnapshotHour =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "baselineSnapshotHour",
                            "baseline_snapshot_hour",
                            reader,
                        )
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    baselineMarketCount =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "baselineMarketCount",
                            "baseline_market_count",
                            reader,
                        )
                    // Bit 11 is the highest bit in use, so the full-object check below compares
                    // against 0xfffff000, the value left once bits 0 to 11 are cleared.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with all twelve keys present the mask is 0xfffff000 and the plain constructor
        // runs. If only platform_name is missing, bit 1 stays set, the mask is 0xfffff002, and the
        // reflected path runs.
        return if (mask0 == 0xfffff000.toInt()) {
            // The as String casts cannot fail here, because a cleared bit means that local was
            // assigned a non-null value.
            PredictionMarketPlatformCountDto(
                platform = platform as String,
                platformName = platformName as String,
                marketCount24h = marketCount24h,
                marketCount24hText = marketCount24hText as String,
                marketCount = marketCount,
                marketCountText = marketCountText as String,
                marketCount24hPercent = marketCount24hPercent,
                marketCount24hPercentText = marketCount24hPercentText as String,
                latestSnapshotHour = latestSnapshotHour as String,
                baselineExpectedHour = baselineExpectedHour as String,
                baselineSnapshotHour = baselineSnapshotHour as String,
                baselineMarketCount = baselineMarketCount,
            )
        } else {
            // The parameter list must be the DTO's twelve property types followed by the Int mask
            // and the marker type, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PredictionMarketPlatformCountDto> =
                this.constructorRef ?:
                    PredictionMarketPlatformCountDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Double::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
            // Primitives are boxed for the reflective call. The constructor keeps values whose
            // bits are cleared and uses defaults for bits still set, and the trailing null fills
            // the marker parameter.
            localConstructor.newInstance(
                platform,
                platformName,
                marketCount24h,
                marketCount24hText,
                marketCount,
                marketCountText,
                marketCount24hPercent,
                marketCount24hPercentText,
                latestSnapshotHour,
                baselineExpectedHour,
                baselineSnapshotHour,
                baselineMarketCount,
                mask0,
                null,
            )
        }
    }

    /**
     * Every property is written, defaults included, so the output always carries all twelve keys;
     * these names must match the options table for the output to read back through fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: PredictionMarketPlatformCountDto?) {
        // A null value throws rather than writing a JSON null; wrapping this adapter with
        // nullSafe() is what permits null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("platform_name")
        stringAdapter.toJson(writer, value_.platformName)
        writer.name("market_count_24h")
        longAdapter.toJson(writer, value_.marketCount24h)
        writer.name("market_count_24h_text")
        stringAdapter.toJson(writer, value_.marketCount24hText)
        writer.name("market_count")
        longAdapter.toJson(writer, value_.marketCount)
        writer.name("market_count_text")
        stringAdapter.toJson(writer, value_.marketCountText)
        writer.name("market_count_24h_percent")
        doubleAdapter.toJson(writer, value_.marketCount24hPercent)
        writer.name("market_count_24h_percent_text")
        stringAdapter.toJson(writer, value_.marketCount24hPercentText)
        writer.name("latest_snapshot_hour")
        stringAdapter.toJson(writer, value_.latestSnapshotHour)
        writer.name("baseline_expected_hour")
        stringAdapter.toJson(writer, value_.baselineExpectedHour)
        writer.name("baseline_snapshot_hour")
        stringAdapter.toJson(writer, value_.baselineSnapshotHour)
        writer.name("baseline_market_count")
        longAdapter.toJson(writer, value_.baselineMarketCount)
        writer.endObject()
    }
}
