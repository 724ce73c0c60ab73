/*
 * Reads and writes ExchangeVolumeAnalysisChartDto as a JSON object with a single total key whose
 * value is an array of numeric arrays. fromJson skips unknown keys, rejects a JSON null for total,
 * and records in bit 0 of a mask whether total was seen. When it was, the plain constructor is
 * used; otherwise Kotlin's default-argument constructor, looked up once by reflection and cached,
 * supplies the empty-list default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeVolumeAnalysisChartDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<ExchangeVolumeAnalysisChartDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total")

    /**
     * Built through Types so Moshi resolves an adapter for each nesting level, with boxed Double
     * as the inner element type.
     */
    private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
            Double::class.javaObjectType)), emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<ExchangeVolumeAnalysisChartDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeVolumeAnalysisChartDto)".replace("ExchangeVolumeAnalysisChartDto",
            "ExchangeVolumeAnalysisChartDto")

    override fun fromJson(reader: JsonReader): ExchangeVolumeAnalysisChartDto {
        var total: List<List<Double>>? = null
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
                    total = listOfListOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                            reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()
        // Bit 0 cleared means total was read non-null, so total!! holds; an object such as {}
        // leaves mask0 at -1 and takes the else branch.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ExchangeVolumeAnalysisChartDto(
                    total!!
            )
        } else {
            @Suppress("RemoveRedundantQualifierName")
            val localConstructorRef =
                    this.constructorRef ?: ExchangeVolumeAnalysisChartDto::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // With bit 0 set, the null total passed here is replaced by the declared emptyList()
            // default; the last null fills the marker slot.
            return localConstructorRef.newInstance(
                    total,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeVolumeAnalysisChartDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        listOfListOfDoubleAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
