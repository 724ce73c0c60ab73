/*
 * Converts ProjectRatingOutlookInfoDto to and from JSON by matching its nine keys directly.
 * fromJson walks the object once and hands each value to a per-type adapter obtained from Moshi at
 * construction. It also records in a bitmask which keys were seen. When all nine keys appear it
 * calls the primary constructor; otherwise it calls the Kotlin default-argument constructor
 * through reflection, cached in constructorRef, so missing properties get their declared defaults.
 * toJson writes all nine keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingOutlookInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectRatingOutlookInfoDto>() {
    /**
     * Key order fixes the index selectName returns, so it must match the when branches in
     * fromJson: index 0 is summary and index 8 is primary_drivers_text.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "summary",
            "current_grade",
            "current_score",
            "primary_drags",
            "primary_drivers",
            "horizon_months",
            "score_range_3_6m",
            "primary_drags_text",
            "primary_drivers_text",
        )

    /**
     * One String adapter serves all five string properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "summary")

    /**
     * current_score is read untyped, so a number, string, boolean, object, array or null passes
     * through as whatever Moshi's Any adapter produces.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "currentScore")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "primaryDrags")

    private val nullableProjectRatingScoreRangeDtoAdapter: JsonAdapter<ProjectRatingScoreRangeDto?> =
        moshi.adapter(ProjectRatingScoreRangeDto::class.java, emptySet(), "scoreRange3To6m")

    @Volatile
    private var constructorRef: Constructor<ProjectRatingOutlookInfoDto>? = null

    /**
     * Capacity 49 equals the length of the text built.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter").append('(').append("ProjectRatingOutlookInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ProjectRatingOutlookInfoDto {
        // Starts with all 32 bits set, and each key read clears its own bit, from bit 0 for
        // summary up to bit 8 for primary_drivers_text. A bit still set marks a property whose
        // default must be used.
        var mask = -1
        var summary: String? = null
        var currentGrade: String? = null
        var currentScore: Any? = null
        var primaryDrags: List<String>? = null
        var primaryDrivers: List<String>? = null
        var horizonMonths: String? = null
        var scoreRange3To6m: ProjectRatingScoreRangeDto? = null
        var primaryDragsText: String? = null
        var primaryDriversText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    summary = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property throws, naming both the
                    // property and the JSON key, whereas a missing key leaves the default. A
                    // repeated key overwrites the earlier value.
                    if (summary == null) throw Util.unexpectedNull("summary", "summary", reader)
                    mask = mask and -0x2
                }
                1 -> {
                    currentGrade = this.stringAdapter.fromJson(reader)
                    if (currentGrade == null) throw Util.unexpectedNull("currentGrade", "current_grade", reader)
                    mask = mask and -0x3
                }
                2 -> {
                    // Here JSON null is accepted and still clears bit 2, which yields the same
                    // null as the default.
                    currentScore = this.nullableAnyAdapter.fromJson(reader)
                    mask = mask and -0x5
                }
                3 -> {
                    primaryDrags = this.listOfStringAdapter.fromJson(reader)
                    if (primaryDrags == null) throw Util.unexpectedNull("primaryDrags", "primary_drags", reader)
                    mask = mask and -0x9
                }
                4 -> {
                    primaryDrivers = this.listOfStringAdapter.fromJson(reader)
                    if (primaryDrivers == null) throw Util.unexpectedNull("primaryDrivers", "primary_drivers", reader)
                    mask = mask and -0x11
                }
                5 -> {
                    horizonMonths = this.stringAdapter.fromJson(reader)
                    if (horizonMonths == null) throw Util.unexpectedNull("horizonMonths", "horizon_months", reader)
                    mask = mask and -0x21
                }
                6 -> {
                    // Like current_score, an explicit null is accepted and clears bit 6.
                    scoreRange3To6m = this.nullableProjectRatingScoreRangeDtoAdapter.fromJson(reader)
                    mask = mask and -0x41
                }
                7 -> {
                    primaryDragsText = this.stringAdapter.fromJson(reader)
                    if (primaryDragsText == null) throw Util.unexpectedNull("primaryDragsText", "primary_drags_text", reader)
                    mask = mask and -0x81
                }
                8 -> {
                    primaryDriversText = this.stringAdapter.fromJson(reader)
                    if (primaryDriversText == null) throw Util.unexpectedNull("primaryDriversText", "primary_drivers_text", reader)
                    mask = mask and -0x101
                }
            }
        }
        reader.endObject()
        // -0x200 has every bit set except the low nine, meaning every key was present, so each
        // non-null local was assigned and the !! assertions hold.
        if (mask == -0x200) { // mask == 0xFFFFFE00
            return ProjectRatingOutlookInfoDto(
                summary!!,
                currentGrade!!,
                currentScore,
                primaryDrags!!,
                primaryDrivers!!,
                horizonMonths!!,
                scoreRange3To6m,
                primaryDragsText!!,
                primaryDriversText!!,
            )
        } else {
            // Example: JSON with only summary and current_grade leaves mask at -4 (0xFFFFFFFC), so
            // the other seven properties take their defaults through this branch.
            var ctor = this.constructorRef
            if (ctor == null) {
                // The parameters mirror the primary constructor, then the int mask and the marker
                // parameter of Kotlin default-argument constructors; List properties appear as
                // java.util.List, which MutableList::class.java also denotes.
                ctor = ProjectRatingOutlookInfoDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    MutableList::class.java,
                    MutableList::class.java,
                    String::class.java,
                    ProjectRatingScoreRangeDto::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = ctor
            }
            // Locals still null are passed unchanged, because their set mask bits make the
            // constructor substitute defaults; the trailing null fills the marker parameter.
            return ctor.newInstance(
                summary,
                currentGrade,
                currentScore,
                primaryDrags,
                primaryDrivers,
                horizonMonths,
                scoreRange3To6m,
                primaryDragsText,
                primaryDriversText,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProjectRatingOutlookInfoDto?) {
        // A null value is rejected here; nullable values need the adapter wrapped with nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All nine keys are written every time, including current_score and score_range_3_6m when
        // they hold null; whether those nulls reach the output depends on the writer's
        // null-serialization setting.
        writer.beginObject()
        writer.name("summary")
        this.stringAdapter.toJson(writer, value_.summary)
        writer.name("current_grade")
        this.stringAdapter.toJson(writer, value_.currentGrade)
        writer.name("current_score")
        this.nullableAnyAdapter.toJson(writer, value_.currentScore)
        writer.name("primary_drags")
        this.listOfStringAdapter.toJson(writer, value_.primaryDrags)
        writer.name("primary_drivers")
        this.listOfStringAdapter.toJson(writer, value_.primaryDrivers)
        writer.name("horizon_months")
        this.stringAdapter.toJson(writer, value_.horizonMonths)
        writer.name("score_range_3_6m")
        this.nullableProjectRatingScoreRangeDtoAdapter.toJson(writer, value_.scoreRange3To6m)
        writer.name("primary_drags_text")
        this.stringAdapter.toJson(writer, value_.primaryDragsText)
        writer.name("primary_drivers_text")
        this.stringAdapter.toJson(writer, value_.primaryDriversText)
        writer.endObject()
    }
}
