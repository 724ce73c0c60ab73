/*
 * Reads and writes PredictionMarketComparisonSummaryDto as a JSON object with Moshi. fromJson
 * matches each name against options and decodes its value with one of four shared adapters. It
 * clears one mask bit for each field it sees. When all eight fields were seen, it calls the
 * constructor directly; otherwise it goes through a cached reflective constructor that fills the
 * missing fields with their defaults. toJson writes all eight fields back under the same JSON
 * names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PredictionMarketComparisonSummaryDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PredictionMarketComparisonSummaryDto>() {
    /**
     * selectName returns the index in this list, and each index is a branch of the when below.
     * Adding or reordering a name means renumbering those branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label",
        "value", "display_value", "change_percent", "change_text", "desc", "logo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * Uses the primitive double type, so null is not an accepted value for value. changePercent
     * below uses the boxed type to allow it.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "value")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "changePercent")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "changeText")

    /**
     * Caches the reflective constructor after the first lookup. Concurrent first calls may each
     * look it up, and the last one stored stays.
     */
    @Volatile
    private var constructorRef: Constructor<PredictionMarketComparisonSummaryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PredictionMarketComparisonSummaryDto)"

    override fun fromJson(reader: JsonReader): PredictionMarketComparisonSummaryDto {
        reader.beginObject()
        // Presence is tracked by mask, not by nullness, because changePercent and changeText may
        // legitimately be null.
        var key: String? = null
        var label: String? = null
        var value: Double? = 0.0
        var displayValue: String? = null
        var changePercent: Double? = null
        var changeText: String? = null
        var desc: String? = null
        var logo: String? = null
        // Bit i stands for option i and stays set while that field is absent. Each branch clears
        // its bit by ANDing with a value that has only that bit off; for example, -5 is all ones
        // except bit 2.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null field fails here instead of falling back to the
                    // default. A repeated name simply overwrites the earlier value.
                    key = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("key", "key", reader)
                    mask = mask and -2
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("label", "label", reader)
                    mask = mask and -3
                }
                2 -> {
                    value = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("value__", "value", reader)
                    mask = mask and -5
                }
                3 -> {
                    displayValue = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("displayValue", "display_value", reader)
                    mask = mask and -9
                }
                4 -> {
                    // Null is accepted without a check, and the bit is still cleared, so an
                    // explicit null counts as present.
                    changePercent = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and -17
                }
                5 -> {
                    changeText = nullableStringAdapter.fromJson(reader)
                    mask = mask and -33
                }
                6 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and -65
                }
                7 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and -129
                }
                -1 -> {
                    // An unknown name and its whole value are skipped, so extra fields in the
                    // response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with the low eight bits cleared, meaning every field was present. The locals
        // can then be unwrapped with !! and passed straight to the primary constructor.
        if (mask == -256) {
            return PredictionMarketComparisonSummaryDto(
                key = key!!,
                label = label!!,
                value = value!!,
                displayValue = displayValue!!,
                changePercent = changePercent,
                changeText = changeText,
                desc = desc!!,
                logo = logo!!
            )
        }
        // Reached when some field was absent. The default-arguments constructor takes the mask and
        // a marker, and for each bit still set it ignores the passed value and uses the declared
        // default. For example, if only key was absent, mask is -255 and key becomes the empty
        // string.
        val localConstructor = this.constructorRef ?:
            PredictionMarketComparisonSummaryDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Double::class.javaPrimitiveType,
            String::class.java, Double::class.javaObjectType,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            key,
            label,
            value,
            displayValue,
            changePercent,
            changeText,
            desc,
            logo,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PredictionMarketComparisonSummaryDto?) {
        if (value_ == null) {
            // Null objects are rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written in declaration order. Null changePercent or changeText values are
        // handed to the nullable adapters as null.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.name("display_value")
        stringAdapter.toJson(writer, value_.displayValue)
        writer.name("change_percent")
        nullableDoubleAdapter.toJson(writer, value_.changePercent)
        writer.name("change_text")
        nullableStringAdapter.toJson(writer, value_.changeText)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.endObject()
    }
}
