/*
 * Reads and writes TokenUnlockListDto as a JSON object with the keys list and count. Each list
 * element is handled by the adapter that Moshi resolves for TokenUnlockItemDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TokenUnlockListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenUnlockListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

  /**
   * Requested for the parameterized List<TokenUnlockItemDto> type, so element parsing goes to
   * whatever item adapter this Moshi instance provides.
   */
  private val nullableListOfTokenUnlockItemDtoAdapter: JsonAdapter<List<TokenUnlockItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TokenUnlockItemDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "count")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TokenUnlockListDto").append(')') }

  override fun fromJson(reader: JsonReader): TokenUnlockListDto {
    var list: List<TokenUnlockItemDto>? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or JSON-null list stays null; no empty list is put in its place.
        0 -> list = nullableListOfTokenUnlockItemDtoAdapter.fromJson(reader)
        // count is required: a JSON null fails here, and a missing key fails after the loop with
        // missingProperty.
        1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TokenUnlockListDto(
        list = list,
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  /**
   * Writes both keys; list is handed to its adapter even when null.
   */
  override fun toJson(writer: JsonWriter, value_: TokenUnlockListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    nullableListOfTokenUnlockItemDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
