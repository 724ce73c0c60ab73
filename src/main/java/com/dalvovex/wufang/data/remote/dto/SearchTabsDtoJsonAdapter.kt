/*
 * Reads and writes SearchTabsDto as a JSON object with the keys state, keyword, current_type,
 * total and tabs, handing each value to a Moshi adapter built once in the constructor. fromJson
 * records which keys arrived in a bitmask. When all five arrive it calls the constructor directly;
 * otherwise it calls the Kotlin defaults constructor through reflection, so absent keys take their
 * declared defaults. toJson writes all five keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SearchTabsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchTabsDto>() {
    /**
     * The key order here fixes the indices that selectName returns, so each when branch in
     * fromJson depends on this position, and reordering the names means reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("state", "keyword", "current_type",
        "total", "tabs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "state")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "total")

    private val listOfSearchTabDtoAdapter: JsonAdapter<List<SearchTabDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchTabDto::class.java),
            emptySet(), "tabs")

    /**
     * Holds the reflective defaults constructor after its first lookup, so later objects with
     * missing keys skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<SearchTabsDto>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("SearchTabsDto").append(')')
        }

    override fun fromJson(reader: JsonReader): SearchTabsDto {
        var state: String? = null
        var keyword: String? = null
        var currentType: String? = null
        var total: Int? = 0
        var tabs: List<SearchTabDto>? = null
        // Bit i stays set while the i-th key is absent, and each branch clears its own bit, so a
        // repeated key just overwrites the value and leaves the mask unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws through Util.unexpectedNull rather than
                    // falling back to the default; only an absent key gets the default.
                    state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                            "state", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    keyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword",
                            "keyword", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    currentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentType",
                            "current_type", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    tabs = listOfSearchTabDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
                            "tabs", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all five low bits leaves 0xffffffe0. If only state and total were read, bits 0
        // and 3 are cleared, giving 0xfffffff6, so the reflective path runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SearchTabsDto(
                state = state!!,
                keyword = keyword!!,
                currentType = currentType!!,
                total = total!!,
                tabs = tabs!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SearchTabsDto> = this.constructorRef ?:
                SearchTabsDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                        }
            // The mask tells the defaults constructor which arguments to replace: in that example,
            // set bits 1, 2 and 4 make keyword, currentType and tabs take their defaults, and
            // their null slots are ignored, while the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                state,
                keyword,
                currentType,
                total,
                tabs,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchTabsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Default values are written as well, so an object read from sparse JSON is written back
        // with all five keys.
        writer.beginObject()
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("keyword")
        stringAdapter.toJson(writer, value_.keyword)
        writer.name("current_type")
        stringAdapter.toJson(writer, value_.currentType)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("tabs")
        listOfSearchTabDtoAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }
}
