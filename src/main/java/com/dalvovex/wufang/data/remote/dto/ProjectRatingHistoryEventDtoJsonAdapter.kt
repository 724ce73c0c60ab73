/*
 * Converts ProjectRatingHistoryEventDto to and from JSON with Moshi and maps the snake_case keys
 * to properties. fromJson reads keys in any order and records in a bit mask which of the twelve
 * fields appeared. When all twelve appeared it calls the primary constructor; otherwise a
 * reflected defaults-aware constructor fills the missing ones with their declared defaults. The
 * delegate adapters are obtained once at construction, and the reflected constructor is looked up
 * on first need and then cached.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingHistoryEventDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectRatingHistoryEventDto>() {

    /**
     * The index of each name here is the branch number in fromJson's when and the bit position in
     * the mask, so 0 is bit 0x1 and 11 is bit 0x800. Reordering this list means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date",
        "time",
        "badge",
        "title",
        "description",
        "dimension",
        "desc",
        "type",
        "previous_grade",
        "current_grade",
        "change_score",
        "score_delta",
    )

    /**
     * The last argument only labels the field in Moshi error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "date")
    /**
     * This is the same String adapter type; non-null fields differ only in that fromJson rejects a
     * null result for them itself.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dimension")
    /**
     * Moshi's Any adapter yields maps, lists, strings, booleans, Double for numbers, or null.
     * Callers must therefore handle several runtime types.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "changeScore")

    /**
     * Concurrent first calls may each look the constructor up. Whichever reference is stored last
     * is used afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectRatingHistoryEventDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ProjectRatingHistoryEventDto)"

    /**
     * A local that is still null afterwards means its key was absent. The mask, not the null,
     * decides whether the default applies.
     */
    override fun fromJson(reader: JsonReader): ProjectRatingHistoryEventDto? {
        var date: String? = null
        var time: String? = null
        var badge: String? = null
        var title: String? = null
        var description: String? = null
        var dimension: String? = null
        var desc: String? = null
        var type: String? = null
        var previousGrade: String? = null
        var currentGrade: String? = null
        var changeScore: Any? = null
        var scoreDelta: Any? = null

        // 每读到一个字段就清掉对应位；未清掉的位表示该字段使用默认值
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            val pos = reader.selectName(options)
            when (pos) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null String field throws the exception built by
                // Util.unexpectedNull instead of falling back to the default.
                0 -> { date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader); mask0 = mask0 and 0x1.inv() }
                1 -> { time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader); mask0 = mask0 and 0x2.inv() }
                2 -> { badge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge", "badge", reader); mask0 = mask0 and 0x4.inv() }
                3 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader); mask0 = mask0 and 0x8.inv() }
                4 -> { description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader); mask0 = mask0 and 0x10.inv() }
                // An explicit null here is kept and still clears bit 0x20, which gives the same
                // result as the default.
                5 -> { dimension = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x20.inv() }
                6 -> { desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader); mask0 = mask0 and 0x40.inv() }
                7 -> { type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader); mask0 = mask0 and 0x80.inv() }
                8 -> { previousGrade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previousGrade", "previous_grade", reader); mask0 = mask0 and 0x100.inv() }
                9 -> { currentGrade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentGrade", "current_grade", reader); mask0 = mask0 and 0x200.inv() }
                10 -> { changeScore = nullableAnyAdapter.fromJson(reader); mask0 = mask0 and 0x400.inv() }
                11 -> { scoreDelta = nullableAnyAdapter.fromJson(reader); mask0 = mask0 and 0x800.inv() }
            }
        }
        reader.endObject()

        // 12 个字段全部出现时直接调用主构造器
        if (mask0 == -4096) {
            // These casts hold because a cleared bit means the branch stored a non-null value or
            // threw.
            return ProjectRatingHistoryEventDto(
                date = date as String,
                time = time as String,
                badge = badge as String,
                title = title as String,
                description = description as String,
                dimension = dimension,
                desc = desc as String,
                type = type as String,
                previousGrade = previousGrade as String,
                currentGrade = currentGrade as String,
                changeScore = changeScore,
                scoreDelta = scoreDelta,
            )
        }

        // 否则通过带默认值掩码的合成构造器创建，缺失字段取默认值
        var ctor = constructorRef
        if (ctor == null) {
            // The parameter list is the primary constructor's twelve types followed by the Int
            // default mask and the marker. Its order must match args below.
            ctor = ProjectRatingHistoryEventDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Any::class.java, Any::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        // Slots 0 to 11 are the fields, slot 12 is the mask whose still-set bits select defaults,
        // and slot 13 is the marker, passed as null.
        val args = arrayOfNulls<Any?>(14)
        args[0] = date; args[1] = time; args[2] = badge; args[3] = title
        args[4] = description; args[5] = dimension; args[6] = desc; args[7] = type
        args[8] = previousGrade; args[9] = currentGrade
        args[10] = changeScore; args[11] = scoreDelta; args[12] = mask0; args[13] = null
        return ctor.newInstance(*args)
    }

    /**
     * Every key is written, in a fixed order. A null dimension, changeScore or scoreDelta is
     * emitted as JSON null or dropped, depending on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ProjectRatingHistoryEventDto?) {
        // A null top-level value is rejected. Wrapping the adapter with nullSafe() handles that
        // case.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("date"); stringAdapter.toJson(writer, value.date)
        writer.name("time"); stringAdapter.toJson(writer, value.time)
        writer.name("badge"); stringAdapter.toJson(writer, value.badge)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("dimension"); nullableStringAdapter.toJson(writer, value.dimension)
        writer.name("desc"); stringAdapter.toJson(writer, value.desc)
        writer.name("type"); stringAdapter.toJson(writer, value.type)
        writer.name("previous_grade"); stringAdapter.toJson(writer, value.previousGrade)
        writer.name("current_grade"); stringAdapter.toJson(writer, value.currentGrade)
        writer.name("change_score"); nullableAnyAdapter.toJson(writer, value.changeScore)
        writer.name("score_delta"); nullableAnyAdapter.toJson(writer, value.scoreDelta)
        writer.endObject()
    }
}
