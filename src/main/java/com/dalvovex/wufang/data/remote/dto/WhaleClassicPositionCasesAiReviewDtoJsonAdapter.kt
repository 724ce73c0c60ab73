/*
 * Reads and writes WhaleClassicPositionCasesAiReviewDto as a JSON object with six snake_case keys.
 * fromJson hands each matched value to one of three nested adapters and clears one bit of mask per
 * key seen. The final mask decides between the plain constructor and a reflected defaults
 * constructor cached in constructorRef. toJson writes the same six keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleClassicPositionCasesAiReviewDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleClassicPositionCasesAiReviewDto>() {
    /**
     * selectName returns an index into this list, so its order must match the when branches in
     * fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "content", "winning_symbols", "losing_symbols", "long_holding_count",
        "main_traits")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The three list fields share this adapter, and because its element type is Any, items are not
     * decoded into a specific class.
     */
    private val listOfNullableAnyAdapter: JsonAdapter<List<Any?>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
        "winningSymbols")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "longHoldingCount")

    /**
     * The constructor is cached after the first lookup. If two threads race, each may look it up
     * once, but both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<WhaleClassicPositionCasesAiReviewDto>? = null

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("WhaleClassicPositionCasesAiReviewDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): WhaleClassicPositionCasesAiReviewDto {
        var title: String? = null
        var content: String? = null
        var winningSymbols: List<Any?>? = null
        var losingSymbols: List<Any?>? = null
        var longHoldingCount: Int? = null
        var mainTraits: List<Any?>? = null
        // The mask starts with every bit set, and each key read clears its own bit, from bit 0 for
        // title to bit 5 for main_traits, so a bit left set means that key never appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys missing from options are skipped along with their values, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null replaces the property's
                    // default. A repeated key overwrites the earlier value.
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // The list fields reject an explicit null, and the thrown error names both the
                    // property and the JSON key, which fails the whole read.
                    winningSymbols = listOfNullableAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("winningSymbols", "winning_symbols", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    losingSymbols = listOfNullableAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("losingSymbols", "losing_symbols", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    longHoldingCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    mainTraits = listOfNullableAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("mainTraits", "main_traits", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with its low six bits cleared, meaning every key was present, so no
        // defaults are needed.
        if (mask == 0xffffffc0.toInt()) {
            return WhaleClassicPositionCasesAiReviewDto(
                title = title,
                content = content,
                winningSymbols = winningSymbols!! as List<Any>,
                losingSymbols = losingSymbols!! as List<Any>,
                longHoldingCount = longHoldingCount,
                mainTraits = mainTraits!! as List<Any>,
            )
        } else {
            // Otherwise the constructor with two extra trailing parameters is used: the mask,
            // whose set bits select the arguments that take defaults, and the marker, passed as
            // null. For example, with only title and content present, the mask is 0xfffffffc, so
            // the last four properties take their defaults.
            val localConstructor = constructorRef ?:
                    WhaleClassicPositionCasesAiReviewDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, List::class.java, Int::class.javaObjectType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return localConstructor.newInstance(
                title,
                content,
                winningSymbols,
                losingSymbols,
                longHoldingCount,
                mainTraits,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WhaleClassicPositionCasesAiReviewDto?) {
        // Null values are rejected here, so callers must wrap the adapter with nullSafe() to write
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("winning_symbols")
        listOfNullableAnyAdapter.toJson(writer, value.winningSymbols)
        writer.name("losing_symbols")
        listOfNullableAnyAdapter.toJson(writer, value.losingSymbols)
        writer.name("long_holding_count")
        nullableIntAdapter.toJson(writer, value.longHoldingCount)
        writer.name("main_traits")
        listOfNullableAnyAdapter.toJson(writer, value.mainTraits)
        writer.endObject()
    }
}
