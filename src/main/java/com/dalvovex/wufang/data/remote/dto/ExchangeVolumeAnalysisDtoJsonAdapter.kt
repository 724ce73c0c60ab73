/*
 * Maps ExchangeVolumeAnalysisDto to and from a JSON object with keys tab and list, handing each
 * value to the adapter Moshi supplies for its type. fromJson clears bit 0 of a mask when it reads
 * tab and bit 1 when it reads list. It uses the plain constructor if both were present, or
 * otherwise a default-argument constructor found by reflection and cached. tab must not be JSON
 * null, while list may be.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeVolumeAnalysisDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeVolumeAnalysisDto>() {
    /**
     * Index 0 is tab and 1 is list; these indices drive the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tab", "list")

    private val listOfExchangeCycleTabDtoAdapter: JsonAdapter<List<ExchangeCycleTabDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeCycleTabDto::class.java),
                    emptySet(), "tab")

    /**
     * Nullable, so a JSON null under list becomes a null property instead of an error.
     */
    private val exchangeVolumeAnalysisListDtoAdapter: JsonAdapter<ExchangeVolumeAnalysisListDto?> =
            moshi.adapter(ExchangeVolumeAnalysisListDto::class.java, emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<ExchangeVolumeAnalysisDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeVolumeAnalysisDto)".replace("ExchangeVolumeAnalysisDto",
            "ExchangeVolumeAnalysisDto")

    override fun fromJson(reader: JsonReader): ExchangeVolumeAnalysisDto {
        var tab: List<ExchangeCycleTabDto>? = null
        var list: ExchangeVolumeAnalysisListDto? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tab = listOfExchangeCycleTabDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tab",
                            "tab", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // An explicit null still clears bit 1, so list is set from the value, which is
                    // null, rather than from its default.
                    list = exchangeVolumeAnalysisListDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both keys were seen. If only tab
        // arrives, mask0 stays 0xFFFFFFFE with bit 1 set, and list falls back to its null default.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ExchangeVolumeAnalysisDto(
                    tab!!,
                    list
            )
        } else {
            @Suppress("RemoveRedundantQualifierName")
            val localConstructorRef =
                    this.constructorRef ?: ExchangeVolumeAnalysisDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        ExchangeVolumeAnalysisListDto::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                            .also { this.constructorRef = it }
            // Without tab, bit 0 stays set and the null tab argument is replaced by emptyList();
            // the final null fills the marker parameter.
            return localConstructorRef.newInstance(
                    tab,
                    list,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeVolumeAnalysisDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tab")
        listOfExchangeCycleTabDtoAdapter.toJson(writer, value_.tab)
        writer.name("list")
        exchangeVolumeAnalysisListDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
