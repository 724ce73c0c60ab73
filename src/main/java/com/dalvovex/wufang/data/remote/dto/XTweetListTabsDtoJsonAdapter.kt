/*
 * Converts JSON objects with the keys default, default_tab and list to and from XTweetListTabsDto
 * for Moshi. fromJson reads the keys in any order into locals and records in a bit mask which keys
 * it saw. It then builds the object with the plain constructor if every key was present. Otherwise
 * it uses the Kotlin defaults constructor, which it finds once by reflection and caches. toJson
 * writes the same three keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class XTweetListTabsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<XTweetListTabsDto>() {
    /**
     * The order here sets the index that selectName returns: 0 is default, 1 is default_tab and 2
     * is list, and the when branches in fromJson rely on these numbers.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("default",
            "default_tab",
            "list")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "defaultValue")

    private val listOfXTweetFilterOptionDtoAdapter:
            JsonAdapter<List<XTweetFilterOptionDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            XTweetFilterOptionDto::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<XTweetListTabsDto>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("XTweetListTabsDto").append(')') }

    override fun fromJson(reader: JsonReader): XTweetListTabsDto {
        var defaultValue: String? = null
        var defaultTab: String? = null
        var list: List<XTweetFilterOptionDto>? = null
        // Starts with every bit set, and each key read clears its own bit, so a bit still set at
        // the end means that property was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws through Util.unexpectedNull instead of being stored, because
                // this adapter does not accept null here; a repeated key overwrites the earlier
                // value.
                0 -> {
                    // defaultValue
                    defaultValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultValue",
                        "default", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // defaultTab
                    defaultTab = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultTab",
                        "default_tab", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // list
                    list = listOfXTweetFilterOptionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                        "list", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equals 0xfffffff8 only when bits 0 to 2 are all cleared, meaning all three keys
        // appeared, so the non-null assertions below cannot fail.
        if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return XTweetListTabsDto(
                defaultValue = defaultValue!!,
                defaultTab = defaultTab!!,
                list = list!!
            )
        } else {
            // Otherwise the synthetic constructor gets the values, the mask and a null marker, and
            // uses the class default for each bit still set. For example, if list is missing the
            // mask is 0xfffffffc, so bit 2 selects the default list.
            @Suppress("RemoveRedundantSpreadOperator")
            val localConstructorRef = this.constructorRef ?: XTweetListTabsDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, List::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructorRef.newInstance(
                defaultValue,
                defaultTab,
                list,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all three keys in a fixed order, and a null value throws, so callers that need nulls
     * must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: XTweetListTabsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default")
        stringAdapter.toJson(writer, value_.defaultValue)
        writer.name("default_tab")
        stringAdapter.toJson(writer, value_.defaultTab)
        writer.name("list")
        listOfXTweetFilterOptionDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
