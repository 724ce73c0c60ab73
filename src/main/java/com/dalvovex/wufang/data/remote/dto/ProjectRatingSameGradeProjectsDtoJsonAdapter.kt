/*
 * Converts ProjectRatingSameGradeProjectsDto to and from JSON with Moshi. Reading matches each key
 * against a fixed name table and hands each value to a shared String adapter or to a peer-list
 * adapter. A bitmask records which of the six fields appeared. If all six appeared, the data-class
 * constructor is called directly; otherwise a cached reflective constructor fills the missing
 * fields from the class defaults. Writing emits all six keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingSameGradeProjectsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProjectRatingSameGradeProjectsDto>() {
    /**
     * The index order here must match the when branches in fromJson. selectName returns 0 for
     * coin_id up to 5 for projects, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin_id",
        "score_grade", "name", "category_name", "list", "projects")

    /**
     * This one adapter serves all four String fields, not only coinId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "coinId")

    /**
     * Built for List<ProjectRatingPeerDto> and shared by both the list and projects keys.
     */
    private val listOfProjectRatingPeerDtoAdapter:
            JsonAdapter<List<ProjectRatingPeerDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                ProjectRatingPeerDto::class.java),
            emptySet(), "list")

    public override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ProjectRatingSameGradeProjectsDto").append(')') }

    @Volatile
    private var constructorRef: Constructor<ProjectRatingSameGradeProjectsDto>? = null

    public override fun fromJson(reader: JsonReader): ProjectRatingSameGradeProjectsDto {
        var coinId: String? = null
        var scoreGrade: String? = null
        var name: String? = null
        var categoryName: String? = null
        var list: List<ProjectRatingPeerDto>? = null
        var projects: List<ProjectRatingPeerDto>? = null
        // Starts with every bit set. Reading field i clears bit i, so a bit still set at the end
        // means the key was absent and that field needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this non-null field throws instead of falling back to the
                    // default. A repeated key overwrites the earlier value.
                    coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId",
                        "coin_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    scoreGrade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreGrade",
                        "score_grade", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    categoryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryName",
                        "category_name", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    list = listOfProjectRatingPeerDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                        "list", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    projects = listOfProjectRatingPeerDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projects",
                        "projects", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has the low six bits cleared, meaning all six keys were seen. Example: if
        // only coin_id and list are read, bits 0 and 4 are cleared, giving 0xffffffee, so the
        // reflective path runs and defaults fill the other four fields.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ProjectRatingSameGradeProjectsDto(
                coinId = coinId!!,
                scoreGrade = scoreGrade!!,
                name = name!!,
                categoryName = categoryName!!,
                list = list!!,
                projects = projects!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ProjectRatingSameGradeProjectsDto> =
                this.constructorRef ?:
                        ProjectRatingSameGradeProjectsDto::class.java.getDeclaredConstructor(String::class.java,
                                String::class.java, String::class.java, String::class.java, List::class.java,
                                List::class.java, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Unread fields are passed as null, and their set mask bits tell the constructor to
            // substitute the defaults. The final null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                coinId,
                scoreGrade,
                name,
                categoryName,
                list,
                projects,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every field even when it equals its default, so reading the output back takes the
     * direct-constructor path.
     */
    public override fun toJson(writer: JsonWriter, value_: ProjectRatingSameGradeProjectsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("score_grade")
        stringAdapter.toJson(writer, value_.scoreGrade)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("category_name")
        stringAdapter.toJson(writer, value_.categoryName)
        writer.name("list")
        listOfProjectRatingPeerDtoAdapter.toJson(writer, value_.list)
        writer.name("projects")
        listOfProjectRatingPeerDtoAdapter.toJson(writer, value_.projects)
        writer.endObject()
    }
}
