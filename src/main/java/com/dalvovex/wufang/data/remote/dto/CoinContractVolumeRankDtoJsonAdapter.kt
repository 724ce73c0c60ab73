/*
 * Reads and writes CoinContractVolumeRankDto as a JSON object with nine optional keys, using one
 * Moshi adapter per field type. fromJson matches each key by its index in options, stores the
 * decoded value and clears the matching bit in a presence mask. When every key was seen, it calls
 * the primary constructor. Otherwise it passes the mask to the Kotlin defaults constructor, which
 * is found once by reflection and cached, so absent keys take the class defaults. toJson writes
 * the same keys back in the same order.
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
 * JSON adapter for [CoinContractVolumeRankDto]. Maps `range_type` key to `rangeType` val.
 */
class CoinContractVolumeRankDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CoinContractVolumeRankDto>() {

    /**
     * Order matters: each name's index is both its branch number in fromJson and the bit it
     * clears, so range_type is index 3 and clears bit 3 (value 8).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "label",
        "symbol",
        "range_type",
        "latest_time",
        "value_unit",
        "list",
        "count",
        "exchange_tab",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Shared by rangeType and count, which both hold a boxed Int that may be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "rangeType")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "latestTime")

    private val nullableListOfCoinContractVolumeRankItemDtoAdapter: JsonAdapter<List<CoinContractVolumeRankItemDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CoinContractVolumeRankItemDto::class.java,
            ),
            emptySet(),
            "list",
        )

    private val nullableListOfOptionsOIRatioTabDtoAdapter: JsonAdapter<List<OptionsOIRatioTabDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OptionsOIRatioTabDto::class.java,
            ),
            emptySet(),
            "exchangeTab",
        )

    /**
     * Holds the defaults constructor after the first object with a missing key is read; it is
     * volatile so a value stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<CoinContractVolumeRankDto>? = null

    override fun fromJson(reader: JsonReader): CoinContractVolumeRankDto {
        var title: String? = null
        var label: String? = null
        var symbol: String? = null
        var rangeType: Int? = null
        var latestTime: Long? = null
        var valueUnit: String? = null
        var list: List<CoinContractVolumeRankItemDto>? = null
        var count: Int? = null
        var exchangeTab: List<OptionsOIRatioTabDto>? = null
        // All bits start set, and a set bit means the key was not read. For example, JSON with
        // only title and list clears bits 0 and 6, turning -1 into -66.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is present with a JSON null still clears its bit and gives null, the same
            // as the default; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    symbol = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    rangeType = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    latestTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    valueUnit = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    list = nullableListOfCoinContractVolumeRankItemDtoAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    exchangeTab = nullableListOfOptionsOIRatioTabDtoAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
            }
        }
        // After the object closes, a mask of -512 means bits 0 to 8 were all cleared, that is,
        // every key appeared.
        reader.endObject()
        // All nine fields present: call the primary constructor directly.
        if (mask == -512) {
            return CoinContractVolumeRankDto(
                title = title,
                label = label,
                symbol = symbol,
                rangeType = rangeType,
                latestTime = latestTime,
                valueUnit = valueUnit,
                list = list,
                count = count,
                exchangeTab = exchangeTab,
            )
        }
        // Some fields missing: use the synthetic defaults constructor with the presence mask.
        val cached = constructorRef
        val ctor = cached ?: run {
            // Matches the defaults constructor's signature: the nine property types, then a
            // primitive int for the mask and the marker type.
            val params = arrayOf(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                List::class.java,
                Int::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            val local = CoinContractVolumeRankDto::class.java
                .getDeclaredConstructor(*params)
            constructorRef = local
            local
        }
        // Bits still set in mask tell the constructor to use the default for those parameters; the
        // final null fills the marker slot.
        return ctor.newInstance(
            title,
            label,
            symbol,
            rangeType,
            latestTime,
            valueUnit,
            list,
            count,
            exchangeTab,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CoinContractVolumeRankDto?,
    ) {
        // A null DTO is rejected; callers that need to write null must wrap the adapter.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Every key is written whether its value is null or not; whether null values appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value_.symbol)
        writer.name("range_type")
        nullableIntAdapter.toJson(writer, value_.rangeType)
        writer.name("latest_time")
        nullableLongAdapter.toJson(writer, value_.latestTime)
        writer.name("value_unit")
        nullableStringAdapter.toJson(writer, value_.valueUnit)
        writer.name("list")
        nullableListOfCoinContractVolumeRankItemDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("exchange_tab")
        nullableListOfOptionsOIRatioTabDtoAdapter.toJson(writer, value_.exchangeTab)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("CoinContractVolumeRankDto")
            append(')')
        }
}
