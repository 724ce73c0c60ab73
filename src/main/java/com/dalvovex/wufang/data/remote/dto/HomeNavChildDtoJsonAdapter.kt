/*
 * Converts between a JSON object with code and name keys and HomeNavChildDto. A JSON null for
 * either key is rejected, while a missing key falls back to the constructor default. fromJson
 * clears one mask bit per key read and builds the object directly when both keys arrived;
 * otherwise it calls a cached constructor that takes the mask. toJson writes both keys back in
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [HomeNavChildDto].
 */
class HomeNavChildDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HomeNavChildDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "code"
    )

    @Volatile
    private var constructorRef: Constructor<HomeNavChildDto>? = null

    override fun fromJson(reader: JsonReader): HomeNavChildDto? {
        var code: String? = null
        var name: String? = null
        // A set bit marks a field not present in the JSON; its default value is used.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws the exception built by Util.unexpectedNull, naming
                    // the property and its JSON key, instead of storing null.
                    code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 0b01.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0b10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both fields were read.
        if (mask == -4) {
            // -1 with bits 0 and 1 cleared is -4, while a body with only name leaves -3, so these
            // non-null assertions run only when both locals were assigned.
            return HomeNavChildDto(code!!, name!!)
        }

        val ctor = constructorRef
            ?: HomeNavChildDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // code or name may still be null here when its key was absent; the matching mask bit tells
        // the constructor to use the default instead.
        return ctor.newInstance(code, name, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: HomeNavChildDto?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeNavChildDto)"
}
