package com.dalvovex.wufang.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/**
 * JSON adapter for [DalvoVexResponseDto].
 *
 * The generic `T` type is resolved from the single entry of `types`.
 */
class DalvoVexResponseDtoJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<DalvoVexResponseDto<T>>() {

    /**
     * Only one type argument is accepted, because the class declares the single variable T and
     * types[0] resolves it.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("status", "msg", "data")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "status")
    
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    private val dataAdapter: JsonAdapter<T?> =
        moshi.adapter(types[0], emptySet(), "data") as JsonAdapter<T?>

    override fun fromJson(reader: JsonReader): DalvoVexResponseDto<T> {
        var status: Int? = null
        var msg: String? = null
        var data: T? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index in options (0 status, 1 msg, 2 data) and -1 for any other
            // name.
            when (reader.selectName(options)) {
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
                // Unlike status and msg, a null or absent data is kept rather than rejected.
                2 -> data = dataAdapter.fromJson(reader)
                else -> {
                    // Unknown names are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing status or msg fails only here, after the whole object has been read.
        return DalvoVexResponseDto(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value: DalvoVexResponseDto<T>?) {
        // A null value is rejected; wrapping with nullSafe() writes JSON null instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DalvoVexResponseDto)"
}
