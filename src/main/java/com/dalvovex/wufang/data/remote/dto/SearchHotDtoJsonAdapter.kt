/*
 * Reads and writes SearchHotDto as a JSON object with one key, list, whose entries go through the
 * SearchHotKeywordDto adapter obtained from Moshi. Other keys are skipped. When list is present,
 * the constructor is called directly. When it is absent, mask0 stays -1 and a cached reflective
 * constructor gives list its default empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHotDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchHotDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfSearchHotKeywordDtoAdapter: JsonAdapter<List<SearchHotKeywordDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchHotKeywordDto::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<SearchHotDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SearchHotDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchHotDto {
    var list: List<SearchHotKeywordDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // list
          list = listOfSearchHotKeywordDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = 0xfffffffe.toInt()
              }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
              }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SearchHotDto(
        list = list!!
      )
    }
    // The lookup runs the first time list is missing, and later calls reuse constructorRef.
    val localConstructor: Constructor<SearchHotDto> =
        this.constructorRef ?:
        SearchHotDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
          list,
          mask0,
          null,
        )
  }

  override fun toJson(writer: JsonWriter, value_: SearchHotDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // list is always written, even when it is empty, so the output always carries the key.
    writer.beginObject()
    writer.name("list")
    listOfSearchHotKeywordDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
