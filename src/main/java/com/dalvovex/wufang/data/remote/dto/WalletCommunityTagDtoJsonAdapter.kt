/*
 * Reads and writes WalletCommunityTagDto as a JSON object for Moshi. fromJson clears one bit of
 * mask0 for each key it reads. If both keys were seen, it uses the plain constructor. Otherwise it
 * uses a constructor found by reflection, which takes the mask and applies the declared default
 * for each set bit. That lookup is cached in constructorRef.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletCommunityTagDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletCommunityTagDto>() {
    @Volatile
    private var constructorRef: Constructor<WalletCommunityTagDto>? = null

    /**
     * selectName returns indexes in this order: 0 for text and 1 for count.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "text",
        "count"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "text")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("WalletCommunityTagDto").append(')') }

    override fun fromJson(reader: JsonReader): WalletCommunityTagDto {
        var text: String? = null
        // Starts at 0, not null, because it goes to the mask constructor as a primitive int even
        // when the key is absent. Its bit then stays set, so the default is used instead.
        var count: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unread, so it must be skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here raises a JsonDataException naming the field, because text
                    // cannot be null.
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                    mask0 = mask0 and (0x2).inv()
                }
                else -> { }
            }
        }
        reader.endObject()
        // Both bits cleared gives ~0x3, which is 0xfffffffc. With only text present, mask0 is
        // 0xfffffffe: bit 0x2 stays set and count falls back to 0.
        if (mask0 == 0xfffffffc.toInt()) {
            return WalletCommunityTagDto(
                text = text!!,
                count = count!!
            )
        }

        var localConstructorRef = constructorRef
        val constructor: Constructor<WalletCommunityTagDto>
        if (localConstructorRef == null) {
            constructor = WalletCommunityTagDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        } else {
            constructor = localConstructorRef
        }
        return constructor.newInstance(
            text,
            count,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletCommunityTagDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
