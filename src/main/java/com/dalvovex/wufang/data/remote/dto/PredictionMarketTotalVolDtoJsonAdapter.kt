/*
 * Converts PredictionMarketTotalVolDto to and from JSON with Moshi, passing each value to a
 * per-type adapter built once when the adapter is constructed. fromJson walks the object's keys,
 * matches them against a fixed name table, and records in a bitmask which of the nine properties
 * were present. When all nine appear, it calls the primary constructor. Otherwise it calls the
 * Kotlin synthetic default-argument constructor through reflection and caches that lookup. toJson
 * writes all nine keys back in the same fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PredictionMarketTotalVolDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PredictionMarketTotalVolDto>() {
    @Volatile
    private var constructorRef: Constructor<PredictionMarketTotalVolDto>? = null
    /**
     * The position of each name here is the branch number selectName returns in fromJson, so
     * reordering this list means renumbering those branches and the mask bits they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_volume",
        "total_volume_text", "latest_date", "latest_date_is_common", "latest_day_volume",
        "latest_day_volume_text", "latest_day_volume_percent", "latest_day_volume_percent_text",
        "platforms")

    /**
     * One Long adapter serves both total_volume and latest_day_volume.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "totalVolume")

    /**
     * Reused for all four String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "totalVolumeText")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "latestDateIsCommon")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "latestDayVolumePercent")

    /**
     * Built from a parameterized List type, so each element is read and written through Moshi's
     * adapter for PredictionMarketPlatformVolDto.
     */
    private val listOfPredictionMarketPlatformVolDtoAdapter:
            JsonAdapter<List<PredictionMarketPlatformVolDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            PredictionMarketPlatformVolDto::class.java), emptySet(), "platforms")

    /**
     * The capacity of 49 fits the fixed text exactly: 21 characters for GeneratedJsonAdapter(, 27
     * for the class name, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("PredictionMarketTotalVolDto").append(')') }

    /**
     * Reads one JSON object; an explicit JSON null for any key throws through Util.unexpectedNull,
     * while a missing key falls back to the property's default.
     */
    override fun fromJson(reader: JsonReader): PredictionMarketTotalVolDto {
        // All bits start set, and each key read clears its own bit (0x0001 for total_volume up to
        // 0x0100 for platforms), so a set bit among the low nine marks an absent property.
        var mask0 = -1
        // These are placeholders only: if the key never appears, its mask bit makes the synthetic
        // constructor apply the default instead of this value.
        var totalVolume: Long = 0L
        var totalVolumeText: String? = null
        var latestDate: String? = null
        var latestDateIsCommon: Int = 0
        var latestDayVolume: Long = 0L
        var latestDayVolumeText: String? = null
        var latestDayVolumePercent: Double = 0.0
        var latestDayVolumePercentText: String? = null
        var platforms: List<PredictionMarketPlatformVolDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped by skipping both name and value, so extra fields in
                    // the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and clearing an already cleared
                    // bit changes nothing.
                    totalVolume = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalVolume",
                            "total_volume", reader)

                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    totalVolumeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalVolumeText", "total_volume_text", reader)

                    mask0 = mask0 and 0x0002.inv()
                }
                2 -> {
                    latestDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latestDate",
                            "latest_date", reader)

                    mask0 = mask0 and 0x0004.inv()
                }
                3 -> {
                    latestDateIsCommon = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("latestDateIsCommon",
                            "latest_date_is_common", reader)

                    mask0 = mask0 and 0x0008.inv()
                }
                4 -> {
                    latestDayVolume = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latestDayVolume", "latest_day_volume", reader)

                    mask0 = mask0 and 0x0010.inv()
                }
                5 -> {
                    latestDayVolumeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latestDayVolumeText", "latest_day_volume_text", reader)

                    mask0 = mask0 and 0x0020.inv()
                }
                6 -> {
                    latestDayVolumePercent = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("latestDayVolumePercent",
                            "latest_day_volume_percent", reader)

                    mask0 = mask0 and 0x0040.inv()
                }
                7 -> {
                    latestDayVolumePercentText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latestDayVolumePercentText", "latest_day_volume_percent_text", reader)

                    mask0 = mask0 and 0x0080.inv()
                }
                8 -> {
                    platforms = listOfPredictionMarketPlatformVolDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("platforms", "platforms", reader)

                    mask0 = mask0 and 0x0100.inv()
                }
            }
        }
        reader.endObject()
        // With all nine keys read, mask0 is -1 with bits 0 to 8 cleared, that is 0xFFFFFE00; any
        // missing key leaves its bit set and fails this test.
        if (mask0 == 0xfffffe00.toInt()) {
            // Non-null value for all non-primitive, non-default parameters, therefore use the
            // primary constructor
            return PredictionMarketTotalVolDto(
                totalVolume = totalVolume,
                totalVolumeText = totalVolumeText!!,
                latestDate = latestDate!!,
                latestDateIsCommon = latestDateIsCommon,
                latestDayVolume = latestDayVolume,
                latestDayVolumeText = latestDayVolumeText!!,
                latestDayVolumePercent = latestDayVolumePercent,
                latestDayVolumePercentText = latestDayVolumePercentText!!,
                platforms = platforms!!
            )
        } else {
            // Reflection required. Call the synthetic constructor.
            val localConstructor: Constructor<PredictionMarketTotalVolDto> = this.constructorRef
                    ?: PredictionMarketTotalVolDto::class.java.getDeclaredConstructor(java.lang.Long.TYPE,
                kotlin.String::class.java, kotlin.String::class.java, java.lang.Integer.TYPE,
                java.lang.Long.TYPE, kotlin.String::class.java, java.lang.Double.TYPE,
                kotlin.String::class.java, List::class.java, kotlin.Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The synthetic constructor takes the nine values and then the mask, whose set bits
            // select defaults. For example, if only total_volume and platforms are present, mask0
            // is 0xFFFFFEFE, so the other seven use their defaults and their null or zero
            // placeholders are ignored. The trailing null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                totalVolume, // totalVolume: kotlin.Long
                totalVolumeText, // totalVolumeText: kotlin.String
                latestDate, // latestDate: kotlin.String
                latestDateIsCommon, // latestDateIsCommon: kotlin.Int
                latestDayVolume, // latestDayVolume: kotlin.Long
                latestDayVolumeText, // latestDayVolumeText: kotlin.String
                latestDayVolumePercent, // latestDayVolumePercent: kotlin.Double
                latestDayVolumePercentText, // latestDayVolumePercentText: kotlin.String
                platforms, // platforms: kotlin.collections.List<com.dalvovex.wufang.data.remote.dto.PredictionMarketPlatformVolDto>
                mask0, // mask0
                null, // DefaultConstructorMarker
                )
        }
    }

    /**
     * Writes every property, defaults included, so the output always has all nine keys in the
     * order of options; a null value_ throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PredictionMarketTotalVolDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_volume")
        longAdapter.toJson(writer, value_.totalVolume)
        writer.name("total_volume_text")
        stringAdapter.toJson(writer, value_.totalVolumeText)
        writer.name("latest_date")
        stringAdapter.toJson(writer, value_.latestDate)
        writer.name("latest_date_is_common")
        intAdapter.toJson(writer, value_.latestDateIsCommon)
        writer.name("latest_day_volume")
        longAdapter.toJson(writer, value_.latestDayVolume)
        writer.name("latest_day_volume_text")
        stringAdapter.toJson(writer, value_.latestDayVolumeText)
        writer.name("latest_day_volume_percent")
        doubleAdapter.toJson(writer, value_.latestDayVolumePercent)
        writer.name("latest_day_volume_percent_text")
        stringAdapter.toJson(writer, value_.latestDayVolumePercentText)
        writer.name("platforms")
        // Nested platform entries go through the list adapter, which writes them as a JSON array.
        listOfPredictionMarketPlatformVolDtoAdapter.toJson(writer, value_.platforms)
        writer.endObject()
    }
}
