/*
 * Reads and writes WhaleProtocolPreferenceDto as a JSON object, passing each value to a shared
 * string, Double or usage-list adapter. Reading records in a bitmask which of the six keys
 * appeared. If all six did, the data class is built directly; otherwise a cached reflective
 * constructor applies the declared defaults, which are null for the five scalars and an empty list
 * for usages. Writing emits the six keys in option order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleProtocolPreferenceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WhaleProtocolPreferenceDto>() {
    /**
     * Position here is both the selectName result and the mask bit index, so all three must stay
     * in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dominant",
        "defi_ratio",
        "defi_ratio_pct",
        "confidence",
        "confidence_pct",
        "usages",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dominant")

    /**
     * Shared by the four Double properties and boxed, so a JSON null decodes to null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "defiRatio")

    /**
     * Each element is decoded by whatever adapter Moshi resolves for WhaleProtocolUsageDto.
     */
    private val listOfWhaleProtocolUsageDtoAdapter: JsonAdapter<List<WhaleProtocolUsageDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WhaleProtocolUsageDto::class.java
            ), emptySet(), "usages"
        )

    @Volatile
    private var constructorRef: Constructor<WhaleProtocolPreferenceDto>? = null

    override fun fromJson(reader: JsonReader): WhaleProtocolPreferenceDto {
        var dominant: String? = null
        var defiRatio: Double? = null
        var defiRatioPct: Double? = null
        var confidence: Double? = null
        var confidencePct: Double? = null
        var usages: List<WhaleProtocolUsageDto>? = null
        // Reading key i clears bit i; for example, an object with only dominant and usages leaves
        // 0xffffffde, with bits 1 to 4 still set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dominant = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    defiRatio = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    defiRatioPct = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    confidence = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    confidencePct = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    usages = listOfWhaleProtocolUsageDtoAdapter.fromJson(reader)
                    // An explicit null fails with JsonDataException; only an absent key gets the
                    // emptyList default.
                    if (usages == null) {
                        throw Util.unexpectedNull("usages", "usages", reader)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has bits 0 to 5 clear, meaning all six keys were read and no default is
        // needed.
        if (mask == 0xffffffc0.toInt()) {
            return WhaleProtocolPreferenceDto(
                dominant = dominant,
                defiRatio = defiRatio,
                defiRatioPct = defiRatioPct,
                confidence = confidence,
                confidencePct = confidencePct,
                usages = usages as List<WhaleProtocolUsageDto>,
            )
        } else {
            // Parameters are the six properties, the defaults mask and a null marker, looked up
            // once and kept in constructorRef.
            val localConstructor: Constructor<WhaleProtocolPreferenceDto> =
                this.constructorRef ?: WhaleProtocolPreferenceDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // In the 0xffffffde example, dominant and usages come from JSON while the four Doubles
            // take their null defaults, whatever values are passed.
            return localConstructor.newInstance(
                dominant,
                defiRatio,
                defiRatioPct,
                confidence,
                confidencePct,
                usages,
                mask,
                null
            )
        }
    }

    /**
     * The usages list is non-null, so it is always written as an array, while null scalars go to
     * the writer as null.
     */
    override fun toJson(writer: JsonWriter, value: WhaleProtocolPreferenceDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dominant")
        nullableStringAdapter.toJson(writer, value.dominant)
        writer.name("defi_ratio")
        nullableDoubleAdapter.toJson(writer, value.defiRatio)
        writer.name("defi_ratio_pct")
        nullableDoubleAdapter.toJson(writer, value.defiRatioPct)
        writer.name("confidence")
        nullableDoubleAdapter.toJson(writer, value.confidence)
        writer.name("confidence_pct")
        nullableDoubleAdapter.toJson(writer, value.confidencePct)
        writer.name("usages")
        listOfWhaleProtocolUsageDtoAdapter.toJson(writer, value.usages)
        writer.endObject()
    }

    /**
     * 48 is the exact length: 21 for the prefix, 26 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("WhaleProtocolPreferenceDto").append(')')
    }
}
