/*
 * Converts ProjectRatingDimensionDetailDto to and from JSON with Moshi. fromJson reads the object
 * in one pass, storing each known value and clearing that field's bit in a mask. The mask then
 * decides between calling the constructor directly and calling a reflective one that fills in
 * defaults. toJson writes all five keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingDimensionDetailDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectRatingDimensionDetailDto>() {
    /**
     * The order of these keys sets the index selectName returns in fromJson: coin_id is 0 and
     * dimension_list is 4, while any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "list", "dimensions",
            "sections", "dimension_list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "coinId")

    /**
     * All four list fields share this one adapter because their element type is the same; the
     * "list" name only labels error messages.
     */
    private val listOfProjectRatingDimensionDtoAdapter:
            JsonAdapter<List<ProjectRatingDimensionDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ProjectRatingDimensionDto::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<ProjectRatingDimensionDetailDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProjectRatingDimensionDetailDto)"

    override fun fromJson(reader: JsonReader): ProjectRatingDimensionDetailDto {
        var coinId: String? = null
        var list: List<ProjectRatingDimensionDto>? = null
        var dimensions: List<ProjectRatingDimensionDto>? = null
        var sections: List<ProjectRatingDimensionDto>? = null
        var dimensionList: List<ProjectRatingDimensionDto>? = null
        // Starts with all 32 bits set; each key read clears its own bit (coin_id is bit 0,
        // dimension_list is bit 4), so a bit still set marks a parameter that needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here or under any other known key throws, because every property is
                // non-null; a key seen twice keeps its last value.
                0 -> {
                    // coin_id
                    coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId",
                            "coin_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // list
                    list = listOfProjectRatingDimensionDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // dimensions
                    dimensions = listOfProjectRatingDimensionDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("dimensions", "dimensions", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // sections
                    sections = listOfProjectRatingDimensionDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sections", "sections", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // dimension_list
                    dimensionList = listOfProjectRatingDimensionDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("dimensionList", "dimension_list", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning every key appeared. For
        // example, if only coin_id and list arrived, the mask is 0xfffffffc and the else branch
        // runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters were read, so the primary constructor can be called directly
            @Suppress("UNCHECKED_CAST")
            return ProjectRatingDimensionDetailDto(
                coinId = coinId as String,
                list = list!!,
                dimensions = dimensions!!,
                sections = sections!!,
                dimensionList = dimensionList!!
            )
        } else {
            // Reflectively invoke constructor with mask and default values. Cache the constructor
            // on first use.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProjectRatingDimensionDetailDto> =
                    this.constructorRef ?:
                    ProjectRatingDimensionDetailDto::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, List::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Kotlin's default-arguments constructor uses the declared default for each parameter
            // whose mask bit is set, so a null passed for a missing list becomes emptyList(); the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                coinId,
                list,
                dimensions,
                sections,
                dimensionList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProjectRatingDimensionDetailDto?) {
        if (value_ == null) {
            // A null DTO has to be written through a nullSafe() wrapper instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its list is empty, so reading this output back always
        // takes the direct-constructor path in fromJson.
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("list")
        listOfProjectRatingDimensionDtoAdapter.toJson(writer, value_.list)
        writer.name("dimensions")
        listOfProjectRatingDimensionDtoAdapter.toJson(writer, value_.dimensions)
        writer.name("sections")
        listOfProjectRatingDimensionDtoAdapter.toJson(writer, value_.sections)
        writer.name("dimension_list")
        listOfProjectRatingDimensionDtoAdapter.toJson(writer, value_.dimensionList)
        writer.endObject()
    }
}
