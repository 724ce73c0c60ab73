/*
 * Converts WhalePositionHeatAiInsightDto to and from a JSON object with snake_case keys through
 * Moshi. fromJson matches each key by its position in options, reads the value with the shared
 * string or string-list adapter, and clears one mask bit per key found. Unknown keys are skipped.
 * If all keys arrived, it calls the plain constructor. Otherwise it looks up the defaults
 * constructor by reflection, caches it, and passes the mask so absent fields take their defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhalePositionHeatAiInsightDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhalePositionHeatAiInsightDto>() {

    /**
     * selectName returns indices in this order, so the when branches 0 to 4 must stay aligned with
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "content",
        "bullish_symbols",
        "bearish_symbols",
        "balanced_symbols"
    )

    /**
     * Shared by title and content.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "title"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        setOf(),
        "bullishSymbols"
    )

    @Volatile
    private var constructorRef: Constructor<WhalePositionHeatAiInsightDto>? = null

    override fun fromJson(reader: JsonReader): WhalePositionHeatAiInsightDto {
        var title: String? = null
        var content: String? = null
        var bullishSymbols: List<String>? = null
        var bearishSymbols: List<String>? = null
        var balancedSymbols: List<String>? = null
        // Bits 0 to 4 stand for title through balanced_symbols, and each bit is cleared once its
        // key is read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of being treated as an absent key.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    bullishSymbols = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bullishSymbols", "bullish_symbols", reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    bearishSymbols = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bearishSymbols", "bearish_symbols", reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    balancedSymbols = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("balancedSymbols", "balanced_symbols", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Skipping both the name and the value leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All five fields were read; otherwise the defaults constructor fills in the missing ones
        if (mask == -32) {
            // With all five bits cleared, the mask is 0xFFFFFFE0. The !! calls hold because a bit
            // is cleared only after a non-null assignment.
            return WhalePositionHeatAiInsightDto(
                title!!,
                content!!,
                bullishSymbols!!,
                bearishSymbols!!,
                balancedSymbols!!
            )
        }

        // The trailing Int and marker parameters select the synthetic defaults constructor rather
        // than the plain one.
        val constructor = constructorRef ?: WhalePositionHeatAiInsightDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Bits still set tell which fields get defaults. If only content is missing, the mask is
        // 0xFFFFFFE2. The final null fills the marker slot.
        return constructor.newInstance(
            title,
            content,
            bullishSymbols,
            bearishSymbols,
            balancedSymbols,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WhalePositionHeatAiInsightDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The keys match options, so fromJson can read this output back.
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("bullish_symbols")
        listOfStringAdapter.toJson(writer, value.bullishSymbols)
        writer.name("bearish_symbols")
        listOfStringAdapter.toJson(writer, value.bearishSymbols)
        writer.name("balanced_symbols")
        listOfStringAdapter.toJson(writer, value.balancedSymbols)
        writer.endObject()
    }
    override fun toString(): String = "GeneratedJsonAdapter(WhalePositionHeatAiInsightDto)"
}
