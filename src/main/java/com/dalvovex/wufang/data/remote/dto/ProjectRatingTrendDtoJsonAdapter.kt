/*
 * Converts ProjectRatingTrendDto to and from JSON with Moshi. fromJson walks the object key by key
 * and passes each known key to a child adapter built once in the constructor. It also records in a
 * bit mask which of the eleven properties were present. When all were present it calls the primary
 * constructor; otherwise it passes the mask to Kotlin's defaults constructor, found by reflection
 * and cached, so absent keys take their declared defaults. toJson writes all eleven keys in a
 * fixed order through the same child adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingTrendDtoJsonAdapter(moshi: Moshi): JsonAdapter<ProjectRatingTrendDto>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson: index 0 is
     * "to" and index 10 is "primary_drivers_text". Any added or reordered name must match the when
     * branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("to", "from",
            "trend", "events", "summary", "score_delta", "event_heading", "primary_drags",
            "primary_drivers", "primary_drags_text", "primary_drivers_text")

    /**
     * Shared by both the to and from properties, so one lookup serves both keys.
     */
    private val nullableProjectRatingTrendSnapshotDtoAdapter:
            JsonAdapter<ProjectRatingTrendSnapshotDto?> =
            moshi.adapter(ProjectRatingTrendSnapshotDto::class.java, emptySet(), "to")

    /**
     * Reused for trend, summary, event_heading and both text keys; fromJson turns a null result
     * from it into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "trend")

    private val listOfProjectRatingHistoryEventDtoAdapter:
            JsonAdapter<List<ProjectRatingHistoryEventDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ProjectRatingHistoryEventDto::class.java), emptySet(), "events")

    /**
     * score_delta is typed Any?, so this adapter returns whatever JSON value is present, and
     * fromJson keeps it without checking its shape.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "scoreDelta")

    /**
     * Shared by primary_drags and primary_drivers.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "primaryDrags")

    /**
     * Caches the defaults constructor after its first reflective lookup. It is volatile so a
     * lookup stored by one thread is seen by others; if two threads race, each finds and stores
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectRatingTrendDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProjectRatingTrendDto)"

    /**
     * Throws if JSON null is given for a non-null property. Unknown keys are skipped, and a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ProjectRatingTrendDto {
        // Starts with all 32 bits set, and property i clears bit i when read. A bit still set in
        // the low 11 means that key was absent and its default must be used.
        var mask0 = -1
        // Each local stays null until its key is read; for absent keys the null is passed on, but
        // the defaults constructor ignores it because the mask bit is set.
        var to: ProjectRatingTrendSnapshotDto? = null
        var from: ProjectRatingTrendSnapshotDto? = null
        var trend: String? = null
        var events: List<ProjectRatingHistoryEventDto>? = null
        var summary: String? = null
        var scoreDelta: Any? = null
        var eventHeading: String? = null
        var primaryDrags: List<String>? = null
        var primaryDrivers: List<String>? = null
        var primaryDragsText: String? = null
        var primaryDriversText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key both the name and the value are consumed, so the reader
                    // stays in step for the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    to = nullableProjectRatingTrendSnapshotDtoAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the JSON value was null, so an explicit null
                    // counts as supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    from = nullableProjectRatingTrendSnapshotDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    // A null here means the JSON held null for a non-null String; the error names
                    // both the Kotlin property and the JSON key.
                    trend = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("trend", "trend", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    events = listOfProjectRatingHistoryEventDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("events", "events", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    summary = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("summary", "summary", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    scoreDelta = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    eventHeading = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("eventHeading", "event_heading", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    primaryDrags = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("primaryDrags", "primary_drags", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    primaryDrivers = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("primaryDrivers", "primary_drivers", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    primaryDragsText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("primaryDragsText", "primary_drags_text", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    primaryDriversText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("primaryDriversText", "primary_drivers_text", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has exactly the low 11 bits clear, so this holds only when all 11 keys were
        // seen. For example, a payload missing only summary leaves bit 4 set and takes the else
        // path.
        if (mask0 == 0xfffff800.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ProjectRatingTrendDto(
                to = to,
                from = from,
                trend = trend as String,
                events = events as List<ProjectRatingHistoryEventDto>,
                summary = summary as String,
                scoreDelta = scoreDelta,
                eventHeading = eventHeading as String,
                primaryDrags = primaryDrags as List<String>,
                primaryDrivers = primaryDrivers as List<String>,
                primaryDragsText = primaryDragsText as String,
                primaryDriversText = primaryDriversText as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                ProjectRatingTrendDto::class.java.getDeclaredConstructor(
                    ProjectRatingTrendSnapshotDto::class.java,
                    ProjectRatingTrendSnapshotDto::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Any::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing int is the mask, which the constructor reads to choose defaults. The
            // final null fills the marker parameter that only gives this constructor its distinct
            // signature.
            return localConstructor.newInstance(
                to,
                from,
                trend,
                events,
                summary,
                scoreDelta,
                eventHeading,
                primaryDrags,
                primaryDrivers,
                primaryDragsText,
                primaryDriversText,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, defaults included, so the output carries all eleven keys in options
     * order. A null receiver is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ProjectRatingTrendDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("to")
        nullableProjectRatingTrendSnapshotDtoAdapter.toJson(writer, value_.to)
        writer.name("from")
        nullableProjectRatingTrendSnapshotDtoAdapter.toJson(writer, value_.from)
        writer.name("trend")
        stringAdapter.toJson(writer, value_.trend)
        writer.name("events")
        listOfProjectRatingHistoryEventDtoAdapter.toJson(writer, value_.events)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("score_delta")
        // The Any adapter picks the output form from the value's runtime type, so a number,
        // string, map or list is written as such.
        nullableAnyAdapter.toJson(writer, value_.scoreDelta)
        writer.name("event_heading")
        stringAdapter.toJson(writer, value_.eventHeading)
        writer.name("primary_drags")
        listOfStringAdapter.toJson(writer, value_.primaryDrags)
        writer.name("primary_drivers")
        listOfStringAdapter.toJson(writer, value_.primaryDrivers)
        writer.name("primary_drags_text")
        stringAdapter.toJson(writer, value_.primaryDragsText)
        writer.name("primary_drivers_text")
        stringAdapter.toJson(writer, value_.primaryDriversText)
        writer.endObject()
    }
}
