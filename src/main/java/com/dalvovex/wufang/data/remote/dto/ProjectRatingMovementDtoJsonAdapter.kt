/*
 * Converts between JSON objects and ProjectRatingMovementDto, mapping snake_case keys such as
 * coin_id and previous_score onto the ten string properties. Reading walks the object once,
 * matches each key against options, and records in a bit mask which of the ten properties were
 * seen. That mask then decides between calling the constructor directly and calling the Kotlin
 * defaults constructor through reflection, which is looked up once and cached in constructorRef.
 * Writing always emits all ten keys in one fixed order, and both directions share a single String
 * adapter taken from the Moshi instance at construction.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ProjectRatingMovementDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectRatingMovementDto>() {
    /**
     * The order of these names is the contract with fromJson: selectName returns the list index,
     * which picks the when branch and the mask bit (index 3, previous_score, clears bit value 8).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "coin_id",
            "logo",
            "symbol",
            "previous_score",
            "previous_grade",
            "score",
            "score_grade",
            "change_score",
            "date",
            "desc")

    /**
     * All ten properties are strings, so this one adapter reads and writes every value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "coinId")

    /**
     * Null until the first object with a missing key is read, then reused so the reflective lookup
     * is not repeated for later objects.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectRatingMovementDto>? = null

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ProjectRatingMovementDto").append(')')
        }

    /**
     * Keys may arrive in any order, and a repeated key keeps its last value. A JSON null for any
     * known key throws through Util.unexpectedNull, naming both the property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): ProjectRatingMovementDto {
        var coinId: String? = null
        var logo: String? = null
        var symbol: String? = null
        var previousScore: String? = null
        var previousGrade: String? = null
        var score: String? = null
        var scoreGrade: String? = null
        var changeScore: String? = null
        var date: String? = null
        var desc: String? = null
        // All 32 bits start set, and each key read clears its own bit (1 shl index). After the
        // loop, any set bit among the low ten marks a property absent from the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    coinId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("coinId", "coin_id", reader)
                    // Bit value 1 belongs to coin_id; clearing it records that the property was
                    // supplied and must not take its default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("symbol", "symbol", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    previousScore = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("previousScore", "previous_score", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    previousGrade = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("previousGrade", "previous_grade", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    score = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("score", "score", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    scoreGrade = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("scoreGrade", "score_grade", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    changeScore = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("changeScore", "change_score", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    date = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("date", "date", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("desc", "desc", reader)
                    // Bit value 512 is the last of the ten; together, cleared bits 0 to 9 give the
                    // 0xfffffc00 tested after the loop.
                    mask = mask and 512.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // key, so fields outside options are ignored instead of failing the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, so it means all ten keys were present,
        // every local is non-null and the casts cannot fail. For example, an object with only
        // coin_id and score gives 0xffffffde and takes the reflective path instead.
        if (mask == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ProjectRatingMovementDto(
                coinId = coinId as String,
                logo = logo as String,
                symbol = symbol as String,
                previousScore = previousScore as String,
                previousGrade = previousGrade as String,
                score = score as String,
                scoreGrade = scoreGrade as String,
                changeScore = changeScore as String,
                date = date as String,
                desc = desc as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProjectRatingMovementDto> =
                this.constructorRef ?: ProjectRatingMovementDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The defaults constructor takes the ten values, then the mask and a null marker. For
            // each set bit it ignores the null passed in that position and uses the declared
            // empty-string default, so absent keys become "" rather than null.
            return localConstructor.newInstance(
                coinId,
                logo,
                symbol,
                previousScore,
                previousGrade,
                score,
                scoreGrade,
                changeScore,
                date,
                desc,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws NullPointerException instead of writing JSON null; the message points
     * callers to nullSafe() when nulls must be written.
     */
    override fun toJson(writer: JsonWriter, value_: ProjectRatingMovementDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written each time, including empty-string defaults. The output
        // therefore always has all ten keys in this order, whichever keys were present when the
        // object was read.
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("previous_score")
        stringAdapter.toJson(writer, value_.previousScore)
        writer.name("previous_grade")
        stringAdapter.toJson(writer, value_.previousGrade)
        writer.name("score")
        stringAdapter.toJson(writer, value_.score)
        writer.name("score_grade")
        stringAdapter.toJson(writer, value_.scoreGrade)
        writer.name("change_score")
        stringAdapter.toJson(writer, value_.changeScore)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.endObject()
    }
}
