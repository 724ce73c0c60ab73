/*
 * Converts XTweetStanceFiltersDto to and from a JSON object with one "list" key holding an array
 * of XTweetFilterOptionDto, each element handled by the list adapter Moshi supplies. Reading
 * records which properties arrived in a bitmask, and that mask picks the direct constructor or a
 * reflective one. Writing always emits the single key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class XTweetStanceFiltersDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<XTweetStanceFiltersDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfXTweetFilterOptionDtoAdapter: JsonAdapter<List<XTweetFilterOptionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      XTweetFilterOptionDto::class.java), emptySet(), "list")

  /**
   * Reflective constructor cached after the first lookup; concurrent first callers may each look
   * it up, and any stored value is the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<XTweetStanceFiltersDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("XTweetStanceFiltersDto").append(')')
  }

  override fun fromJson(reader: JsonReader): XTweetStanceFiltersDto {
    var list: List<XTweetFilterOptionDto>? = null
    // Every bit starts set; reading "list" clears bit 0, turning -1 into -2 (0xfffffffe). An
    // explicit JSON null for list throws instead of clearing it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = listOfXTweetFilterOptionDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -2 means list arrived, so the plain constructor takes it. Otherwise list is still
    // null, and the mask -1 goes to the Kotlin constructor form that takes a defaults bitmask plus
    // marker, leaving list to its parameter default.
    if (mask0 == 0xfffffffe.toInt()) {
      return XTweetStanceFiltersDto(
        list = list!!,
      )
    } else {
      val localConstructor = this.constructorRef ?:
          XTweetStanceFiltersDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          list,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: XTweetStanceFiltersDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfXTweetFilterOptionDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
