/*
 * Converts between JSON and WhaleAssetsDto, reading selected_symbol, list and count, and hands
 * each list element to the WhaleAssetDto adapter. fromJson records in mask0 which of the three
 * keys appeared. When all three did, it calls the constructor directly. Otherwise it calls the
 * cached reflective defaults constructor, so missing keys take the class defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WhaleAssetsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleAssetsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("selected_symbol", "list",
      "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "selectedSymbol")

  /**
   * Built from a parameterized List<WhaleAssetDto> type, so Moshi supplies a list adapter that
   * decodes each element with the WhaleAssetDto adapter.
   */
  private val listOfWhaleAssetDtoAdapter: JsonAdapter<List<WhaleAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WhaleAssetDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<WhaleAssetsDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("WhaleAssetsDto").append(')') }

  override fun fromJson(reader: JsonReader): WhaleAssetsDto {
    var selectedSymbol: String? = null
    var list: List<WhaleAssetDto>? = null
    // Starts at 0 rather than null because the defaults constructor takes a primitive int for
    // count, and reflection cannot fill that from null; the value is ignored while bit 2 marks
    // count as absent.
    var count: Int? = 0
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
          // A JSON null for any of the three keys throws through Util.unexpectedNull; only an
          // absent key falls back to a default.
          selectedSymbol = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("selectedSymbol", "selected_symbol", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          list = listOfWhaleAssetDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 were all cleared, so every key was present and the !! checks
    // below cannot fail.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return WhaleAssetsDto(
        selectedSymbol = selectedSymbol!!,
        list = list!!,
        count = count!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WhaleAssetsDto> = this.constructorRef ?:
          WhaleAssetsDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // For example, JSON with selected_symbol and list but no count leaves mask0 at 0xfffffffc;
      // bit 2 stays set, so the constructor substitutes its default 0 for count.
      return localConstructor.newInstance(
        selectedSymbol,
        list,
        count,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WhaleAssetsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are always written, even for an empty list or a zero count.
    writer.beginObject()
    writer.name("selected_symbol")
    stringAdapter.toJson(writer, value_.selectedSymbol)
    writer.name("list")
    listOfWhaleAssetDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
