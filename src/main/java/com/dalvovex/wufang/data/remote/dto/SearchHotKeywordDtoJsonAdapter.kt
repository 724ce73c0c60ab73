/*
 * Reads and writes SearchHotKeywordDto as a JSON object keyed rank, keyword and change. fromJson
 * reads the keys in any order, skips unknown ones and clears one bit of mask0 for each known key.
 * When all three were read, it calls the constructor directly. Otherwise it calls the cached
 * reflective constructor with the mask, so each missing field takes its declared default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHotKeywordDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchHotKeywordDto>() {
  /**
   * The order fixes the index selectName returns: rank 0, keyword 1, change 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "keyword", "change")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rank")

  /**
   * Shared by keyword and change, since both are non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "keyword")

  @Volatile
  private var constructorRef: Constructor<SearchHotKeywordDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SearchHotKeywordDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchHotKeywordDto {
    var rank: Int? = 0
    var keyword: String? = null
    var `change`: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // rank
          rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
              }
        1 -> {
          // keyword
          keyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword",
              "keyword", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
              }
        2 -> {
          // change
          `change` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change", "change",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
              }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
              }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared, so every key appeared; reading only rank and
    // change leaves 0xfffffffa and takes the reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SearchHotKeywordDto(
        rank = rank!!,
        keyword = keyword!!,
        change = `change`!!
      )
    }
    val localConstructor: Constructor<SearchHotKeywordDto> =
        this.constructorRef ?:
        SearchHotKeywordDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
          rank,
          keyword,
          `change`,
          mask0,
          null,
        )
  }

  override fun toJson(writer: JsonWriter, value_: SearchHotKeywordDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.name("keyword")
    stringAdapter.toJson(writer, value_.keyword)
    writer.name("change")
    stringAdapter.toJson(writer, value_.`change`)
    writer.endObject()
  }
}
