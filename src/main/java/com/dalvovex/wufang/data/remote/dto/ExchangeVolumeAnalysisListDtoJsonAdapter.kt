/*
 * Converts ExchangeVolumeAnalysisListDto to and from JSON, mapping snake_case keys to the Kotlin
 * properties. Reading takes any order of keys and skips unknown ones, and each accepted key clears
 * one bit in a presence mask. If all twelve keys were seen, the data class constructor is called
 * directly. Otherwise a defaults-aware constructor is looked up once by reflection, cached, and
 * given the mask so that absent properties take their declared defaults. Writing emits all twelve
 * keys in a fixed order, using the same child adapters as reading.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExchangeVolumeAnalysisListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeVolumeAnalysisListDto>() {
    /**
     * The position of each name here is the index selectName returns, so the cases in fromJson and
     * the mask bits (bit n for index n) depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cycle", "cycle_text", "title", "avg_daily_volume", "avg_daily_volume_text",
        "change_percent", "change_percent_text", "change_period", "change_period_text",
        "summary_text", "chart", "composition",
    )

    /**
     * One String adapter serves all nine string fields; the third argument only names a field for
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cycle")
    /**
     * The boxed Double type lets the adapter produce and accept null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "avgDailyVolume")
    private val nullableExchangeVolumeAnalysisChartDtoAdapter: JsonAdapter<ExchangeVolumeAnalysisChartDto?> = moshi.adapter(ExchangeVolumeAnalysisChartDto::class.java, emptySet(), "chart")
    /**
     * The adapter is looked up by the parameterized List type so that each element is decoded as
     * ExchangeVolumeCompositionDto.
     */
    private val listOfExchangeVolumeCompositionDtoAdapter: JsonAdapter<List<ExchangeVolumeCompositionDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeVolumeCompositionDto::class.java), emptySet(), "composition")

    /**
     * Volatile so that a constructor stored by one thread is seen by others; concurrent first
     * calls may each look it up, and the last stored result is kept.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<ExchangeVolumeAnalysisListDto>? = null

    /**
     * The capacity passed to buildString only sizes the buffer and does not limit the text.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ExchangeVolumeAnalysisListDto").append(')')
    }

    /**
     * A key that appears twice keeps its last value, since each case overwrites its local and
     * clears a bit that is already clear.
     */
    override fun fromJson(reader: JsonReader): ExchangeVolumeAnalysisListDto {
        reader.beginObject()
        var cycle: String? = null
        var cycleText: String? = null
        var title: String? = null
        var avgDailyVolume: Double? = null
        var avgDailyVolumeText: String? = null
        var changePercent: Double? = null
        var changePercentText: String? = null
        var changePeriod: String? = null
        var changePeriodText: String? = null
        var summaryText: String? = null
        var chart: ExchangeVolumeAnalysisChartDto? = null
        var composition: List<ExchangeVolumeCompositionDto>? = null

        // Each cleared bit marks a field that was present in the JSON.
        var mask = -1
        // Keys may come in any order; the loop ends at the object's closing brace.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are dropped together with their values, so extra
                    // fields from the server do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a non-null string throws, even though leaving the
                    // key out would give the default empty string.
                    cycle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cycle", "cycle", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    cycleText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cycleText", "cycle_text", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x4.inv()
                }

                // Nullable fields accept JSON null, and the bit is still cleared, so an explicit
                // null and an absent key both end as null.
                3 -> {
                    avgDailyVolume = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    avgDailyVolumeText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avgDailyVolumeText", "avg_daily_volume_text", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    changePercent = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    changePercentText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("changePercentText", "change_percent_text", reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    changePeriod = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("changePeriod", "change_period", reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    changePeriodText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("changePeriodText", "change_period_text", reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    summaryText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("summaryText", "summary_text", reader)
                    mask = mask and 0x200.inv()
                }

                // A null chart is stored as given; the chart adapter is called only when the key
                // is present.
                10 -> {
                    chart = nullableExchangeVolumeAnalysisChartDtoAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    // A null composition throws, while an absent key gives the default empty list.
                    composition = listOfExchangeVolumeCompositionDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("composition", "composition", reader)
                    mask = mask and 0x800.inv()
                }

                else -> {}
            }
        }
        // Consumes the closing brace, and the reader enforces that the object is complete.
        reader.endObject()
        // All twelve low bits clear means every key was read. For example, with only "title"
        // missing the mask is 0xfffff004 and the reflective path below is taken.
        if (mask == 0xfffff000.toInt()) {
            // The non-null assertions hold because each of these bits is cleared only after a
            // non-null value has been stored.
            return ExchangeVolumeAnalysisListDto(
                cycle = cycle!!,
                cycleText = cycleText!!,
                title = title!!,
                avgDailyVolume = avgDailyVolume,
                avgDailyVolumeText = avgDailyVolumeText!!,
                changePercent = changePercent,
                changePercentText = changePercentText!!,
                changePeriod = changePeriod!!,
                changePeriodText = changePeriodText!!,
                summaryText = summaryText!!,
                chart = chart,
                composition = composition!!,
            )
        }
        // Missing fields fall back to the defaults of the synthetic constructor.
        val localConstructor = constructorRef
            ?: ExchangeVolumeAnalysisListDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
                String::class.java, Double::class.javaObjectType, String::class.java, String::class.java,
                String::class.java, String::class.java, ExchangeVolumeAnalysisChartDto::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The mask goes in the Int slot and tells the constructor which arguments to replace with
        // defaults; the null fills the marker slot. In the example above, bit 0x4 makes title the
        // empty string.
        return localConstructor.newInstance(
            cycle,
            cycleText,
            title,
            avgDailyVolume,
            avgDailyVolumeText,
            changePercent,
            changePercentText,
            changePeriod,
            changePeriodText,
            summaryText,
            chart,
            composition,
            mask,
            null,
        )
    }

    /**
     * The adapter is not null-tolerant itself; callers that need nulls wrap it with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ExchangeVolumeAnalysisListDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, including defaults, so reading the output back always takes the
        // direct constructor path.
        writer.beginObject()
        writer.name("cycle")
        stringAdapter.toJson(writer, value.cycle)
        writer.name("cycle_text")
        stringAdapter.toJson(writer, value.cycleText)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        // Null numbers go through the nullable adapter; whether the key then appears depends on
        // the writer's serializeNulls setting.
        writer.name("avg_daily_volume")
        nullableDoubleAdapter.toJson(writer, value.avgDailyVolume)
        writer.name("avg_daily_volume_text")
        stringAdapter.toJson(writer, value.avgDailyVolumeText)
        writer.name("change_percent")
        nullableDoubleAdapter.toJson(writer, value.changePercent)
        writer.name("change_percent_text")
        stringAdapter.toJson(writer, value.changePercentText)
        writer.name("change_period")
        stringAdapter.toJson(writer, value.changePeriod)
        writer.name("change_period_text")
        stringAdapter.toJson(writer, value.changePeriodText)
        writer.name("summary_text")
        stringAdapter.toJson(writer, value.summaryText)
        writer.name("chart")
        nullableExchangeVolumeAnalysisChartDtoAdapter.toJson(writer, value.chart)
        // Composition is never null here, so the list adapter always writes an array, which may be
        // empty.
        writer.name("composition")
        listOfExchangeVolumeCompositionDtoAdapter.toJson(writer, value.composition)
        writer.endObject()
    }
}
