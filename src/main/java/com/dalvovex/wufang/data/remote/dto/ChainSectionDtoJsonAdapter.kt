/*
 * Converts ChainSectionDto to and from a JSON object with the keys index, title, badge and
 * summary. fromJson clears one mask bit for each key it reads. If all four keys were read, it
 * calls the constructor directly; otherwise it passes the mask to the default-argument
 * constructor, cached in constructorRef, so absent keys take the class defaults. toJson writes the
 * four keys in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainSectionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChainSectionDto>() {
    /**
     * Each key's position is both its when case and its mask bit: index 0, title 1, badge 2,
     * summary 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("index",
            "title",
            "badge",
            "summary")

    /**
     * Used for both index and title; the null check for each is done in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "index")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "badge")

    @Volatile
    private var constructorRef: Constructor<ChainSectionDto>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ChainSectionDto").append(')') }

    override fun fromJson(reader: JsonReader): ChainSectionDto {
        var index: String? = null
        var title: String? = null
        var badge: String? = null
        var summary: String? = null
        // Only bits 0 to 3 are ever cleared, so a complete object ends at 0xfffffff0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    index = stringAdapter.fromJson(reader)
                    if (index == null) {
                        throw Util.unexpectedNull("index", "index", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // Clearing badge's bit on an explicit null keeps that null rather than the
                    // default, which is also null here.
                    badge = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: JSON with only title gives 0xfffffffd, so the reflective branch builds the
        // object with index defaulting to an empty string and badge and summary to null.
        if (mask0 == 0xfffffff0.toInt()) {
            // Every property was read, so the primary constructor can be called directly
            @Suppress("UNCHECKED_CAST")
            return ChainSectionDto(
                index = index!!,
                title = title!!,
                badge = badge,
                summary = summary
            )
        } else {
            // Parameter types are the four String properties, then the int mask and the marker
            // class. A missing index passes null here, which the constructor replaces because bit
            // 0 is still set.
            val localConstructor = this.constructorRef ?: ChainSectionDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                index,
                title,
                badge,
                summary,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value_ throws; the nullable badge and summary are written through
     * nullableStringAdapter.
     */
    override fun toJson(writer: JsonWriter, value_: ChainSectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("index")
        stringAdapter.toJson(writer, value_.index)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("badge")
        nullableStringAdapter.toJson(writer, value_.badge)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.endObject()
    }
}
