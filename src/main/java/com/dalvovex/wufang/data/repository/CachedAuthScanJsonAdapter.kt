/*
 * Reads and writes CachedAuthScan as a flat JSON object of eight keys: two strings, five ints and
 * a long, each value handed to one Moshi adapter shared by every field of that type. fromJson
 * gathers values into nullable locals in whatever key order the JSON uses, then builds the record
 * only once all eight are present. toJson writes them back in declaration order. No property has a
 * fallback, so a missing or null key fails the whole read.
 */
package com.dalvovex.wufang.data.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CachedAuthScanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CachedAuthScan>() {
  /**
   * selectName returns a position in this list, so the when branches in fromJson depend on indexes
   * 0 to 7 matching these names in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "chainId", "totalCount",
      "dangerCount", "warnCount", "safeCount", "score", "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "totalCount")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  /**
   * Capacity 36 is the exact result length: 21 characters of prefix, 14 of class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CachedAuthScan").append(')')
  }

  override fun fromJson(reader: JsonReader): CachedAuthScan {
    // Each local stays null until its key is read, which separates a missing key from a present
    // one; a repeated key keeps its last value.
    var address: String? = null
    var chainId: String? = null
    var totalCount: Int? = null
    var dangerCount: Int? = null
    var warnCount: Int? = null
    var safeCount: Int? = null
    var score: Int? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws unexpectedNull at once, naming the field and
        // reader path.
        0 -> address = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("address", "address", reader)
        1 -> chainId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("chainId", "chainId", reader)
        2 -> totalCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalCount", "totalCount", reader)
        3 -> dangerCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dangerCount", "dangerCount", reader)
        4 -> warnCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("warnCount", "warnCount", reader)
        5 -> safeCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("safeCount", "safeCount", reader)
        6 -> score = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("score", "score", reader)
        7 -> timestamp = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timestamp", "timestamp", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key throws missingProperty here; an object lacking only "score" fails even
    // though the other seven were read.
    return CachedAuthScan(
        address = address ?: throw Util.missingProperty("address", "address", reader),
        chainId = chainId ?: throw Util.missingProperty("chainId", "chainId", reader),
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalCount", reader),
        dangerCount = dangerCount ?: throw Util.missingProperty("dangerCount", "dangerCount",
            reader),
        warnCount = warnCount ?: throw Util.missingProperty("warnCount", "warnCount", reader),
        safeCount = safeCount ?: throw Util.missingProperty("safeCount", "safeCount", reader),
        score = score ?: throw Util.missingProperty("score", "score", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: CachedAuthScan?) {
    // Callers holding a nullable value must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("chainId")
    stringAdapter.toJson(writer, value_.chainId)
    writer.name("totalCount")
    intAdapter.toJson(writer, value_.totalCount)
    writer.name("dangerCount")
    intAdapter.toJson(writer, value_.dangerCount)
    writer.name("warnCount")
    intAdapter.toJson(writer, value_.warnCount)
    writer.name("safeCount")
    intAdapter.toJson(writer, value_.safeCount)
    writer.name("score")
    intAdapter.toJson(writer, value_.score)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
