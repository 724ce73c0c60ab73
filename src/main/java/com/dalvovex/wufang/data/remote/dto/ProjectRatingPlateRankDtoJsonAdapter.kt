/*
 * Reads and writes ProjectRatingPlateRankDto as a JSON object with the keys plate_id, plate_name,
 * rank and total. fromJson records each key it meets by clearing one bit in an int mask. When
 * every key is present it calls the constructor directly; otherwise it calls a cached reflective
 * constructor that takes the mask. toJson always writes all four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingPlateRankDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectRatingPlateRankDto>() {
    /**
     * The order of these keys fixes the indices 0 to 3 that selectName returns and that the when
     * branches match on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("plate_id", "plate_name", "rank", "total")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "plateId")

    /**
     * rank and total are typed Any?, so whatever JSON value arrives, including null, is kept as
     * read.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "rank")

    /**
     * Volatile makes a constructor found on one thread visible to other threads; if two threads
     * race, the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectRatingPlateRankDto>? = null

    override fun fromJson(reader: JsonReader): ProjectRatingPlateRankDto {
        var plateId: String? = null
        var plateName: String? = null
        var rank: Any? = null
        var total: Any? = null
        // All bits start set, and bits 0 to 3 are cleared as plate_id, plate_name, rank and total
        // are read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values rather than causing a
                    // failure.
                    reader.skipName()
                    reader.skipValue()
                }

                0 // plate_id
                -> {
                    // An explicit JSON null for plate_id throws. An absent key instead leaves
                    // plateId null and its mask bit set.
                    plateId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "plateId", "plate_id", reader,
                        )
                    mask = mask and 1.inv()
                }

                1 // plate_name
                -> {
                    plateName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "plateName", "plate_name", reader,
                        )
                    mask = mask and 2.inv()
                }

                2 // rank
                -> {
                    rank = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 // total
                -> {
                    total = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, so this path runs only when all four keys appeared.
        // For example, a missing total leaves the mask at -8.
        if (mask == -16) {
            return ProjectRatingPlateRankDto(
                plateId = plateId!!,
                plateName = plateName!!,
                rank = rank,
                total = total,
            )
        }
        // The extra Int and marker parameters match Kotlin's default-argument constructor. Each
        // bit still set in the mask makes that parameter take its default value.
        val ctor =
            constructorRef ?: ProjectRatingPlateRankDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Any::class.java,
                Any::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        return ctor.newInstance(
            plateId,
            plateName,
            rank,
            total,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProjectRatingPlateRankDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("plate_id")
        stringAdapter.toJson(writer, value.plateId)
        writer.name("plate_name")
        stringAdapter.toJson(writer, value.plateName)
        writer.name("rank")
        nullableAnyAdapter.toJson(writer, value.rank)
        writer.name("total")
        nullableAnyAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProjectRatingPlateRankDto)"
}
