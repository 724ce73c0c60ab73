/*
 * Converts ReportCoverDto to and from JSON objects keyed theme, gradient and image. fromJson
 * accepts the keys in any order and records each one it finds by clearing a bit in an int mask. It
 * then builds the object with the plain constructor when all three arrived, or with a reflected
 * defaults constructor cached in constructorRef otherwise. toJson always writes all three keys, in
 * that fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportCoverDtoJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<ReportCoverDto>() {

    /**
     * selectName returns indices 0, 1 and 2 for these names in this order, so any reordering here
     * must be mirrored in the when branches.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("theme", "gradient", "image")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "theme")

    /**
     * Volatile so that a constructor looked up on one thread is seen by other threads; if two
     * threads race, each simply repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReportCoverDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReportCoverDto)"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ReportCoverDto {
        reader.beginObject()
        var theme: String? = null
        var gradient: String? = null
        var image: String? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    theme = stringAdapter.fromJson(reader)
                    // A JSON null for a non-null property throws here rather than reaching the
                    // constructor, so the !! calls below cannot meet a null for a key that was
                    // present.
                    if (theme == null) throw com.squareup.moshi.internal.Util.unexpectedNull("theme", "theme", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    gradient = stringAdapter.fromJson(reader)
                    if (gradient == null) throw com.squareup.moshi.internal.Util.unexpectedNull("gradient", "gradient", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) throw com.squareup.moshi.internal.Util.unexpectedNull("image", "image", reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name must be
                    // skipped before its value can be.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"theme":"a"} leaves mask as -1 with only bit 0 cleared. That differs from ~7,
        // so the defaults path below runs.
        if (mask == 0x00000007.inv()) {
            return ReportCoverDto(theme!!, gradient!!, image!!)
        }
        // Some properties missing: use the synthetic constructor that applies defaults
        val localConstructor: Constructor<ReportCoverDto> = this.constructorRef
            ?: ReportCoverDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The mask's set bits, here bits 1 and 2 for the missing gradient and image, tell the
        // constructor which arguments to replace with their declared defaults; null fills the
        // marker parameter.
        return localConstructor.newInstance(theme, gradient, image, mask, null)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: ReportCoverDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("theme")
        stringAdapter.toJson(writer, value_.theme)
        writer.name("gradient")
        stringAdapter.toJson(writer, value_.gradient)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
