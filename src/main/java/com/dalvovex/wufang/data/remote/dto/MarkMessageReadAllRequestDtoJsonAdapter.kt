/*
 * Converts between JSON objects holding one "type" string and MarkMessageReadAllRequestDto.
 * fromJson records in a bit mask whether "type" appeared, then uses either the plain constructor
 * or a cached reflective one that receives the mask. toJson always writes the single field.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MarkMessageReadAllRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarkMessageReadAllRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<MarkMessageReadAllRequestDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MarkMessageReadAllRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): MarkMessageReadAllRequestDto {
    var type: String? = null
    // Every bit starts set, and reading "type" clears bit 0, so 0xfffffffe at the end means the
    // key was present and -1 means it never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here rather than being stored, and a repeated key simply
          // overwrites the earlier value.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      MarkMessageReadAllRequestDto(
        type = type!!
      )
    }
    else {
      // With "type" absent, null and a mask of -1 are passed, and the still-set bit 0 tells this
      // constructor to supply type itself.
      val localConstructor = this.constructorRef ?:
          MarkMessageReadAllRequestDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
      type,
      mask0,
      null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MarkMessageReadAllRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

}
