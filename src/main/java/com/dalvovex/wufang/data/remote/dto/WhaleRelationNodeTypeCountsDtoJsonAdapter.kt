/*
 * Reads and writes WhaleRelationNodeTypeCountsDto as a flat JSON object of five nullable integers
 * keyed cex, dex, related_wallet, defi and bridge. fromJson tracks the keys it has seen in a bit
 * mask, then calls the plain constructor when all five appear and otherwise the cached reflective
 * defaults constructor. toJson always writes all five keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleRelationNodeTypeCountsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleRelationNodeTypeCountsDto>() {
    /**
     * The order fixes the index selectName returns and therefore the bit each branch clears: cex
     * is bit 0 and bridge is bit 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cex", "dex", "related_wallet", "defi", "bridge")

    /**
     * A single nullable Int adapter decodes and encodes all five counts.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "cex")

    @Volatile
    private var constructorRef: Constructor<WhaleRelationNodeTypeCountsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WhaleRelationNodeTypeCountsDto)"

    override fun fromJson(reader: JsonReader): WhaleRelationNodeTypeCountsDto {
        reader.beginObject()
        var cex: Int? = null
        var dex: Int? = null
        var relatedWallet: Int? = null
        var defi: Int? = null
        var bridge: Int? = null
        // Bit n stays set until key n is read, even when its value is null; unknown keys leave the
        // mask untouched.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cex = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    dex = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    relatedWallet = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    defi = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    bridge = nullableIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with bits 0 to 4 cleared, so all five keys were present. For example, a body
        // with only cex and defi gives -1 and ~1 and ~8 = -10, which takes the defaults path.
        if (mask == -32) {
            return WhaleRelationNodeTypeCountsDto(cex, dex, relatedWallet, defi, bridge)
        }
        // The synthetic constructor ends with the int mask and the marker argument; it is looked
        // up on first need and kept in constructorRef.
        val ctor = constructorRef ?: WhaleRelationNodeTypeCountsDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Every default here is null, and a missing key leaves its variable null, so both paths
        // produce the same field values.
        return ctor.newInstance(cex, dex, relatedWallet, defi, bridge, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: WhaleRelationNodeTypeCountsDto?) {
        // A null value is refused; callers needing null output must wrap this adapter with
        // nullSafe.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("cex")
        nullableIntAdapter.toJson(writer, value.cex)
        writer.name("dex")
        nullableIntAdapter.toJson(writer, value.dex)
        writer.name("related_wallet")
        nullableIntAdapter.toJson(writer, value.relatedWallet)
        writer.name("defi")
        nullableIntAdapter.toJson(writer, value.defi)
        writer.name("bridge")
        nullableIntAdapter.toJson(writer, value.bridge)
        writer.endObject()
    }
}
