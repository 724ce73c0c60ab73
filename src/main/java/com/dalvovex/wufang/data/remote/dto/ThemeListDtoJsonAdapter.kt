/*
 * Converts between JSON objects with "list" and "count" keys and ThemeListDto values. fromJson
 * walks the object once, hands each known key to a child adapter built in the constructor, and
 * records each key it sees by clearing a bit in setterMask. That mask then chooses between the
 * plain constructor and a default-filling constructor found by reflection and cached in
 * constructorRef. toJson always writes both keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThemeListDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThemeListDto>() {
    /**
     * The order here fixes what selectName returns: 0 for "list", 1 for "count".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("list", "count")

    private val listOfHotThemeDtoAdapter: JsonAdapter<List<HotThemeDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HotThemeDto::class.java),
            emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    /**
     * Looked up on the first incomplete object and reused after that; concurrent first calls may
     * each look it up, and whichever result is stored last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ThemeListDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ThemeListDto)"

    override fun fromJson(reader: JsonReader): ThemeListDto {
        var list: List<HotThemeDto>? = null
        var count: Int = 0
        // Starts with every bit set; bit 0 stands for list and bit 1 for count.
        var setterMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, so its later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for list is rejected here rather than stored, since the property
                    // is non-null.
                    val value = listOfHotThemeDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    list = value
                    setterMask = setterMask and 1.inv()
                }
                1 -> {
                    val value = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    count = value
                    setterMask = setterMask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing both keys gives -1 & ~1 & ~2 = -4, which means list was set from a non-null read
        // and the cast holds; a missing count, for example, leaves -2 and takes the reflective
        // path.
        return if (setterMask == -4) {
            ThemeListDto(list = list as List<HotThemeDto>, count = count)
        } else {
            // Bits still set in setterMask mark absent properties, which the synthetic constructor fills with defaults.
            val localConstructor: Constructor<ThemeListDto> = this.constructorRef ?:
                ThemeListDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                list,
                count,
                setterMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ThemeListDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfHotThemeDtoAdapter.toJson(writer, value.list)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
