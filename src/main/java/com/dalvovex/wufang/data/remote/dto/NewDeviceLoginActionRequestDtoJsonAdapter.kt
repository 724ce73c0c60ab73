/*
 * Reads and writes a NewDeviceLoginActionRequestDto as a JSON object with the keys "message_id"
 * and "action". Both fields are required, non-null strings and share one String adapter. fromJson
 * accepts the keys in any order and skips unknown ones. It fails if either key is missing or holds
 * null. toJson always writes both keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewDeviceLoginActionRequestDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<NewDeviceLoginActionRequestDto?>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the when
   * branches 0 and 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message_id", "action")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  public override fun fromJson(reader: JsonReader): NewDeviceLoginActionRequestDto? {
    reader.beginObject()
    var messageId: kotlin.String? = null
    var action: kotlin.String? = null
    while (reader.hasNext()) {
      // Returns -1 for any key not in options, which sends it to the skip branch.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws at once rather than being stored, so null never reaches the
          // constructor.
          messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
              "message_id", reader)
        }
        1 -> {
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value, and a key never seen throws missingProperty here.
    return NewDeviceLoginActionRequestDto(
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NewDeviceLoginActionRequestDto?) {
    // A null DTO is rejected; callers needing null output must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message_id")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("NewDeviceLoginActionRequestDto").append(')') }
}
