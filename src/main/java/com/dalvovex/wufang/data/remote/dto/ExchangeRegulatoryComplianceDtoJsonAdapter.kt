/*
 * Reads and writes ExchangeRegulatoryComplianceDto, whose four fields default to an empty string,
 * null and two empty lists. fromJson records the keys it has seen in a mask and rejects JSON null
 * for exchange_name, regions and summary, but accepts it for map_link. Complete objects go through
 * the normal constructor. Partial ones go through the cached synthetic constructor, so missing
 * fields get those defaults. toJson always writes all four keys.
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
 * [ExchangeRegulatoryComplianceDto] 的 Moshi 适配器
 */
class ExchangeRegulatoryComplianceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangeRegulatoryComplianceDto>() {

    /**
     * Looked up on the first partial object and reused afterwards; volatile makes the stored
     * reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeRegulatoryComplianceDto>? = null

    /**
     * Positions 0 to 3 here are the when branches and mask bits in fromJson. The JSON names are
     * snake case, while the first name passed to unexpectedNull is the camel-case property.
     */
    private val options = JsonReader.Options.of(
        "exchange_name",
        "map_link",
        "regions",
        "summary"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "exchangeName")
    /**
     * The nullable type lets a JSON null map_link become a null mapLink instead of an error.
     */
    private val nullableMapLinkAdapter: JsonAdapter<ExchangeRegulatoryMapLinkDto?> = moshi.adapter(
        ExchangeRegulatoryMapLinkDto::class.java,
        emptySet(),
        "mapLink"
    )
    private val regionListAdapter: JsonAdapter<List<ExchangeRegulatoryRegionDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ExchangeRegulatoryRegionDto::class.java),
        emptySet(),
        "regions"
    )
    private val summaryListAdapter: JsonAdapter<List<ExchangeRegulatorySummaryDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ExchangeRegulatorySummaryDto::class.java),
        emptySet(),
        "summary"
    )

    override fun fromJson(reader: JsonReader): ExchangeRegulatoryComplianceDto? {
        var exchangeName: String? = null
        var mapLink: ExchangeRegulatoryMapLinkDto? = null
        var regions: List<ExchangeRegulatoryRegionDto>? = null
        var summary: List<ExchangeRegulatorySummaryDto>? = null
        // 置位表示该参数使用默认值，读到字段后清除对应位
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    exchangeName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("exchangeName", "exchange_name", reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    // Bit 1 is cleared even when the value is null, so an explicit null counts as
                    // present and is kept instead of the default; both are null for this field.
                    mapLink = nullableMapLinkAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    regions = regionListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("regions", "regions", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    summary = summaryListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("summary", "summary", reader)
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 已读取全部字段（4 项）
        if (mask == -16) {
            // -16 is -1 with bits 0 to 3 cleared, meaning all four keys were seen. mapLink needs
            // no !! because null is a valid value.
            return ExchangeRegulatoryComplianceDto(
                exchangeName = exchangeName!!,
                mapLink = mapLink,
                regions = regions!!,
                summary = summary!!
            )
        }

        // Example: a body with only "exchange_name" leaves mask -2, so mapLink, regions and
        // summary take their defaults null, emptyList() and emptyList().
        @Suppress("DEPRECATION")
        val constructor = this.constructorRef ?: ExchangeRegulatoryComplianceDto::class.java.getDeclaredConstructor(
            String::class.java,
            ExchangeRegulatoryMapLinkDto::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter after the mask.
        return constructor.newInstance(
            exchangeName,
            mapLink,
            regions,
            summary,
            mask,
            null
        ) as ExchangeRegulatoryComplianceDto
    }

    /**
     * A null value throws instead of producing JSON null; wrap the adapter with nullSafe() to
     * allow it.
     */
    override fun toJson(writer: JsonWriter, value: ExchangeRegulatoryComplianceDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exchange_name")
        stringAdapter.toJson(writer, value.exchangeName)
        writer.name("map_link")
        // mapLink may be null here; the key is already written before the adapter emits the value.
        nullableMapLinkAdapter.toJson(writer, value.mapLink)
        writer.name("regions")
        regionListAdapter.toJson(writer, value.regions)
        writer.name("summary")
        summaryListAdapter.toJson(writer, value.summary)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeRegulatoryComplianceDto)"
}
