/*
 * Converts PlateTimelineDto to and from JSON objects with the keys id, name, list and count,
 * passing each value to an adapter taken from Moshi at construction. While reading, it records in
 * a bit mask which keys appeared. If all four appear, the primary constructor is called. Otherwise
 * a defaults-taking constructor is found by reflection, cached, and given the mask so that absent
 * properties take their declared defaults. Writing always emits all four keys in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PlateTimelineDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlateTimelineDto>() {
    /**
     * selectName returns the index of each name here, so the when branches 0 to 3 depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
        "list", "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val listOfPlateTimelineEventDtoAdapter:
            JsonAdapter<List<PlateTimelineEventDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PlateTimelineEventDto::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "count")

    /**
     * This is filled on first use. Two concurrent first reads may both look it up, but either
     * result stored here is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PlateTimelineDto>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PlateTimelineDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PlateTimelineDto {
        var id: String? = null
        var name: String? = null
        var list: List<PlateTimelineEventDto>? = null
        // The 0 is only a placeholder. If count is absent, its mask bit stays set and the
        // constructor's default is used instead.
        var count: Int? = 0
        // Starting with all bits set marks every parameter as missing. Each branch clears its own
        // bit: id is bit 0, name bit 1, list bit 2, count bit 3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to a default; only an
                    // absent key gets the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    list = listOfPlateTimelineEventDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value is 0xfffffff0 only when every key was seen. For example, id, name and list
        // without count gives 0xfffffff8, so the reflective path runs with bit 3 still set.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PlateTimelineDto(
                id = id as String,
                name = name as String,
                list = list as List<PlateTimelineEventDto>,
                count = count!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PlateTimelineDto> = this.constructorRef ?:
            PlateTimelineDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, Integer.TYPE, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that tells the defaults constructor
            // apart from the primary one.
            return localConstructor.newInstance(
                id,
                name,
                list,
                count,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlateTimelineDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("list")
        listOfPlateTimelineEventDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
