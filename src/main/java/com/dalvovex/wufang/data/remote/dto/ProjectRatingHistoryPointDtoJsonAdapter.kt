/*
 * Converts ProjectRatingHistoryPointDto to and from JSON with Moshi, matching each snake_case key
 * to its property. Reading walks the object once and sends each key, through a fixed option table,
 * to either a String adapter or an untyped adapter. The DTO is built only after the closing brace.
 * Absent text keys become empty strings, but an explicit JSON null for a text key stops decoding.
 * Writing emits the fourteen keys in the same order as the table.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProjectRatingHistoryPointDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectRatingHistoryPointDto>() {
    /**
     * Each name's position here is its branch number in fromJson, so reordering or inserting names
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date",
        "time",
        "label",
        "score",
        "score_total",
        "value",
        "grade",
        "score_grade",
        "title",
        "desc",
        "rating_time",
        "previous_grade",
        "current_grade",
        "change_score",
    )

    /**
     * Shared by all ten text fields; the trailing name only labels errors raised by the adapter
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * Moshi's Object adapter yields Double for numbers, String for strings, List or Map for arrays
     * and objects, and null for JSON null; for example "score": 87 becomes 87.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "score")

    override fun toString(): String = "GeneratedJsonAdapter(ProjectRatingHistoryPointDto)"

    override fun fromJson(reader: JsonReader): ProjectRatingHistoryPointDto {
        // Locals stay null until their key is read, which lets the constructor call below tell
        // missing keys from present ones.
        var date: String? = null
        var time: String? = null
        var label: String? = null
        var score: Any? = null
        var scoreTotal: Any? = null
        var value: Any? = null
        var grade: String? = null
        var scoreGrade: String? = null
        var title: String? = null
        var desc: String? = null
        var ratingTime: String? = null
        var previousGrade: String? = null
        var currentGrade: String? = null
        var changeScore: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching option, or -1 for a key outside the
            // table.
            when (reader.selectName(options)) {
                // A present but null text value throws JsonDataException naming both the property
                // and the JSON key, instead of defaulting to empty.
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                // Untyped fields accept JSON null without error and keep it as null.
                3 -> score = nullableAnyAdapter.fromJson(reader)
                4 -> scoreTotal = nullableAnyAdapter.fromJson(reader)
                5 -> value = nullableAnyAdapter.fromJson(reader)
                6 -> grade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grade", "grade", reader)
                7 -> scoreGrade = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("scoreGrade", "score_grade", reader)
                8 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                9 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                10 -> ratingTime = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ratingTime", "rating_time", reader)
                11 -> previousGrade = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("previousGrade", "previous_grade", reader)
                12 -> currentGrade = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentGrade", "current_grade", reader)
                13 -> changeScore = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys have both name and value consumed, so the reader stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Keys never seen become empty strings; for input {"grade":"B","score":"90"} the result
        // has grade B, score as the string 90, and every other text field empty.
        return ProjectRatingHistoryPointDto(
            date = date ?: "",
            time = time ?: "",
            label = label ?: "",
            score = score,
            scoreTotal = scoreTotal,
            value = value,
            grade = grade ?: "",
            scoreGrade = scoreGrade ?: "",
            title = title ?: "",
            desc = desc ?: "",
            ratingTime = ratingTime ?: "",
            previousGrade = previousGrade ?: "",
            currentGrade = currentGrade ?: "",
            changeScore = changeScore,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProjectRatingHistoryPointDto?) {
        if (value == null) {
            // Only non-null DTOs can be written; a caller with a nullable value must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every text key is written even when its value is empty, so those ten names always appear
        // in the output.
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("time")
        stringAdapter.toJson(writer, value.time)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("score")
        // A null untyped value is written as JSON null, or its name is dropped entirely when the
        // writer's serializeNulls is off.
        nullableAnyAdapter.toJson(writer, value.score)
        writer.name("score_total")
        nullableAnyAdapter.toJson(writer, value.scoreTotal)
        writer.name("value")
        nullableAnyAdapter.toJson(writer, value.value)
        writer.name("grade")
        stringAdapter.toJson(writer, value.grade)
        writer.name("score_grade")
        stringAdapter.toJson(writer, value.scoreGrade)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("rating_time")
        stringAdapter.toJson(writer, value.ratingTime)
        writer.name("previous_grade")
        stringAdapter.toJson(writer, value.previousGrade)
        writer.name("current_grade")
        stringAdapter.toJson(writer, value.currentGrade)
        writer.name("change_score")
        nullableAnyAdapter.toJson(writer, value.changeScore)
        writer.endObject()
    }
}
