/*
 * Converts ProjectRatingTypeDto to and from JSON, mapping the nameEn property to the key name_en.
 * fromJson rejects a null for any key, notes each key it finds in a bit mask, and uses the plain
 * constructor only when all three appeared. Otherwise it uses a cached reflected constructor that
 * fills in the missing fields with their defaults. toJson writes name, name_en and value in that
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProjectRatingTypeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectRatingTypeDto>() {
    /**
     * The index that selectName returns follows this order, and -1 means the key is not listed
     * here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "name_en", "value")

    /**
     * One String adapter serves all three fields, since they share a type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    @Volatile
    private var constructorRef: Constructor<ProjectRatingTypeDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProjectRatingTypeDto)"

    override fun fromJson(reader: JsonReader): ProjectRatingTypeDto {
        var name: String? = null
        var nameEn: String? = null
        var value: String? = null
        // The bits still set after the loop tell the defaults constructor which parameters to
        // default. Bit 0 is name, bit 1 is nameEn and bit 2 is value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Repeated keys simply overwrite the earlier value and clear the same bit again.
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    nameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameEn",
                        "name_en", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A null for value throws here instead of falling back to the empty-string
                    // default.
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body with name and value but no name_en leaves mask 0xfffffffd. That takes
        // the reflective branch, and nameEn becomes an empty string.
        if (mask0 == 0xfffffff8.toInt()) {
            return ProjectRatingTypeDto(
                name = name!!,
                nameEn = nameEn!!,
                value = value!!
            )
        } else {
            val localConstructor: Constructor<ProjectRatingTypeDto> =
                this.constructorRef ?:
                    ProjectRatingTypeDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                name,
                nameEn,
                value,
                mask0,
                null
            )
        }
    }

    /**
     * The keys are written under their JSON names, so name_en round-trips with fromJson.
     */
    override fun toJson(writer: JsonWriter, value: ProjectRatingTypeDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("name_en")
        stringAdapter.toJson(writer, value.nameEn)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
