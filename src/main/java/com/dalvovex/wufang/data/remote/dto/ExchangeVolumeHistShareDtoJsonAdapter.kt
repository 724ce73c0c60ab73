/*
 * Converts ExchangeVolumeHistShareDto to and from JSON with Moshi. fromJson matches the five keys
 * by index, reads each one through a nullable adapter so that explicit nulls are kept, and marks
 * the keys it has seen in a bit mask. When every key was seen it calls the constructor directly.
 * Otherwise it calls Kotlin's default-argument constructor, looked up once by reflection and
 * cached. List elements are decoded by whatever adapter the shared Moshi instance supplies for
 * ExchangeVolumeHistShareItemDto, and toJson writes all five keys in declaration order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeVolumeHistShareDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangeVolumeHistShareDto>() {
    /**
     * The index order here must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "label",
        "total_label", "total_text", "list")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "count")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * Built from the parameterized type List<ExchangeVolumeHistShareItemDto> so that each element
     * is read with the item DTO's adapter.
     */
    private val nullableListOfExchangeVolumeHistShareItemDtoAdapter: JsonAdapter<List<ExchangeVolumeHistShareItemDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ExchangeVolumeHistShareItemDto::class.java), emptySet(), "list")

    /**
     * Filled the first time it is needed; Volatile publishes it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeVolumeHistShareDto>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("ExchangeVolumeHistShareDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ExchangeVolumeHistShareDto {
        var count: Int? = null
        var label: String? = null
        var totalLabel: String? = null
        var totalText: String? = null
        var list: List<ExchangeVolumeHistShareItemDto>? = null
        // Each key that is read clears its bit, from bit 0 for count through bit 4 for list, so a
        // bit still set means that key was missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // No null check is needed because every property is nullable: a JSON null is
                    // stored and the bit is still cleared.
                    count = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    label = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    totalLabel = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    totalText = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    list = this.nullableListOfExchangeVolumeHistShareItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                -1 -> {
                    // Keys that selectName did not match are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 means bits 0 through 4 are all cleared, so all five keys were present.
        if (mask0 == -32) {
            return ExchangeVolumeHistShareDto(
                count = count,
                label = label,
                totalLabel = totalLabel,
                totalText = totalText,
                list = list,
            )
        }
        // For example, JSON holding only count and list leaves mask0 at -1 and -2 and -17, which
        // is -18. Bits 1 to 3 stay set, so label, totalLabel and totalText get their null
        // defaults.
        val localConstructor: Constructor<ExchangeVolumeHistShareDto> = this.constructorRef
            ?: ExchangeVolumeHistShareDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask and the null marker fill the last two parameters of the looked-up constructor,
        // in that order.
        val args: Array<Any?> = arrayOf(count, label, totalLabel, totalText, list, mask0,
            null)
        return localConstructor.newInstance(*args)
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeVolumeHistShareDto?) {
        // Callers that may pass null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        this.nullableIntAdapter.toJson(writer, value_.count)
        writer.name("label")
        this.nullableStringAdapter.toJson(writer, value_.label)
        writer.name("total_label")
        this.nullableStringAdapter.toJson(writer, value_.totalLabel)
        writer.name("total_text")
        this.nullableStringAdapter.toJson(writer, value_.totalText)
        writer.name("list")
        this.nullableListOfExchangeVolumeHistShareItemDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
