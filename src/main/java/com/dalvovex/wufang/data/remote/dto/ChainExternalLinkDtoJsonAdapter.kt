/*
 * Converts between JSON objects and ChainExternalLinkDto, whose five properties are all non-null
 * strings read through one shared String adapter. fromJson tracks which keys appeared in an int
 * mask. It then builds the object directly when all five keys are present, or through a cached
 * defaults-aware constructor when any is missing. toJson always writes all five keys in the same
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChainExternalLinkDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChainExternalLinkDto>() {
    /**
     * The when branches and mask bits in fromJson follow this order, so any change here must be
     * matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "icon", "display",
        "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    @Volatile
    private var constructorRef: Constructor<ChainExternalLinkDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChainExternalLinkDto)"

    override fun fromJson(reader: JsonReader): ChainExternalLinkDto {
        var key: String? = null
        var label: String? = null
        var icon: String? = null
        var display: String? = null
        var url: String? = null
        // All bits start set. Reading the key at option index i clears bit i, and the bits still
        // set at the end mark the properties that get their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any of these keys throws the error built by
                    // Util.unexpectedNull rather than falling back to the default. A duplicate key
                    // keeps its last value.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                            reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                            reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display",
                            "display", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means the low five bits are all cleared. For example, an object with only key
        // and url leaves 0xffffffee, so label, icon and display become their defaults through the
        // reflective path.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ChainExternalLinkDto(
                key = key!!,
                label = label!!,
                icon = icon!!,
                display = display!!,
                url = url!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ChainExternalLinkDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The null arguments for absent keys are discarded, because their set mask bits select
            // the defaults.
            return localConstructor.newInstance(
                key,
                label,
                icon,
                display,
                url,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChainExternalLinkDto?) {
        // A null value is rejected rather than encoded as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on every call, even one equal to its default.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("display")
        stringAdapter.toJson(writer, value_.display)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
