/*
 * Maps WalletPeerRowDto to and from a JSON object with the fields key, label and values. fromJson
 * records which of the three names it has read in a bit mask. When all three are present it calls
 * the primary constructor. Otherwise it passes the mask to a reflective defaults constructor,
 * which it looks up once and then caches. toJson always writes all three fields in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletPeerRowDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletPeerRowDto>() {
    /**
     * The order of names here sets the indexes that selectName returns: 0 for key, 1 for label and
     * 2 for values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "values")

    @Volatile
    private var constructorRef: Constructor<WalletPeerRowDto>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WalletPeerRowDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletPeerRowDto {
        var key: String? = null
        var label: String? = null
        var values: List<String>? = null
        // Starts with every bit set; reading key, label or values clears bit 0, 1 or 2, so a bit
        // still set marks a field missing from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields never
                    // cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        // An explicit JSON null fails here, although leaving the field out is
                        // allowed.
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    values = listOfStringAdapter.fromJson(reader)
                    if (values == null) {
                        throw Util.unexpectedNull("values", "values", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, so every field was read; if only key was read,
        // the mask is -2 and parsing falls through to the defaults constructor.
        if (mask0 == -8) {
            return WalletPeerRowDto(
                key = key!!,
                label = label!!,
                values = values!!
            )
        }
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<WalletPeerRowDto> = this.constructorRef ?:
				WalletPeerRowDto::class.java.getDeclaredConstructor(String::class.java,
				String::class.java, List::class.java, Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Each set bit in the mask tells the constructor to use that parameter's default; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            key,
            label,
            values,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletPeerRowDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("values")
        listOfStringAdapter.toJson(writer, value_.values)
        writer.endObject()
    }
}
