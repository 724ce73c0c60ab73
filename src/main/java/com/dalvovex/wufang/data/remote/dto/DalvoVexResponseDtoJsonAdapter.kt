/*
 * Reads and writes DalvoVexResponseDto<T> as a JSON object with the keys status, msg and data,
 * passing each value to an adapter that Moshi supplies for its type. The adapter for data is built
 * from the single type argument given to this adapter. fromJson records each key it sees in a
 * bitmask, calls the plain constructor when all three were present, and otherwise calls Kotlin's
 * default-argument constructor so that missing keys take the class defaults. toJson writes all
 * three keys every time.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
internal class DalvoVexResponseDtoJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<DalvoVexResponseDto<T>>() {
  init {
    // Exactly one Type is needed because it resolves T, so a wrong type list fails here instead of
    // later, when data is read.
    require(types.size == 1) {
      val typesString = types.size
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received $typesString"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("status", "msg", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  private val nullableTNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(),
      "data")

  @Volatile
  private var constructorRef: Constructor<DalvoVexResponseDto<T>>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DalvoVexResponseDto)"

  override fun fromJson(reader: JsonReader): DalvoVexResponseDto<T> {
    // Each key seen clears one bit: status clears bit 0, msg bit 1 and data bit 2, so seeing all
    // three leaves 0xFFFFFFF8.
    var mask = 0xFFFFFFFF.toInt()

    var status = 0
    var msg: String? = null
    var data: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for status or msg throws instead of falling back to the default; only an
          // absent key gets the default.
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          // The data adapter accepts null, so "data": null still counts as present and clears its
          // bit.
          data = nullableTNullableAnyAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xFFFFFFF8.toInt()) {
      return DalvoVexResponseDto(
        status = status,
        msg = msg!!,
        data = data,
      )
    } else {
      // The default-argument constructor takes the three fields, then an int mask and a marker; it
      // is looked up once and kept in the @Volatile field, and two threads may both look it up.
      val localConstructor = constructorRef
          ?: (DalvoVexResponseDto::class.java.getDeclaredConstructor(
          Integer.TYPE, String::class.java, Any::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          as Constructor<DalvoVexResponseDto<T>>)
          .also { constructorRef = it }
      // Set bits tell the constructor which parameters to replace with defaults; with only status
      // present the mask is 0xFFFFFFFE, so msg becomes "" and data null even though null is passed
      // for msg here.
      return localConstructor.newInstance(
          status,
          msg,
          data,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DalvoVexResponseDto<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
