/*
 * Reads and writes WalletDetailCardDto as a JSON object for Moshi, with one adapter shared by all
 * four string fields. fromJson clears a bit of mask0 for each key it finds. It uses the plain
 * constructor only when all four keys were present. Otherwise it uses the cached reflective
 * constructor, which takes the mask and fills each missing field with an empty string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletDetailCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletDetailCardDto>() {
    @Volatile
    private var constructorRef: Constructor<WalletDetailCardDto>? = null

    /**
     * selectName returns 0 to 3 in this order, and sub_text maps to subText.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "title",
        "value",
        "sub_text"
    )

    /**
     * A non-null String adapter, shared by all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("WalletDetailCardDto").append(')') }

    override fun fromJson(reader: JsonReader): WalletDetailCardDto {
        var key: String? = null
        var title: String? = null
        var value: String? = null
        var subText: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. Unknown keys are skipped along with their values, and
            // a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // JSON null is rejected with a JsonDataException, even though a missing key is
                    // allowed and defaults to empty.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    subText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subText",
                        "sub_text", reader)
                    mask0 = mask0 and (0x8).inv()
                }
                else -> { }
            }
        }
        reader.endObject()
        // Example: {"key":"k","title":"t"} ends with mask0 at 0xfffffffc, so value and subText
        // become empty strings through the constructor below.
        if (mask0 == 0xfffffff0.toInt()) {
            return WalletDetailCardDto(
                key = key!!,
                title = title!!,
                value = value!!,
                subText = subText!!
            )
        }

        var localConstructorRef = constructorRef
        val constructor: Constructor<WalletDetailCardDto>
        // Looked up once and stored in the volatile constructorRef; concurrent first calls may
        // each do the lookup.
        if (localConstructorRef == null) {
            constructor = WalletDetailCardDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        } else {
            constructor = localConstructorRef
        }
        // Absent fields are passed as null, and their set mask bits make the constructor use the
        // defaults instead.
        return constructor.newInstance(
            key,
            title,
            value,
            subText,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletDetailCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, so reading the output back restores every field.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("sub_text")
        stringAdapter.toJson(writer, value_.subText)
        writer.endObject()
    }
}
