/*
 * Converts ProjectRatingCategoryDto to and from JSON objects with Moshi, using a non-null String
 * adapter for both keys. fromJson treats a missing key and a null one differently. An absent key
 * leaves its mask bit set, so the declared default applies through the reflective defaults
 * constructor cached in constructorRef. An explicit null throws instead. toJson writes name then
 * value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ProjectRatingCategoryDto].
 */
class ProjectRatingCategoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectRatingCategoryDto>()
    {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<ProjectRatingCategoryDto>? = null

    /**
     * The capacity of 46 is 21 + 24 + 1, the exact length of
     * "GeneratedJsonAdapter(ProjectRatingCategoryDto)".
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ProjectRatingCategoryDto").append(')') }

    override fun fromJson(reader: JsonReader): ProjectRatingCategoryDto {
        var name: String? = null
        var value: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws a JsonDataException that carries the reader's
                    // path, instead of falling back to the default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                            reader)
                    mask = mask and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The casts hold because a bit is cleared only after a non-null string has been stored.
        return if (mask == 0xfffffffc.toInt()) {
            ProjectRatingCategoryDto(
                name = name as String,
                value = value as String,
            )
        } else {
            // For example, JSON with only name leaves mask 0xfffffffd, so the defaults constructor
            // gives value its declared default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProjectRatingCategoryDto> = this.constructorRef ?:
                ProjectRatingCategoryDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                name,
                value,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProjectRatingCategoryDto?) {
        // A null DTO cannot be written as an object, so it throws unless the adapter is wrapped
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
