/*
 * Converts JSON objects to ProjectRatingPlateDto and back through Moshi. fromJson clears mask bit
 * 0 for id and bit 1 for name. It then calls the plain constructor when both keys arrived, or else
 * a cached default-argument constructor. toJson writes both names in order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingPlateDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectRatingPlateDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Cached after the first lookup, so reflection runs at most once per adapter apart from races.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectRatingPlateDto>? = null

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("ProjectRatingPlateDto").append(')')
        }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ProjectRatingPlateDto {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        // Example: a body with only name clears bit 1, leaving 0xfffffffd, so the default path
        // runs and id takes its empty-string default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null throws rather than falling back to the empty-string default,
                    // which applies only when the key is absent.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 cleared, meaning both keys were present.
        if (mask0 == 0xfffffffc.toInt()) {
            return ProjectRatingPlateDto(
                id = id!!,
                name = name!!,
            )
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                constructor = ProjectRatingPlateDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = constructor
            }
            return constructor.newInstance(
                id, //0
                name, //1
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProjectRatingPlateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
