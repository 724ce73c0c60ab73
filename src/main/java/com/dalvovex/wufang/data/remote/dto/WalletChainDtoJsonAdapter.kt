/*
 * Converts WalletChainDto to and from a JSON object with Moshi, mapping snake_case keys such as
 * chain_type and chain_id onto its eight nullable properties. Reading walks the object once. Each
 * recognised key is dispatched by its index in options to a shared String, Long or Int adapter,
 * and that key's bit in a mask is cleared; unknown keys are skipped. When all eight bits end up
 * cleared, the primary constructor is called. Otherwise the mask goes to the Kotlin
 * default-argument constructor, which is found by reflection once and cached. Writing emits all
 * eight keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletChainDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletChainDto>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for key
     * through 7 for evm_group, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "symbol",
        "chain_type", "network", "level", "chain_id", "evm_group")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * The boxed Long type lets a JSON null be held as null instead of being forced into a
     * primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "chainId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "evmGroup")

    @Volatile
    private var constructorRef: Constructor<WalletChainDto>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("WalletChainDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletChainDto {
        var key: String? = null
        var name: String? = null
        var symbol: String? = null
        var chainType: String? = null
        var network: String? = null
        var level: String? = null
        var chainId: Long? = null
        var evmGroup: Int? = null
        // All 32 bits start set, and each key that is read clears its bit, so a set bit among the
        // low eight marks a property absent from the JSON. A key given as explicit null still
        // clears its bit and yields null rather than the default. A repeated key overwrites the
        // earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    symbol = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    chainType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    network = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    chainId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    evmGroup = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF00 means bits 0 to 7 are all cleared. For example, JSON with only key and
        // chain_id leaves -1 with bits 0 and 6 cleared, which is 0xFFFFFFBE, so the reflective
        // branch runs and the other six properties take their declared defaults.
        if (mask0 == 0xFFFFFF00.toInt()) {
            return WalletChainDto(
                key = key,
                name = name,
                symbol = symbol,
                chainType = chainType,
                network = network,
                level = level,
                chainId = chainId,
                evmGroup = evmGroup,
            )
        } else {
            // The parameter list is the eight property types, then the int mask and the marker
            // type that Kotlin adds to default-argument constructors; the trailing null fills the
            // marker slot.
            val localConstructor = constructorRef ?:
                    @Suppress("DEPRECATION")
            WalletChainDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                String::class.java, String::class.java,
                String::class.java, String::class.java, Long::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return localConstructor.newInstance(
                key,
                name,
                symbol,
                chainType,
                network,
                level,
                chainId,
                evmGroup,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * Null property values are handed to the nullable adapters, but a null object is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: WalletChainDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value_.symbol)
        writer.name("chain_type")
        nullableStringAdapter.toJson(writer, value_.chainType)
        writer.name("network")
        nullableStringAdapter.toJson(writer, value_.network)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value_.level)
        writer.name("chain_id")
        nullableLongAdapter.toJson(writer, value_.chainId)
        writer.name("evm_group")
        nullableIntAdapter.toJson(writer, value_.evmGroup)
        writer.endObject()
    }
}
