/*
 * Converts between JSON objects and ChainDefiProtocolDto with Moshi, accepting keys in any order
 * and skipping unknown ones. fromJson matches each key against a fixed options table, decodes it
 * with a per-type adapter and clears one mask bit per key seen. The mask then picks either the
 * plain constructor, when all nine keys appeared, or a cached reflective call to Kotlin's
 * default-arguments constructor. toJson writes the same nine keys back in table order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChainDefiProtocolDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChainDefiProtocolDto>() {
    /**
     * selectName returns a key's position in this table, so the when branches and mask bits in
     * fromJson follow this order and must be changed together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rank", "protocol_name",
        "category", "chain_tvl", "chain_tvl_display", "chain_total_tvl",
        "chain_total_tvl_display", "share_pct", "share_pct_display")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "rank")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "protocolName")

    /**
     * Serves all seven optional fields; a JSON null comes back as null and is stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "category")

    /**
     * Looked up on the first partial object and then reused; Volatile publishes the stored value,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChainDefiProtocolDto>? = null

    /**
     * 42 is the exact length: 21 prefix characters, 20 for the class name and 1 paren.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ChainDefiProtocolDto").append(')') }

    override fun fromJson(reader: JsonReader): ChainDefiProtocolDto {
        // The 0 is only a placeholder; when the key is absent its bit stays set and the
        // constructor's default replaces it.
        var rank: Int? = 0
        var protocolName: String? = null
        var category: String? = null
        var chainTvl: String? = null
        var chainTvlDisplay: String? = null
        var chainTotalTvl: String? = null
        var chainTotalTvlDisplay: String? = null
        var sharePct: String? = null
        var sharePctDisplay: String? = null
        // All bits start set, and bit n is cleared once key n is read, so a bit still set means
        // use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null field throws instead of falling back to the
                    // default.
                    rank = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("rank", "rank", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    protocolName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("protocolName", "protocol_name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // An explicit null still clears the bit, so it counts as present.
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    chainTvl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    chainTvlDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    chainTotalTvl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    chainTotalTvlDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    sharePct = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    sharePctDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Only bits 0 to 8 are used, so 0xfffffe00 means all nine keys were read; an object with
        // just rank and protocol_name leaves 0xfffffffc and goes the reflective way.
        if (mask0 == 0xfffffe00.toInt()) {
            // The !! holds because a bit is cleared only after a non-null assignment.
            return ChainDefiProtocolDto(
                rank = rank!!,
                protocolName = protocolName!!,
                category = category,
                chainTvl = chainTvl,
                chainTvlDisplay = chainTvlDisplay,
                chainTotalTvl = chainTotalTvl,
                chainTotalTvlDisplay = chainTotalTvlDisplay,
                sharePct = sharePct,
                sharePctDisplay = sharePctDisplay,
            )
        } else {
            // The signature is the nine properties, then the Int mask and the marker Kotlin adds
            // to default-arguments constructors.
            val localConstructor = this.constructorRef ?:
                ChainDefiProtocolDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Fields whose bit is still set receive their declared defaults, and the trailing null
            // fills the marker slot.
            return localConstructor.newInstance(
                rank,
                protocolName,
                category,
                chainTvl,
                chainTvlDisplay,
                chainTotalTvl,
                chainTotalTvlDisplay,
                sharePct,
                sharePctDisplay,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChainDefiProtocolDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.name("protocol_name")
        stringAdapter.toJson(writer, value_.protocolName)
        // Optional fields are always named, but Moshi's writer drops a null value unless
        // serializeNulls is on.
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("chain_tvl")
        nullableStringAdapter.toJson(writer, value_.chainTvl)
        writer.name("chain_tvl_display")
        nullableStringAdapter.toJson(writer, value_.chainTvlDisplay)
        writer.name("chain_total_tvl")
        nullableStringAdapter.toJson(writer, value_.chainTotalTvl)
        writer.name("chain_total_tvl_display")
        nullableStringAdapter.toJson(writer, value_.chainTotalTvlDisplay)
        writer.name("share_pct")
        nullableStringAdapter.toJson(writer, value_.sharePct)
        writer.name("share_pct_display")
        nullableStringAdapter.toJson(writer, value_.sharePctDisplay)
        writer.endObject()
    }
}
