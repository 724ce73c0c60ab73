/*
 * Converts ReportDto to and from JSON keyed purchased_count, display_text and url, all of them
 * nullable strings read and written through one shared adapter. fromJson marks each key it sees in
 * a bit mask. Unless all three keys appeared, it builds the object through a cached, reflected
 * constructor that fills in defaults for the missing ones. toJson writes all three keys in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportDtoJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<ReportDto>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("purchased_count", "display_text", "url")

    /**
     * This adapter is shared by all three properties, and no branch checks for null because every
     * property accepts it.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "purchasedCount")

    @Volatile
    private var constructorRef: Constructor<ReportDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReportDto)"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ReportDto {
        reader.beginObject()
        var purchasedCount: String? = null
        var displayText: String? = null
        var url: String? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here is stored as it is and still counts as present.
                    purchasedCount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    displayText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown keys are skipped whole, first the name and then the value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"x"} clears only bit 2, which leaves the mask different from ~7, so
        // purchasedCount and displayText come from the defaults constructor.
        if (mask == 0x00000007.inv()) {
            return ReportDto(purchasedCount, displayText, url)
        }
        // Some properties missing: use the synthetic constructor that applies defaults
        val localConstructor: Constructor<ReportDto> = this.constructorRef
            ?: ReportDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Cleared bits mark supplied arguments, while the low three bits that remain set choose
        // which properties take their declared defaults.
        return localConstructor.newInstance(purchasedCount, displayText, url, mask, null)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: ReportDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchased_count")
        nullableStringAdapter.toJson(writer, value_.purchasedCount)
        writer.name("display_text")
        nullableStringAdapter.toJson(writer, value_.displayText)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
