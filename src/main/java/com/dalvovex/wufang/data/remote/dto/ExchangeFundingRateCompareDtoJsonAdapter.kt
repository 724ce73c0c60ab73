/*
 * Converts between ExchangeFundingRateCompareDto and a JSON object with seven optional keys.
 * fromJson reads each key it knows through a cached per-type adapter, accepts null for every key,
 * and clears one bit of mask0 for each key it sees. If all seven keys appeared, it calls the
 * constructor directly. Otherwise it passes the mask to a defaults constructor that is found by
 * reflection once and then cached. toJson writes all seven keys in a fixed order, passing null
 * values to the writer as they are.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Delegate adapters are resolved once from the given Moshi instance and shared by every call.
 */
class ExchangeFundingRateCompareDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeFundingRateCompareDto>() {
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ExchangeFundingRateCompareDto").append(')')
    }

    /**
     * The index selectName returns follows this order, from 0 for count to 6 for title, and it
     * sets both the when branch taken and the mask bit cleared.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "interval_text",
        "list", "stat_time_ms", "symbol", "symbol_tab", "title")

    /**
     * javaObjectType asks Moshi for the boxed Integer, so the adapter can read and write JSON
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    /**
     * This one adapter reads and writes interval_text, symbol and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "intervalText")

    private val nullableListOfExchangeFundingRateCompareItemDtoAdapter:
        JsonAdapter<List<ExchangeFundingRateCompareItemDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        ExchangeFundingRateCompareItemDto::class.java), emptySet(), "list")

    /**
     * The boxed Long type lets a null stat_time_ms pass through.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "statTimeMs")

    private val nullableListOfOptionsOIRatioTabDtoAdapter:
        JsonAdapter<List<OptionsOIRatioTabDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        OptionsOIRatioTabDto::class.java), emptySet(), "symbolTab")

    /**
     * The cached constructor is shared across calls. The volatile field makes a constructor stored
     * by one thread visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeFundingRateCompareDto>? = null

    override fun fromJson(reader: JsonReader): ExchangeFundingRateCompareDto {
        val result: ExchangeFundingRateCompareDto
        // Bits 0 to 6 follow the option order, and any bit still set at the end marks a key that
        // was absent.
        var mask0 = -1
        // The locals start as null, the same as the declared defaults, yet an absent key still
        // keeps its bit set, so the constructor applies the default itself.
        var count: Int? = null
        var intervalText: String? = null
        var list: List<ExchangeFundingRateCompareItemDto>? = null
        var statTimeMs: Long? = null
        var symbol: String? = null
        var symbolTab: List<OptionsOIRatioTabDto>? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check: a JSON null is stored and still clears the bit, so
                    // an explicit null and a missing key both end up null.
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    intervalText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    list = nullableListOfExchangeFundingRateCompareItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    statTimeMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    symbol = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    symbolTab = nullableListOfOptionsOIRatioTabDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has the low seven bits cleared, so the direct call happens only when every
        // key was present. For example, an object holding only count and title leaves 0xffffffbe
        // and takes the reflective path.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            result = ExchangeFundingRateCompareDto(
                count = count,
                intervalText = intervalText,
                list = list,
                statTimeMs = statTimeMs,
                symbol = symbol,
                symbolTab = symbolTab,
                title = title
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef ?:
                ExchangeFundingRateCompareDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, String::class.java,
                List::class.java, Long::class.javaObjectType, String::class.java, List::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                // Storing the constructor here lets later reads skip the getDeclaredConstructor
                // lookup.
                this.constructorRef = it
            }
            // The mask goes in as the primitive int parameter matched in the lookup, and the
            // trailing marker argument is always null.
            result = localConstructorRef.newInstance(
                count,
                intervalText,
                list,
                statTimeMs,
                symbol,
                symbolTab,
                title,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ExchangeFundingRateCompareDto?) {
        // Null is rejected here, and writing a nullable value needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even when it is null. Whether a null entry shows up in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("interval_text")
        nullableStringAdapter.toJson(writer, value.intervalText)
        writer.name("list")
        nullableListOfExchangeFundingRateCompareItemDtoAdapter.toJson(writer, value.list)
        writer.name("stat_time_ms")
        nullableLongAdapter.toJson(writer, value.statTimeMs)
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value.symbol)
        writer.name("symbol_tab")
        nullableListOfOptionsOIRatioTabDtoAdapter.toJson(writer, value.symbolTab)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
