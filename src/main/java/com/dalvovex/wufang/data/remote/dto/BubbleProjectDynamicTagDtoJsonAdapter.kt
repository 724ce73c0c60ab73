/*
 * Converts BubbleProjectDynamicTagDto to and from a JSON object with the string keys "value" and
 * "name". A key that is present must be non-null, or parsing fails. A key that is absent leaves
 * its bit set in a mask. If both keys are read, the data class constructor is called directly.
 * Otherwise a cached reflective constructor receives the mask and fills in the empty-string
 * defaults. toJson always writes both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BubbleProjectDynamicTagDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BubbleProjectDynamicTagDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("value", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "value")

    @Volatile
    private var constructorRef: Constructor<BubbleProjectDynamicTagDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BubbleProjectDynamicTagDto)"

    override fun fromJson(reader: JsonReader): BubbleProjectDynamicTagDto {
        var value: String? = null
        var name: String? = null
        // Bit 0 tracks value and bit 1 tracks name; reading a key clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here, so only a non-null string ever clears the bit.
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                            "value", reader)
                    mask = mask and 0b01.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 0b10.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: no defaults needed
        if (mask == -4) {
            // The non-null assertions cannot fail here, because -4 means both branches ran and
            // each one either stored a string or threw.
            return BubbleProjectDynamicTagDto(value = value!!,name = name!!,)
        } else {
            // The constructor is looked up once and reused; the Int parameter is the mask, and the
            // last parameter is the marker type.
            val localConstructor = constructorRef ?: BubbleProjectDynamicTagDto::class.java.
                getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // For example, if only "name" was present, the mask is -3 with bit 0 still set, so
            // value arrives as null and becomes an empty string.
            return localConstructor.newInstance(
                value, // value
                name, // name
                mask,
                /* DefaultConstructorMarker= */
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BubbleProjectDynamicTagDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
