/*
 * Converts WalletDetailInfoItemDto to and from a JSON object of four strings: key, label, value
 * and sub_text. All four are read and written through one shared String adapter. fromJson clears
 * one mask bit for each key it finds. When any key is missing, it calls the cached reflected
 * constructor so the class's empty-string defaults fill the gaps. toJson writes every field.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletDetailInfoItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletDetailInfoItemDto>() {
    /**
     * The index order here matches the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "value",
            "sub_text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    @Volatile
    private var constructorRef: Constructor<WalletDetailInfoItemDto>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("WalletDetailInfoItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletDetailInfoItemDto {
        var key: String? = null
        var label: String? = null
        var value: String? = null
        var subText: String? = null
        // Each bit still set marks a property that was absent and takes its default value.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null value throws rather than falling back
                    // to the empty default; only a missing key gets the default.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                            reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                            "value", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    subText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subText",
                            "sub_text", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // All four bits are cleared, so every string was read and the direct constructor applies.
        if (mask == -16) {
            return WalletDetailInfoItemDto(
                key = key!!,
                label = label!!,
                value = value!!,
                subText = subText!!,
            )
        }
        // Same parameters as the primary constructor, followed by the Int mask and the marker
        // type; fetched once and then kept in constructorRef.
        val localConstructor: Constructor<WalletDetailInfoItemDto> = this.constructorRef ?:
                WalletDetailInfoItemDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: {"key":"k","label":"l"} leaves the mask at -4, so value and subText come out as
        // "" while key and label keep their parsed text.
        return localConstructor.newInstance(
            key,
            label,
            value,
            subText,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletDetailInfoItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("sub_text")
        stringAdapter.toJson(writer, value_.subText)
        writer.endObject()
    }
}
