/*
 * Converts JSON objects with header, stats and list keys to and from WhaleEventsDto using Moshi.
 * fromJson reads the keys in any order through nested adapters and records in a bit mask which
 * ones appeared. It then calls either the primary constructor or the Kotlin default-argument
 * constructor, so absent properties take their declared defaults. toJson writes all three keys in
 * a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleEventsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WhaleEventsDto>() {

    /**
     * The key order here fixes the index that selectName returns in fromJson and the mask bit each
     * key clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "header", "stats", "list",
    )
    private val nullableWhaleEventsHeaderDtoAdapter: JsonAdapter<WhaleEventsHeaderDto?> =
        moshi.adapter(WhaleEventsHeaderDto::class.java, emptySet(), "header")
    private val nullableWhaleEventsStatsDtoAdapter: JsonAdapter<WhaleEventsStatsDto?> =
        moshi.adapter(WhaleEventsStatsDto::class.java, emptySet(), "stats")
    private val listOfWhaleEventDtoAdapter: JsonAdapter<List<WhaleEventDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WhaleEventDto::class.java),
            emptySet(),
            "list",
        )

    /**
     * Caches the reflective constructor lookup; volatile so other threads see it once it is set,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WhaleEventsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WhaleEventsDto)"

    override fun fromJson(reader: JsonReader): WhaleEventsDto {
        var header: WhaleEventsHeaderDto? = null
        var stats: WhaleEventsStatsDto? = null
        var list: List<WhaleEventDto>? = null
        // All bits start set, and reading a key clears its own bit, so a set bit means that
        // property was absent; a repeated key overwrites the earlier value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { header = nullableWhaleEventsHeaderDtoAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { stats = nullableWhaleEventsStatsDtoAdapter.fromJson(reader); mask = mask and 2.inv() }
                // An explicit JSON null for list throws here, while a null for header or stats is
                // accepted.
                2 -> { list = listOfWhaleEventDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader); mask = mask and 4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are all cleared, so every key appeared and list!! cannot fail. For
        // example, a body with only list gives -1 and ~4 = -5, which takes the reflective path
        // with bits 0 and 1 still set.
        if (mask == -8) {
            return WhaleEventsDto(header = header, stats = stats, list = list!!)
        }
        @Suppress("UNCHECKED_CAST")
        val constructor = constructorRef ?: (WhaleEventsDto::class.java.getDeclaredConstructor(
            WhaleEventsHeaderDto::class.java,
            WhaleEventsStatsDto::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it })
        return constructor.newInstance(header, stats, list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: WhaleEventsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        nullableWhaleEventsHeaderDtoAdapter.toJson(writer, value.header)
        writer.name("stats")
        nullableWhaleEventsStatsDtoAdapter.toJson(writer, value.stats)
        writer.name("list")
        listOfWhaleEventDtoAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
