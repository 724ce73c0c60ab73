/*
 * Converts ProjectRatingTrendSnapshotDto to and from JSON objects with the keys date, grade and
 * score. fromJson reads the keys in any order and records which ones it saw in a bit mask. If a
 * key was missing, it builds the object through a reflected defaults constructor, so the data
 * class supplies its own defaults. toJson writes all three keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProjectRatingTrendSnapshotDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectRatingTrendSnapshotDto>() {
    /**
     * The order of the keys here sets the indices that selectName returns: 0 for date, 1 for grade
     * and 2 for score.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "grade", "score")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "date")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "score")

    @Volatile
    private var constructorRef: Constructor<ProjectRatingTrendSnapshotDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProjectRatingTrendSnapshotDto)"

    override fun fromJson(reader: JsonReader): ProjectRatingTrendSnapshotDto {
        var date: String? = null
        var grade: String? = null
        var score: Any? = null
        // Starts with all bits set. Each key found clears its bit (bit 0 date, bit 1 grade, bit 2
        // score), so the bits still set mark parameters that need their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    grade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grade",
                        "grade", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null is kept here and still counts as present, unlike date and grade,
                    // which throw on null.
                    score = nullableAnyAdapter.fromJson(reader)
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
        // This equals -8 only when all three keys were seen. Example: a body with only date leaves
        // the mask at 0xfffffffe, so the else branch runs, grade becomes an empty string and score
        // becomes null.
        if (mask0 == 0xfffffff8.toInt()) {
            return ProjectRatingTrendSnapshotDto(
                date = date!!,
                grade = grade!!,
                score = score
            )
        } else {
            val localConstructor: Constructor<ProjectRatingTrendSnapshotDto> =
                this.constructorRef ?:
                    ProjectRatingTrendSnapshotDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter that the defaults constructor requires.
            return localConstructor.newInstance(
                date,
                grade,
                score,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ProjectRatingTrendSnapshotDto?) {
        // A null value is rejected outright. Callers needing nulls must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("grade")
        stringAdapter.toJson(writer, value.grade)
        writer.name("score")
        nullableAnyAdapter.toJson(writer, value.score)
        writer.endObject()
    }
}
