/*
 * Converts between WatchlistGroupListDto and a JSON object holding a single "list" key. fromJson
 * walks the object's keys, decodes "list" with a delegate list adapter and records in a bitmask
 * whether the key appeared. If it did, the primary constructor is called directly. Otherwise
 * Kotlin's default-arguments constructor is called through reflection and cached in
 * constructorRef. toJson always writes the one key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WatchlistGroupListDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WatchlistGroupListDto>() {
    /**
     * Set on the first fromJson call that lacks "list". It is volatile so later calls on any
     * thread can reuse it, though concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WatchlistGroupListDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfWatchlistGroupDtoAdapter: JsonAdapter<List<WatchlistGroupDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WatchlistGroupDto::class.java,
            ),
            emptySet(),
            "list",
        )

    override fun toString(): String = "GeneratedJsonAdapter(WatchlistGroupListDto)"

    override fun fromJson(reader: JsonReader): WatchlistGroupListDto {
        var list: List<WatchlistGroupDto>? = null
        // Bit 0 cleared once "list" has been read; otherwise the default value is used
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "list" throws rather than falling back to the default,
                // and a repeated key overwrites the earlier value.
                0 -> {
                    list =
                        listOfWatchlistGroupDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "list",
                                "list",
                                reader,
                            )
                    mask = mask and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when "list" is present, -1 and 0xfffffffe gives -2, so the plain constructor
        // runs. When "list" is absent the mask stays -1 and control falls through to the default
        // path.
        if (mask == -2) {
            @Suppress("UNCHECKED_CAST")
            return WatchlistGroupListDto(
                list = list as List<WatchlistGroupDto>,
            )
        }
        val localConstructor: Constructor<WatchlistGroupListDto> =
            this.constructorRef
                ?: WatchlistGroupListDto::class.java
                    .getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The mask tells the default-arguments constructor which parameters to replace with their
        // defaults, and the trailing null fills its marker parameter.
        return localConstructor.newInstance(list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: WatchlistGroupListDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("list")
        listOfWatchlistGroupDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
