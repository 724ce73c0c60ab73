/*
 * Converts WhaleProtocolPreferencesAiAnalysisDto to and from JSON objects with Moshi. fromJson
 * matches keys by index, reads each value through a typed delegate adapter and clears one mask bit
 * for each key it sees. The mask then picks either the plain constructor or a cached reflective
 * defaults constructor. toJson writes all six keys in the same order as the options.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleProtocolPreferencesAiAnalysisDtoJsonAdapter(moshi: Moshi):
        JsonAdapter<WhaleProtocolPreferencesAiAnalysisDto>() {
    /**
     * Key order fixes the indexes selectName returns, so it must stay aligned with the when
     * branches and the mask bits they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "top_protocols",
            "top_three_share_pct", "top_three_share_display", "concentration_level")
    /**
     * Shared by all four String properties, though requested under the title field name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "topProtocols")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "topThreeSharePct")
    @Volatile
    private var constructorRef: Constructor<WhaleProtocolPreferencesAiAnalysisDto>? = null

    /**
     * 59 is the exact length: 21 characters for the prefix, 37 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
            append("GeneratedJsonAdapter(").append("WhaleProtocolPreferencesAiAnalysisDto").append(')')
            }

    override fun fromJson(reader: JsonReader): WhaleProtocolPreferencesAiAnalysisDto {
        var title: String? = null
        var content: String? = null
        var topProtocols: List<String>? = null
        var topThreeSharePct: Double? = null
        var topThreeShareDisplay: String? = null
        var concentrationLevel: String? = null
        // Each bit still set in mask0 marks a property absent from the JSON, left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any other key; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // The key may be omitted but not null: an explicit null raises an error naming
                    // both the property and the JSON key.
                    topProtocols = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topProtocols",
                            "top_protocols", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    topThreeSharePct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    topThreeShareDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    concentrationLevel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when all six low bits were cleared, meaning every key appeared, so the
        // primary constructor runs; {"title":"x"} alone leaves mask0 at 0xfffffffe and takes the
        // else branch.
        return if (mask0 == 0xffffffc0.toInt()) {
            WhaleProtocolPreferencesAiAnalysisDto(
                title,
                content,
                topProtocols as List<String>,
                topThreeSharePct,
                topThreeShareDisplay,
                concentrationLevel
                )
        } else {
            // The defaults constructor takes the six values plus the mask and a marker; each
            // still-set bit makes it use that parameter's default, so an absent top_protocols
            // becomes emptyList() and the null local is ignored.
            val localConstructor: Constructor<WhaleProtocolPreferencesAiAnalysisDto> = constructorRef ?:
            WhaleProtocolPreferencesAiAnalysisDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, List::class.java, Double::class.javaObjectType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(title, content, topProtocols, topThreeSharePct, topThreeShareDisplay,
                    concentrationLevel, mask0, null)
        }
    }

    /**
     * Every key is written even when its value is null; whether nulls appear in the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: WhaleProtocolPreferencesAiAnalysisDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("top_protocols")
        listOfStringAdapter.toJson(writer, value_.topProtocols)
        writer.name("top_three_share_pct")
        nullableDoubleAdapter.toJson(writer, value_.topThreeSharePct)
        writer.name("top_three_share_display")
        nullableStringAdapter.toJson(writer, value_.topThreeShareDisplay)
        writer.name("concentration_level")
        nullableStringAdapter.toJson(writer, value_.concentrationLevel)
        writer.endObject()
    }
}
