/*
 * Converts between the home navigation JSON object, with default_tab and tabs keys, and
 * HomeNavConfigDto. Tab elements go through a list adapter that Moshi supplies for HomeNavTabDto,
 * so nested tab and child objects are handled by their own adapters. fromJson records which keys
 * arrived in a two-bit mask and chooses between the plain constructor and a cached one that
 * applies defaults. A JSON null for either key is rejected.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [HomeNavConfigDto].
 */
class HomeNavConfigDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HomeNavConfigDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("default_tab", "tabs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "defaultTab"
    )

    /**
     * Built with Types.newParameterizedType so that Moshi knows the list's element type, which the
     * raw List class alone does not carry.
     */
    private val listOfHomeNavTabDtoAdapter: JsonAdapter<List<HomeNavTabDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, HomeNavTabDto::class.java),
        emptySet(),
        "tabs"
    )

    @Volatile
    private var constructorRef: Constructor<HomeNavConfigDto>? = null

    override fun fromJson(reader: JsonReader): HomeNavConfigDto? {
        var defaultTab: String? = null
        var tabs: List<HomeNavTabDto>? = null
        // A set bit marks a field not present in the JSON; its default value is used.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    defaultTab = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("defaultTab", "default_tab", reader)
                    mask = mask and 0b01.inv()
                }
                1 -> {
                    // An empty JSON array is accepted and gives an empty list; only null is
                    // rejected.
                    tabs = listOfHomeNavTabDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tabs", "tabs", reader)
                    mask = mask and 0b10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both fields were read.
        if (mask == -4) {
            return HomeNavConfigDto(defaultTab!!, tabs!!)
        }

        val ctor = constructorRef
            ?: HomeNavConfigDto::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Missing keys leave their locals null, and the constructor replaces them with the
        // defaults flagged in mask.
        return ctor.newInstance(defaultTab, tabs, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: HomeNavConfigDto?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("default_tab")
        stringAdapter.toJson(writer, value.defaultTab)
        writer.name("tabs")
        listOfHomeNavTabDtoAdapter.toJson(writer, value.tabs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeNavConfigDto)"
}
