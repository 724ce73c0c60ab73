/*
 * Converts ProfileReviewItemDto to and from JSON objects with Moshi, reading and writing all three
 * keys through one shared nullable String adapter. fromJson clears one mask bit per recognised
 * key. When every bit is cleared it calls the primary constructor; otherwise it passes the mask to
 * Kotlin's defaults constructor, found by reflection on first need and cached in constructorRef.
 * Keys outside options are skipped, so extra server fields do no harm. toJson emits status,
 * status_text and display_value in that order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ProfileReviewItemDto].
 */
class ProfileReviewItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileReviewItemDto>() {
    private val options: JsonReader.Options = 
        JsonReader.Options.of("status", "status_text", "display_value")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<ProfileReviewItemDto>? = null

    /**
     * The capacity of 42 is 21 + 20 + 1, the exact length of
     * "GeneratedJsonAdapter(ProfileReviewItemDto)".
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ProfileReviewItemDto").append(')') }

    override fun fromJson(reader: JsonReader): ProfileReviewItemDto {
        var status: String? = null
        var statusText: String? = null
        var displayValue: String? = null
        // Bits 0, 1 and 2 track status, status_text and display_value, matching their indexes in
        // options.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted here and still clears the bit, so null is
                    // passed on directly rather than as a default.
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    statusText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    displayValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, so that the reader is left at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three low bits were cleared, so every property was present in the
        // JSON.
        return if (mask == 0xfffffff8.toInt()) {
            ProfileReviewItemDto(
                status = status,
                statusText = statusText,
                displayValue = displayValue,
            )
        } else {
            // An object holding only status leaves mask 0xfffffffe; the defaults constructor then
            // fills statusText and displayValue from their declared defaults.
            val localConstructor: Constructor<ProfileReviewItemDto> = this.constructorRef ?:
                ProfileReviewItemDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                status,
                statusText,
                displayValue,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProfileReviewItemDto?) {
        // Writing a null DTO throws; callers that need a JSON null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("status_text")
        nullableStringAdapter.toJson(writer, value_.statusText)
        writer.name("display_value")
        nullableStringAdapter.toJson(writer, value_.displayValue)
        writer.endObject()
    }
}
