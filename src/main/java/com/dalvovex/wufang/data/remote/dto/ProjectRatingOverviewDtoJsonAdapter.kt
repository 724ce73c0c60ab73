/*
 * Converts between JSON objects with snake_case keys and ProjectRatingOverviewDto instances
 * through Moshi. fromJson matches each key to an index in options, hands its value to a child
 * adapter for that type, and records which keys appeared by clearing bits in a mask. When every
 * key was seen, the primary constructor is called; otherwise a reflective constructor receives the
 * mask so that absent properties take their declared defaults. That reflective constructor is
 * looked up on first need and cached in a volatile field shared by all later calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// ProjectRatingOverviewDto 的 JSON 适配器。
class ProjectRatingOverviewDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectRatingOverviewDto>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches 0 to 7 in fromJson.
     */
    private val options = JsonReader.Options.of(
        "avg_score",
        "top5",
        "bottom5",
        "score_increase_top5",
        "score_decrease_top5",
        "new_entry_top5",
        "score_increase_count",
        "score_decrease_count"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "avgScore"
    )
    /**
     * One adapter serves both top5 and bottom5.
     */
    private val coinListAdapter: JsonAdapter<List<ProjectRatingOverviewCoinDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ProjectRatingOverviewCoinDto::class.java),
        emptySet(),
        "top5"
    )
    /**
     * One adapter serves both the increase and decrease lists.
     */
    private val movementListAdapter: JsonAdapter<List<ProjectRatingMovementDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ProjectRatingMovementDto::class.java),
        emptySet(),
        "scoreIncreaseTop5"
    )
    private val newEntryListAdapter: JsonAdapter<List<ProjectRatingNewEntryDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ProjectRatingNewEntryDto::class.java),
        emptySet(),
        "newEntryTop5"
    )
    /**
     * A JSON null read through this non-null Int adapter comes back as null, which fromJson turns
     * into an unexpected-null error for either count.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "scoreIncreaseCount")

    /**
     * Volatile makes a constructor cached by one thread visible to others; two threads racing on
     * the first lookup each store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectRatingOverviewDto>? = null

    override fun fromJson(reader: JsonReader): ProjectRatingOverviewDto {
        var avgScore: String? = null
        var top5: List<ProjectRatingOverviewCoinDto>? = null
        var bottom5: List<ProjectRatingOverviewCoinDto>? = null
        var scoreIncreaseTop5: List<ProjectRatingMovementDto>? = null
        var scoreDecreaseTop5: List<ProjectRatingMovementDto>? = null
        var newEntryTop5: List<ProjectRatingNewEntryDto>? = null
        // These zeros are only placeholders until a value is read; when a count key is absent, its
        // mask bit stays set and the constructor default applies instead.
        var scoreIncreaseCount = 0
        var scoreDecreaseCount = 0
        // 每读到一个字段就清除对应的位，未清除的位表示该字段使用默认值
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted and kept, and the bit is still cleared, so an
                    // explicit null overrides any default while a missing key does not.
                    avgScore = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    // A null list throws a JsonDataException naming both the Kotlin property and
                    // the JSON key; a repeated key simply overwrites the earlier value.
                    top5 = coinListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top5", "top5", reader)
                    mask = mask and -3
                }
                2 -> {
                    bottom5 = coinListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bottom5", "bottom5", reader)
                    mask = mask and -5
                }
                3 -> {
                    scoreIncreaseTop5 = movementListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "scoreIncreaseTop5",
                            "score_increase_top5",
                            reader
                        )
                    mask = mask and -9
                }
                4 -> {
                    scoreDecreaseTop5 = movementListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "scoreDecreaseTop5",
                            "score_decrease_top5",
                            reader
                        )
                    mask = mask and -17
                }
                5 -> {
                    newEntryTop5 = newEntryListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "newEntryTop5",
                            "new_entry_top5",
                            reader
                        )
                    mask = mask and -33
                }
                6 -> {
                    scoreIncreaseCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "scoreIncreaseCount",
                            "score_increase_count",
                            reader
                        )
                    mask = mask and -65
                }
                7 -> {
                    scoreDecreaseCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "scoreDecreaseCount",
                            "score_decrease_count",
                            reader
                        )
                    mask = mask and -129
                }
                -1 -> {
                    // selectName returns -1 for any key not in options, and that key's value is
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 所有字段都已读到时直接调用主构造函数
        if (mask == -256) {
            // The !! cannot fail here, because each list branch either stored a non-null value or
            // threw.
            return ProjectRatingOverviewDto(
                avgScore = avgScore,
                top5 = top5!!,
                bottom5 = bottom5!!,
                scoreIncreaseTop5 = scoreIncreaseTop5!!,
                scoreDecreaseTop5 = scoreDecreaseTop5!!,
                newEntryTop5 = newEntryTop5!!,
                scoreIncreaseCount = scoreIncreaseCount,
                scoreDecreaseCount = scoreDecreaseCount
            )
        }

        // 否则通过带默认参数掩码的合成构造函数创建实例
        val localConstructor = constructorRef ?: run {
            // The types follow the declared property order: one String, five Lists, then three
            // ints for the two counts and the mask, ending with the marker class.
            val parameterTypes = arrayOf<Class<*>>(
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER!!
            )
            ProjectRatingOverviewDto::class.java.getDeclaredConstructor(*parameterTypes).also {
                constructorRef = it
            }
        }

        // Example: if only avg_score and top5 arrive, mask is -1 and -2 and -3 = -4, so bits 2 to
        // 7 remain set and those six parameters use their defaults; the final null fills the
        // marker slot.
        return localConstructor.newInstance(
            avgScore,
            top5,
            bottom5,
            scoreIncreaseTop5,
            scoreDecreaseTop5,
            newEntryTop5,
            scoreIncreaseCount,
            scoreDecreaseCount,
            mask,
            null
        )
    }

    /**
     * Null input is rejected here; callers that need to write null wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ProjectRatingOverviewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All eight keys are always written, in the same order as options, including properties
        // that only hold default values.
        writer.beginObject()
        writer.name("avg_score")
        nullableStringAdapter.toJson(writer, value_.avgScore)
        writer.name("top5")
        coinListAdapter.toJson(writer, value_.top5)
        writer.name("bottom5")
        coinListAdapter.toJson(writer, value_.bottom5)
        writer.name("score_increase_top5")
        movementListAdapter.toJson(writer, value_.scoreIncreaseTop5)
        writer.name("score_decrease_top5")
        movementListAdapter.toJson(writer, value_.scoreDecreaseTop5)
        writer.name("new_entry_top5")
        newEntryListAdapter.toJson(writer, value_.newEntryTop5)
        writer.name("score_increase_count")
        intAdapter.toJson(writer, value_.scoreIncreaseCount)
        writer.name("score_decrease_count")
        intAdapter.toJson(writer, value_.scoreDecreaseCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProjectRatingOverviewDto)"

}
