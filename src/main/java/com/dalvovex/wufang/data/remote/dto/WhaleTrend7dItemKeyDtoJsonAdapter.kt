/*
 * Reads and writes WhaleTrend7dItemKeyDto as a JSON object with string keys blockchain and
 * address, both handled by one shared string adapter. fromJson clears one mask bit for each key it
 * reads. It then uses the plain constructor when both keys were present, or a cached reflective
 * constructor that lets the class default the missing one. toJson always writes both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [WhaleTrend7dItemKeyDto].
 */
class WhaleTrend7dItemKeyDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleTrend7dItemKeyDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("blockchain", "address")

    /**
     * Serves both fields; a JSON null for either field makes fromJson throw through
     * Util.unexpectedNull instead of storing null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "blockchain")

    @Volatile
    private var constructorRef: Constructor<WhaleTrend7dItemKeyDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WhaleTrend7dItemKeyDto)"

    override fun fromJson(reader: JsonReader): WhaleTrend7dItemKeyDto {
        var blockchain: String? = null
        var address: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    blockchain =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("blockchain", "blockchain", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    address =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("address", "address", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFF_FFFC is -1 with bits 0 and 1 cleared, so both keys were read. Example: if only
        // address is present, mask is 0xFFFF_FFFD, and bit 0 tells the reflective constructor to
        // use the declared default for blockchain.
        if (mask == 0xFFFF_FFFC.toInt()) {
            return WhaleTrend7dItemKeyDto(
                blockchain = blockchain!!,
                address = address!!,
            )
        }
        // Cached after the first lookup; the trailing marker type selects the defaults constructor
        // over the ordinary one.
        val localConstructor =
            constructorRef
                ?: (
                    WhaleTrend7dItemKeyDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
                )
        return localConstructor.newInstance(
            blockchain,
            address,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WhaleTrend7dItemKeyDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blockchain")
        stringAdapter.toJson(writer, value_.blockchain)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.endObject()
    }
}
