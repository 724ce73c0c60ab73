/*
 * Converts SearchResultSectionDto to and from JSON with Moshi, using the keys name, tab, icon,
 * count, list_count and list. fromJson reads the object once. It matches each key against the
 * options table, decodes the value with one of three delegate adapters, and clears that key's bit
 * in a mask. At the end it calls the primary constructor if every key appeared; otherwise it uses
 * a reflective constructor that fills in defaults, cached in constructorRef. toJson writes all six
 * keys in a fixed order, so its output read back always takes the direct constructor path.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class SearchResultSectionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultSectionDto>() {

    /**
     * Key order sets the index selectName returns, from name at 0 to list at 5, and that index
     * picks both the branch in fromJson and the mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "tab", "icon", "count", "list_count", "list")

    /**
     * One String adapter serves name, tab and icon; the last argument is the property name Moshi
     * reports in errors.
     */
    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java, emptySet(), "name")
    /**
     * Looked up for primitive int and shared by count and listCount.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.javaPrimitiveType!!, emptySet(), "count")
    /**
     * Decodes list as List<SearchResultItemDto> with whatever adapter Moshi resolves for that
     * element type.
     */
    private val listOfSearchResultItemDtoAdapter: JsonAdapter<kotlin.collections.List<com.dalvovex.wufang.data.remote.dto.SearchResultItemDto>> = moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java, com.dalvovex.wufang.data.remote.dto.SearchResultItemDto::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<SearchResultSectionDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"SearchResultSectionDto"})"

    override fun fromJson(reader: JsonReader): SearchResultSectionDto? {
        // Starting at -1 sets all 32 bits; each of the low six bits stays set while its key is
        // missing.
        var mask = -1
        var name: kotlin.String? = null
        var tab: kotlin.String? = null
        var icon: kotlin.String? = null
        // The int slots start at 0, not null, because reflection cannot pass null to the
        // constructor's primitive int parameters; the mask bit, not this value, decides whether
        // the default applies.
        var count: kotlin.Int? = 0
        var listCount: kotlin.Int? = 0
        var list: kotlin.collections.List<com.dalvovex.wufang.data.remote.dto.SearchResultItemDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws even though the field has a default; only an
                    // absent key gets the default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    // A repeated key overwrites the earlier value and clears the same bit again.
                    mask = mask and (1.inv())
                }
                1 -> {
                    tab = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tab", "tab", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    listCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listCount", "list_count", reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    list = listOfSearchResultItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and (32.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with its low six bits cleared, reached only once all six keys were
        // read. If only name and list were present, the mask is 0xffffffde and the reflective
        // branch runs.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters have non-null markers, so just call the constructor directly
            return SearchResultSectionDto(name!!, tab!!, icon!!, count!!, listCount!!, list!!)
        } else {
            // The looked-up constructor takes the six properties, then an int mask and a marker;
            // for each set bit it uses the declared default instead of the passed value.
            val localConstructor: Constructor<SearchResultSectionDto> = this.constructorRef ?: SearchResultSectionDto::class.java.getDeclaredConstructor(kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType, kotlin.collections.List::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Absent strings and list go in as null and are replaced by defaults because their
            // bits are set; the trailing null fills the marker slot.
            return localConstructor.newInstance(name, tab, icon, count, listCount, list, mask, null)
        }
    }

    /**
     * Null is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SearchResultSectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, defaults included, so no key is ever omitted.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("tab")
        stringAdapter.toJson(writer, value_.tab)

        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)

        writer.name("count")
        intAdapter.toJson(writer, value_.count)

        writer.name("list_count")
        intAdapter.toJson(writer, value_.listCount)

        writer.name("list")
        listOfSearchResultItemDtoAdapter.toJson(writer, value_.list)

        writer.endObject()
    }
}
