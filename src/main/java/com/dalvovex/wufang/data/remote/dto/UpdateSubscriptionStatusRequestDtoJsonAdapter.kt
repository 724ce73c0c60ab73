/*
 * Reads and writes UpdateSubscriptionStatusRequestDto as a JSON object holding one integer,
 * "enabled". fromJson loops over the object's names, keeps the last "enabled" value seen and skips
 * any other name, then builds the object; toJson writes that single property back.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * See [UpdateSubscriptionStatusRequestDto].
 */
public class UpdateSubscriptionStatusRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateSubscriptionStatusRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "enabled")

  public override fun toString(): String =
      "GeneratedJsonAdapter(${"UpdateSubscriptionStatusRequestDto"})"

  public override fun fromJson(reader: JsonReader): UpdateSubscriptionStatusRequestDto {
    var enabled: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "enabled" fails here, while a missing key fails only after the whole
        // object has been read.
        0 -> enabled = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateSubscriptionStatusRequestDto(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateSubscriptionStatusRequestDto?) {
    // Null is rejected here; callers that need null output wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    intAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
