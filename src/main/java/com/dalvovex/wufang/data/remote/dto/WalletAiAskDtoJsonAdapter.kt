/*
 * Converts WalletAiAskDto to and from a JSON object with the keys wallet, title, placeholder,
 * questions and count, passing each value to a per-type adapter taken from the Moshi instance at
 * construction. While reading, it records which keys appeared in a bit mask. When all five
 * appeared, the primary constructor is called; otherwise a reflective constructor takes the mask
 * so the class fills in its own defaults for the missing ones. Writing emits all five keys in a
 * fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletAiAskDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletAiAskDto>() {

    /**
     * The index of each name here is what selectName returns, so this order must match branches 0
     * to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wallet", "title",
        "placeholder", "questions", "count")

    /**
     * Nullable, so an explicit JSON null for wallet is accepted and still clears its bit, giving
     * null rather than the class default.
     */
    private val nullableWalletSimpleRefDtoAdapter:
            JsonAdapter<WalletSimpleRefDto?> = moshi.adapter(WalletSimpleRefDto::class.java,
        emptySet(), "wallet")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val listOfWalletAiAskQuestionDtoAdapter:
            JsonAdapter<List<WalletAiAskQuestionDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            WalletAiAskQuestionDto::class.java), emptySet(), "questions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<WalletAiAskDto>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("WalletAiAskDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletAiAskDto {
        var wallet: WalletSimpleRefDto? = null
        var title: String? = null
        var placeholder: String? = null
        var questions: List<WalletAiAskQuestionDto>? = null
        // Starts at 0 rather than null because it is passed to a primitive int parameter of the
        // reflective constructor when the key is absent, and unboxing null there would fail.
        var count: Int? = 0
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    wallet = nullableWalletSimpleRefDtoAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        // A present but null title is rejected with a JsonDataException naming the
                        // property and the JSON path.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0b10.inv()
                }

                2 -> {
                    placeholder = stringAdapter.fromJson(reader)
                    if (placeholder == null) {
                        throw Util.unexpectedNull("placeholder", "placeholder", reader)
                    }
                    mask = mask and 0b100.inv()
                }

                3 -> {
                    questions = listOfWalletAiAskQuestionDtoAdapter.fromJson(reader)
                    if (questions == null) {
                        throw Util.unexpectedNull("questions", "questions", reader)
                    }
                    mask = mask and 0b1000.inv()
                }

                4 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                    mask = mask and 0b10000.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, meaning every key was seen; a payload missing
        // only count leaves bit 0b10000 set, so mask is -16 and the else branch runs.
        if (mask == -32) {
            @Suppress("UNCHECKED_CAST")
            return WalletAiAskDto(
                wallet = wallet,
                title = title!!,
                placeholder = placeholder!!,
                questions = questions!!,
                count = count!!,
            )
        } else {
            // The parameter list matches the Kotlin defaults constructor: the five properties,
            // then the mask and a marker; set bits in the mask select which arguments are replaced
            // by declared defaults.
            val localConstructor: Constructor<WalletAiAskDto> = this.constructorRef ?:
            WalletAiAskDto::class.java.getDeclaredConstructor(
                WalletSimpleRefDto::class.java, String::class.java, String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot; values passed for absent properties are
            // ignored because their bits are still set.
            return localConstructor.newInstance(
                wallet,
                title,
                placeholder,
                questions,
                count,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: WalletAiAskDto?) {
        // Null cannot be written directly; callers that need null support wrap this adapter with
        // nullSafe().
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wallet")
        nullableWalletSimpleRefDtoAdapter.toJson(writer, `value_`.wallet)
        writer.name("title")
        stringAdapter.toJson(writer, `value_`.title)
        writer.name("placeholder")
        stringAdapter.toJson(writer, `value_`.placeholder)
        writer.name("questions")
        listOfWalletAiAskQuestionDtoAdapter.toJson(writer, `value_`.questions)
        writer.name("count")
        intAdapter.toJson(writer, `value_`.count)
        writer.endObject()
    }
}
