/*
 * Converts between a JSON object and FundingRoundItemDto. fromJson reads six keys, mapping
 * display_date onto displayDate, and clears one bit of mask0 for each key seen. The mask then
 * decides between the direct constructor and Kotlin's defaults constructor, which is looked up
 * once and held in constructorRef. Four keys reject an explicit null, while amount and url accept
 * it. toJson writes all six keys back under their JSON names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes FundingRoundItemDto using the JSON keys id, name, logo, amount, display_date, url.
 */
class FundingRoundItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FundingRoundItemDto>() {
    /**
     * Indices 0 to 5 match the when branches and the mask bits. display_date, at index 4, is the
     * only name that differs from its property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "logo", "amount", "display_date", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Same type as stringAdapter but declared nullable. It is used for amount and url so that an
     * explicit JSON null is stored instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "amount")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("FundingRoundItemDto").append(')') }

    override fun fromJson(reader: JsonReader): FundingRoundItemDto {
        var id: String? = null
        var name: String? = null
        var logo: String? = null
        var amount: String? = null
        var displayDate: String? = null
        var url: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo",
                            "logo", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // An explicit null still clears bit 3, so amount then stays null rather than
                    // taking the class default. Only an absent key uses the default.
                    amount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    displayDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayDate",
                            "display_date", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all six bits gives 0xffffffc0. Example: a body lacking logo and url keeps bits
        // 2 and 5 set (0xffffffe4), and the defaults constructor fills those two.
        return if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FundingRoundItemDto(
                id = id as String,
                name = name as String,
                logo = logo as String,
                amount = amount,
                displayDate = displayDate as String,
                url = url,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?: FundingRoundItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
                    .newInstance(
                id,
                name,
                logo,
                amount,
                displayDate,
                url,
                mask0,
                null
            )
        }
    }

    /**
     * Keys come out in declaration order, whatever the input order was.
     */
    override fun toJson(writer: JsonWriter, value_: FundingRoundItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("amount")
        // nullableStringAdapter writes JSON null for a null amount. The writer's serializeNulls
        // setting decides whether the key is kept.
        nullableStringAdapter.toJson(writer, value_.amount)
        writer.name("display_date")
        stringAdapter.toJson(writer, value_.displayDate)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * Set on the first object with a missing key. The looked-up signature lists six Strings, the
     * Int mask and the marker type, so it must change whenever the properties do.
     */
    @Volatile
    private var constructorRef: Constructor<FundingRoundItemDto>? = null
}
