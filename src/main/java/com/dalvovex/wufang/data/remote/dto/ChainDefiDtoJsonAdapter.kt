/*
 * Reads and writes ChainDefiDto as a JSON object whose snake_case names chain_name and page_size
 * map to chainName and pageSize. fromJson decodes each known name with a shared String, List or
 * Int adapter, rejects JSON null for every field, and clears one mask bit for each field it saw.
 * When all five were seen it calls the normal constructor; otherwise it calls the cached synthetic
 * defaults constructor, so missing fields get their defaults. toJson writes all five names in
 * declaration order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainDefiDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChainDefiDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chain_name", "list", "count",
        "page", "page_size")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "chainName")

    /**
     * This adapter is built from a parameterized List type, so each element is decoded by whatever
     * adapter Moshi supplies for ChainDefiProtocolDto.
     */
    private val listOfChainDefiProtocolDtoAdapter:
            JsonAdapter<List<ChainDefiProtocolDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChainDefiProtocolDto::class.java),
        emptySet(), "list")

    /**
     * A single Int adapter serves count, page and page_size.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<ChainDefiDto>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ChainDefiDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChainDefiDto {
        // The Int slots start at 0 rather than null, so the reflective call always has a value for
        // its primitive int parameters. When a field is absent, the defaults constructor discards
        // this 0.
        var count: kotlin.Int? = 0
        var page: kotlin.Int? = 0
        var pageSize: kotlin.Int? = 0
        var chainName: kotlin.String? = null
        var list: kotlin.collections.List<ChainDefiProtocolDto>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    chainName = stringAdapter.fromJson(reader)
                    if (chainName == null) {
                        throw Util.unexpectedNull("chainName", "chain_name", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    list = listOfChainDefiProtocolDtoAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    page = intAdapter.fromJson(reader)
                    if (page == null) {
                        throw Util.unexpectedNull("page", "page", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    pageSize = intAdapter.fromJson(reader)
                    if (pageSize == null) {
                        throw Util.unexpectedNull("pageSize", "page_size", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names and their values are dropped, so extra fields do not fail the
                    // parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with its five low bits cleared, one for each field. For example, JSON
        // with only chain_name and list gives 0xfffffffc, so count, page and pageSize become 0, 1
        // and 20.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ChainDefiDto(
                chainName = chainName!!,
                list = list!!,
                count = count!!,
                page = page!!,
                pageSize = pageSize!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                ChainDefiDto::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                chainName,
                list,
                count,
                page,
                pageSize,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChainDefiDto?) {
        // Writing a null value throws, so callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chain_name")
        stringAdapter.toJson(writer, value.chainName)
        writer.name("list")
        listOfChainDefiProtocolDtoAdapter.toJson(writer, value.list)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("page_size")
        intAdapter.toJson(writer, value.pageSize)
        writer.endObject()
    }
}
