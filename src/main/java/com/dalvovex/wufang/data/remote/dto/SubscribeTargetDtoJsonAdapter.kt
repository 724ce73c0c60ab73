/*
 * Maps SubscribeTargetDto to and from a JSON object with keys id, name, type and value. Reading
 * fills one local per key and clears a mask bit for each key it sees. The mask then picks either
 * the plain constructor or a cached reflective one that applies defaults. Writing emits all four
 * keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Explicit Moshi adapter for [SubscribeTargetDto].
 */
public class SubscribeTargetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeTargetDto>() {
    /**
     * selectName returns the index in this list, so its order must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "type",
        "value",
    )

    /**
     * One nullable-string adapter serves all four fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Looked up on the first partial object and then cached; volatile so other threads see the
     * stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<SubscribeTargetDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SubscribeTargetDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscribeTargetDto? {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        var type: String? = null
        var value: String? = null
        // Starts with all bits set; reading id, name, type or value clears bit 0, 1, 2 or 3, even
        // when the value is an explicit null.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
            }
        }

        reader.endObject()

        // -16 has bits 0 to 3 clear, meaning every key appeared.
        return if (mask == -16) {
            SubscribeTargetDto(id, name, type, value)
        } else {
            // Kotlin's default-arguments constructor takes the mask as a trailing int, and each
            // set bit uses that parameter's default; with only id and type read, mask = -6, so
            // name and value default to null.
            val ctor = constructorRef ?: SubscribeTargetDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            ctor.newInstance(id, name, type, value, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubscribeTargetDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are still named here; JsonWriter omits them unless serializeNulls is on.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)

        writer.endObject()
    }
}
