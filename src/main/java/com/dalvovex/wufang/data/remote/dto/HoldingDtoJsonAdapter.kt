/*
 * Converts HoldingDto to and from JSON with Moshi, using the same scheme as the version adapter.
 * Both keys are read through one nullable string adapter, and a mask records which ones appeared.
 * A partial object is built through the cached default-argument constructor. Writing always emits
 * token_count and then display_text.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for `HoldingDto`.
 *
 * JSON mapping:
 *   tokenCount  <- "token_count"
 *   displayText <- "display_text"
 */
class HoldingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HoldingDto>() {

    /**
     * The order must match the when branches: index 0 is token_count and index 1 is display_text.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token_count",
        "display_text",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tokenCount")

    @Volatile
    private var constructorRef: Constructor<HoldingDto>? = null

    override fun fromJson(reader: JsonReader): HoldingDto {
        var tokenCount: String? = null
        var displayText: String? = null
        // Each cleared bit marks a property present in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped; if a key repeats, the last value is kept.
            when (reader.selectName(options)) {
                0 -> { tokenCount = nullableStringAdapter.fromJson(reader); mask = mask and 0x1.inv() }
                1 -> { displayText = nullableStringAdapter.fromJson(reader); mask = mask and 0x2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Only the low two bits track properties, so 0xFFFFFFFC means both keys were present; an
        // explicit JSON null still counts as present and gives a null field.
        if (mask == 0xFFFFFFFC.toInt()) {
            return HoldingDto(
                tokenCount = tokenCount,
                displayText = displayText,
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor = constructorRef
                ?: HoldingDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // If only token_count arrived, the mask is 0xFFFFFFFE; bit 0x2 stays set, so
            // displayText takes its default of null. The trailing null fills the
            // constructor-marker parameter.
            return localConstructor.newInstance(
                tokenCount,
                displayText,
                mask,
                null,
            )
        }
    }

    /**
     * Throws on a null value; wrap the adapter with nullSafe() to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: HoldingDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("token_count"); nullableStringAdapter.toJson(writer, value_.tokenCount)
        writer.name("display_text"); nullableStringAdapter.toJson(writer, value_.displayText)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HoldingDto)"
}
