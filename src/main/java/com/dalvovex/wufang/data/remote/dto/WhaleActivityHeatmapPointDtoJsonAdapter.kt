/*
 * Converts between snake_case JSON objects and WhaleActivityHeatmapPointDto using Moshi's
 * streaming reader and writer. fromJson accepts keys in any order and matches each against a fixed
 * option list. It keeps the values in locals and records which keys appeared in a bit mask. When
 * all eleven keys were seen, it calls the primary constructor. Otherwise it looks up Kotlin's
 * synthetic defaults constructor once, caches it, and passes the mask so that missing parameters
 * take their defaults. toJson writes every property back under its JSON key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleActivityHeatmapPointDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleActivityHeatmapPointDto>() {

    /**
     * selectName returns the position of a matched key in this list, and the `when` branches in
     * fromJson depend on those positions. Reordering or inserting a name without renumbering the
     * branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "weekday_utc",
        "hour_utc",
        "transaction_count",
        "transaction_value_usd",
        "transaction_value_display",
        "active_day_count",
        "activity_score",
        "activity_score_display",
        "coverage_start_at",
        "coverage_end_at",
        "fetched_at",
    )

    /**
     * One adapter per value type is shared by all fields of that type. For example, this one reads
     * all four Int fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "weekdayUtc",
    )
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "transactionValueUsd",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "transactionValueDisplay",
    )

    @Volatile
    private var constructorRef: Constructor<WhaleActivityHeatmapPointDto>? = null

    override fun fromJson(reader: JsonReader): WhaleActivityHeatmapPointDto {
        // Starts with every bit set. Each key that is read clears bit n, where n is its option
        // index. A bit still set afterwards means that property was absent and should take its
        // default.
        var mask = -1
        var weekdayUtc: Int? = null
        var hourUtc: Int? = null
        var transactionCount: Int? = null
        var transactionValueUsd: Double? = null
        var transactionValueDisplay: String? = null
        var activeDayCount: Int? = null
        var activityScore: Double? = null
        var activityScoreDisplay: String? = null
        var coverageStartAt: String? = null
        var coverageEndAt: String? = null
        var fetchedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options has index -1. Its name and value are skipped, so
                    // unknown fields are ignored instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit and passes null onward. If a key
                    // appears twice, the later value wins.
                    weekdayUtc = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    hourUtc = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    transactionCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    transactionValueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    transactionValueDisplay = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    activeDayCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    activityScore = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    activityScoreDisplay = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    coverageStartAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    coverageEndAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    fetchedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }
            }
        }
        reader.endObject()

        // -2048 is -1 with the low 11 bits cleared, since 2048 is 2^11. Only when all eleven keys
        // were present can the primary constructor be used directly. For example, a JSON object
        // holding only weekday_utc and hour_utc leaves the mask at -4, so it goes the reflective
        // route.
        if (mask == -2048) {
            return WhaleActivityHeatmapPointDto(
                weekdayUtc,
                hourUtc,
                transactionCount,
                transactionValueUsd,
                transactionValueDisplay,
                activeDayCount,
                activityScore,
                activityScoreDisplay,
                coverageStartAt,
                coverageEndAt,
                fetchedAt,
            )
        }

        // The signature matches Kotlin's synthetic defaults constructor: the eleven boxed
        // parameter types, then an int mask, then the marker type. A mismatch would make
        // getDeclaredConstructor throw NoSuchMethodException.
        val ctor = constructorRef ?: WhaleActivityHeatmapPointDto::class.java.getDeclaredConstructor(
            Integer::class.java,
            Integer::class.java,
            Integer::class.java,
            java.lang.Double::class.java,
            String::class.java,
            Integer::class.java,
            java.lang.Double::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // The mask tells the synthetic constructor which arguments to replace with defaults. The
        // final null fills the marker parameter.
        return ctor.newInstance(
            weekdayUtc,
            hourUtc,
            transactionCount,
            transactionValueUsd,
            transactionValueDisplay,
            activeDayCount,
            activityScore,
            activityScoreDisplay,
            coverageStartAt,
            coverageEndAt,
            fetchedAt,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WhaleActivityHeatmapPointDto?) {
        // Null input is rejected here. Callers that need to write null wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, including null ones. Whether a null property actually appears in
        // the output depends on the writer's serializeNulls setting.
        writer.name("weekday_utc"); nullableIntAdapter.toJson(writer, value_.weekdayUtc)
        writer.name("hour_utc"); nullableIntAdapter.toJson(writer, value_.hourUtc)
        writer.name("transaction_count"); nullableIntAdapter.toJson(writer, value_.transactionCount)
        writer.name("transaction_value_usd"); nullableDoubleAdapter.toJson(writer, value_.transactionValueUsd)
        writer.name("transaction_value_display"); nullableStringAdapter.toJson(writer, value_.transactionValueDisplay)
        writer.name("active_day_count"); nullableIntAdapter.toJson(writer, value_.activeDayCount)
        writer.name("activity_score"); nullableDoubleAdapter.toJson(writer, value_.activityScore)
        writer.name("activity_score_display"); nullableStringAdapter.toJson(writer, value_.activityScoreDisplay)
        writer.name("coverage_start_at"); nullableStringAdapter.toJson(writer, value_.coverageStartAt)
        writer.name("coverage_end_at"); nullableStringAdapter.toJson(writer, value_.coverageEndAt)
        writer.name("fetched_at"); nullableStringAdapter.toJson(writer, value_.fetchedAt)
        writer.endObject()
    }

    /**
     * The capacity of 50 is exactly the length of the fixed text, so the builder never grows.
     */
    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(WhaleActivityHeatmapPointDto)")
        }
}
