/*
 * Converts MarketSentimentOverviewDto to and from JSON with Moshi, using the snake_case keys
 * snapshot_hour, page_updated_at, fetched_at and market_sentiment_index. fromJson reads each key
 * into a local variable and records in a bit mask which keys were present. If all four were read,
 * it calls the plain constructor. Otherwise it calls Kotlin's default-argument constructor, which
 * it finds by reflection and then caches. toJson writes all four keys in a fixed order and rejects
 * a null object.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketSentimentOverviewDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketSentimentOverviewDto>() {
    @Volatile
    private var constructorRef: Constructor<MarketSentimentOverviewDto>? = null

    /**
     * selectName returns a key's index in this list (0 to 3), or -1 for any other key, and the
     * when branches below switch on that index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("snapshot_hour", "page_updated_at", "fetched_at", "market_sentiment_index")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "snapshotHour")

    private val nullableMarketSentimentMetricDtoAdapter: JsonAdapter<MarketSentimentMetricDto?> =
        moshi.adapter(MarketSentimentMetricDto::class.java, emptySet(), "marketSentimentIndex")

    override fun toString(): String = ("GeneratedJsonAdapter(" + "MarketSentimentOverviewDto" + ")")

    override fun fromJson(reader: JsonReader): MarketSentimentOverviewDto {
        var snapshotHour: String? = null
        var pageUpdatedAt: String? = null
        var fetchedAt: String? = null
        var marketSentimentIndex: MarketSentimentMetricDto? = null
        // All bits start set, and reading key n clears bit 2^n; any bit still set tells the
        // synthetic constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for any of the three string keys throws here instead of falling
                    // back to a default.
                    snapshotHour = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "snapshotHour",
                        "snapshot_hour",
                        reader,
                    )
                    mask = mask and (1.inv())
                }

                1 -> {
                    pageUpdatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pageUpdatedAt",
                        "page_updated_at",
                        reader,
                    )
                    mask = mask and (2.inv())
                }

                2 -> {
                    fetchedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fetchedAt",
                        "fetched_at",
                        reader,
                    )
                    mask = mask and (4.inv())
                }

                3 -> {
                    // An explicit JSON null is kept and its bit is still cleared, so only an
                    // absent key falls back to the default.
                    marketSentimentIndex = nullableMarketSentimentMetricDtoAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 1, 2, 4 and 8 were all cleared, so every key was read. For
        // example, if fetched_at and market_sentiment_index are missing, mask is 0xfffffffc, bits
        // 4 and 8 stay set, and the reflective path supplies their defaults.
        if (mask == 0xfffffff0.toInt()) {
            return MarketSentimentOverviewDto(
                snapshotHour = snapshotHour!!,
                pageUpdatedAt = pageUpdatedAt!!,
                fetchedAt = fetchedAt!!,
                marketSentimentIndex = marketSentimentIndex,
            )
        } else {
            // The parameter types are the four fields, the int mask and the marker type that
            // Kotlin's default constructor carries; the trailing null in newInstance fills the
            // marker slot.
            val localConstructor: Constructor<MarketSentimentOverviewDto> =
                this.constructorRef ?: MarketSentimentOverviewDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    MarketSentimentMetricDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                snapshotHour,
                pageUpdatedAt,
                fetchedAt,
                marketSentimentIndex,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MarketSentimentOverviewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("snapshot_hour")
        stringAdapter.toJson(writer, value_.snapshotHour)
        writer.name("page_updated_at")
        stringAdapter.toJson(writer, value_.pageUpdatedAt)
        writer.name("fetched_at")
        stringAdapter.toJson(writer, value_.fetchedAt)
        writer.name("market_sentiment_index")
        nullableMarketSentimentMetricDtoAdapter.toJson(writer, value_.marketSentimentIndex)
        writer.endObject()
    }
}
