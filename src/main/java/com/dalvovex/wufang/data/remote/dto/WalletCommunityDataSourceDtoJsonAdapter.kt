/*
 * Maps a JSON object with "key" and "name" string fields to and from WalletCommunityDataSourceDto
 * through Moshi. fromJson matches each name against a fixed options table, reads each value with
 * the shared String adapter and records in a bit mask which fields arrived. toJson writes both
 * fields in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletCommunityDataSourceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletCommunityDataSourceDto>() {

    private val options = JsonReader.Options.of("key", "name")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<WalletCommunityDataSourceDto>? = null

    override fun fromJson(reader: JsonReader): WalletCommunityDataSourceDto {
        reader.beginObject()
        var key: String? = null
        var name: String? = null
        // Starts with every bit set. Each field that is read clears its own bit: bit 0 for key and
        // bit 1 for name.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // A JSON null is rejected here rather than treated as a missing field.
                    if (key == null) throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 2.inv()
                }
                else -> {
                    // Unknown names are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits are cleared. For example, {"key":"a"} leaves mask at -2, so parsing
        // falls through to the reflective path with name's bit still set.
        if (mask == -4) {
            return WalletCommunityDataSourceDto(
                key = key!!,
                name = name!!,
            )
        }
        // Looked up once and cached in the volatile field. The int argument passes the mask, so
        // that constructor knows which parameters were absent.
        val ctor = constructorRef
            ?: WalletCommunityDataSourceDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        return ctor.newInstance(key, name, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: WalletCommunityDataSourceDto?) {
        // Nullable values must go through a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WalletCommunityDataSourceDto)"
}
