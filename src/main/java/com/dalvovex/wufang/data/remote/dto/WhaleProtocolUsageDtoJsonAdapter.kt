/*
 * Converts WhaleProtocolUsageDto to and from JSON with Moshi. Keys are matched by index, and each
 * key seen clears a mask bit. The mask then decides between the direct constructor and a cached
 * reflective defaults constructor. toJson writes the four keys in options order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleProtocolUsageDtoJsonAdapter(moshi: Moshi): JsonAdapter<WhaleProtocolUsageDto>() {
    /**
     * Index order must match the when branches and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("call_count", "volume_eth", "protocol_name",
            "protocol_category")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "callCount")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "volumeEth")
    /**
     * Serves both protocolName and protocolCategory.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "protocolName")
    @Volatile
    private var constructorRef: Constructor<WhaleProtocolUsageDto>? = null

    /**
     * 43 is the exact length: 21 prefix characters, 21 for the class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("WhaleProtocolUsageDto").append(')')
            }

    override fun fromJson(reader: JsonReader): WhaleProtocolUsageDto {
        var callCount: Int? = null
        var volumeEth: Double? = null
        var protocolName: String? = null
        var protocolCategory: String? = null
        // Each bit still set in mask0 marks a property absent from the JSON, left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped below; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is kept as null, the same result as an absent key.
                    callCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    volumeEth = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    protocolName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    protocolCategory = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Equality means all four low bits were cleared. For {"call_count":3,"volume_eth":1.5},
        // mask0 ends at 0xfffffffc, so the else branch runs.
        return if (mask0 == 0xfffffff0.toInt()) {
            WhaleProtocolUsageDto(
                callCount,
                volumeEth,
                protocolName,
                protocolCategory
                )
        } else {
            // The trailing Int receives the mask, and the marker parameter receives null; since
            // every default in WhaleProtocolUsageDto is null, both branches give the same field
            // values.
            val localConstructor: Constructor<WhaleProtocolUsageDto> = constructorRef ?:
            WhaleProtocolUsageDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Double::class.javaObjectType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(callCount, volumeEth, protocolName, protocolCategory, mask0, null)
        }
    }

    /**
     * Each key is always named, even with a null value; how a null appears depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: WhaleProtocolUsageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("call_count")
        nullableIntAdapter.toJson(writer, value_.callCount)
        writer.name("volume_eth")
        nullableDoubleAdapter.toJson(writer, value_.volumeEth)
        writer.name("protocol_name")
        nullableStringAdapter.toJson(writer, value_.protocolName)
        writer.name("protocol_category")
        nullableStringAdapter.toJson(writer, value_.protocolCategory)
        writer.endObject()
    }
}
