/*
 * Converts a WhaleClassicPositionCaseTagEvidenceDto to and from a JSON object whose only known key
 * is holding_days. fromJson tracks that key with a single mask bit. When the key is absent it
 * falls back to the default-argument constructor, found by reflection and cached. toJson always
 * names the key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PrivatePropertyName")
@OptIn(ExperimentalStdlibApi::class)
class WhaleClassicPositionCaseTagEvidenceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleClassicPositionCaseTagEvidenceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("holding_days")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "holdingDays")

  @Volatile
  private var constructorRef: Constructor<WhaleClassicPositionCaseTagEvidenceDto>? = null

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("WhaleClassicPositionCaseTagEvidenceDto").append(')') 
      }

  override fun fromJson(reader: JsonReader): WhaleClassicPositionCaseTagEvidenceDto {
    var holdingDays: Int? = null
    // Bit 0 tracks holding_days, and skipped unknown keys leave the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // holding_days
          holdingDays = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // For example, {"holding_days":5} gives a mask of 0xfffffffe and takes the direct call. {}
    // leaves the mask at -1, so the default-argument constructor applies the declared default of
    // null. An explicit null also takes the direct path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters present
      return WhaleClassicPositionCaseTagEvidenceDto(
        holdingDays,
      )
    } else {
      val localConstructor: Constructor<WhaleClassicPositionCaseTagEvidenceDto> =
          this.constructorRef ?:
          WhaleClassicPositionCaseTagEvidenceDto::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The Integer.TYPE slot receives the mask and the marker slot receives null.
      return localConstructor.newInstance(
          holdingDays,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: WhaleClassicPositionCaseTagEvidenceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("holding_days")
    nullableIntAdapter.toJson(writer, value_.holdingDays)
    writer.endObject()
  }
}
