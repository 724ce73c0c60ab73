/*
 * Reads and writes LaunchPoolDto as JSON, passing list to a List<LaunchPoolItem> adapter and count
 * to an Int adapter. fromJson matches keys by index, tracks in a bitmask whether count was read,
 * then uses the primary constructor if it was, or else a cached Kotlin default-argument
 * constructor. toJson writes both keys every time.
 */
package com.dalvovex.wufang.feature.chance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LaunchPoolDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LaunchPoolDto>() {
    /**
     * Index order must match the when branches in fromJson: 0 is list, 1 is count.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

    private val nullableListOfLaunchPoolItemAdapter:
            JsonAdapter<List<LaunchPoolItem>?> =
        moshi.adapter<List<LaunchPoolItem>?>(
            Types.newParameterizedType(List::class.java, LaunchPoolItem::class.java),
            emptySet(),
            "list"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<LaunchPoolDto>? = null

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("LaunchPoolDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LaunchPoolDto {
        var list: List<LaunchPoolItem>? = null
        var count: Int? = 0
        // A set bit tells the default-argument constructor to use that parameter's default; only
        // bit 1, for count, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // list
                    list = nullableListOfLaunchPoolItemAdapter.fromJson(reader)
                }
                1 -> {
                    // count
                    count = intAdapter.fromJson(reader)
                    // A JSON null for count fails here instead of falling back to 0, since the
                    // field is a non-null Int.
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                    // Clears bit 1: -1 and 0xfffffffd gives 0xfffffffd, the value checked after
                    // the loop.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed whole, nested values included, so extra server
                    // fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted parameters were present, so the primary constructor can be used directly
        if (mask0 == 0xfffffffd.toInt()) {
            return LaunchPoolDto(
                list = list,
                count = count!!
            )
        } else {
            @Suppress("UNCHECKED_CAST") 
            val localConstructor = this.constructorRef ?:
                LaunchPoolDto::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // count is still the placeholder 0 here, and the mask makes the constructor substitute
            // its declared default; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                list,
                count,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LaunchPoolDto?) {
        // Null values are refused here; wrapping the adapter with nullSafe() handles them instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        nullableListOfLaunchPoolItemAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
