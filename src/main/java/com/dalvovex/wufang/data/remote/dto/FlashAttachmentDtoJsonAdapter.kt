/*
 * Reads and writes a FlashAttachmentDto as a JSON object with the keys type, name, url and image.
 * fromJson first collects the four values into locals and uses a bit mask to record which keys it
 * saw. It then builds the object through the plain constructor when all four keys were present.
 * Otherwise it uses a reflectively found constructor that also takes that mask. toJson writes the
 * same four keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashAttachmentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FlashAttachmentDto>() {

    /**
     * The order of these names sets the selectName results 0 to 3 that fromJson handles.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "name", "url", "image")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "type"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "image"
    )

    /**
     * Caches the constructor that takes the mask, so the reflective lookup normally runs once per
     * adapter; if two threads race, they only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FlashAttachmentDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FlashAttachmentDto)"

    override fun fromJson(reader: JsonReader): FlashAttachmentDto {
        var type: String? = null
        var name: String? = null
        var url: String? = null
        var image: String? = null
        // The mask starts with every bit set, and reading key n clears bit n, so any of bits 0 to
        // 3 still set marks a key that never appeared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values; if a key repeats,
            // the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for type, name or url throws instead of being stored.
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // image accepts null, and a null value still counts as present.
                    image = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // This holds only when bits 0 to 3 are all cleared: reading all four keys turns -1 into
        // 0xfffffff0, while a missing image leaves 0xfffffff8, which falls through to the
        // reflective path.
        if (mask == 0xfffffff0.toInt()) {
            return FlashAttachmentDto(
                type = type!!,
                name = name!!,
                url = url!!,
                image = image,
            )
        }
        var ctor = constructorRef
        if (ctor == null) {
            ctor = FlashAttachmentDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        }
        // Missing keys are passed as null with their mask bits still set, and the trailing null
        // fills the marker parameter.
        return ctor.newInstance(type, name, url, image, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: FlashAttachmentDto?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("image")
        // The image key is always written, even when the value is null; whether the null is
        // actually emitted depends on the writer's null settings.
        nullableStringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
