/*
 * Reads and writes ChainBasicInfoDto as a JSON object keyed chain_name, title and rows, with the
 * rows list handled by a Moshi adapter built for a List of ChainBasicInfoRowDto. Parsing tracks
 * the keys it has seen in a bit mask. It then picks the primary constructor when all three keys
 * are present, or otherwise a cached reflective constructor that applies the declared defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainBasicInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChainBasicInfoDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("chain_name", "title", "rows")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chainName")

  /**
   * Built from a parameterized List type so each element is read through Moshi's adapter for
   * ChainBasicInfoRowDto.
   */
  private val listOfChainBasicInfoRowDtoAdapter: JsonAdapter<List<ChainBasicInfoRowDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChainBasicInfoRowDto::class.java),
      emptySet(), "rows")

  @Volatile
  private var constructorRef: Constructor<ChainBasicInfoDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChainBasicInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): ChainBasicInfoDto {
    var chainName: String? = null
    var title: String? = null
    var rows: List<ChainBasicInfoRowDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          chainName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chainName",
              "chain_name", reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          // A rows key holding JSON null throws, whereas an absent key falls back to the empty
          // list default.
          rows = listOfChainBasicInfoRowDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("rows", "rows", reader)
          mask0 = mask0 and (0x4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has exactly the three low bits cleared. Example: JSON with only chain_name and
    // rows clears bits 0 and 2, leaving 0xfffffffa, so title gets its default through the else
    // branch.
    if (mask0 == 0xfffffff8.toInt()) {
      return ChainBasicInfoDto(
        chainName = chainName!!,
        title = title!!,
        rows = rows!!,
      )
    } else {
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ChainBasicInfoDto> =
          this.constructorRef ?:
          ChainBasicInfoDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask is passed as the int argument, and null fills the marker parameter that sets this
      // constructor apart from the primary one.
      return localConstructor.newInstance(chainName, title, rows, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChainBasicInfoDto?) {
    // Null input is refused here; writing a null value needs this adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chain_name")
    stringAdapter.toJson(writer, value_.chainName)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("rows")
    listOfChainBasicInfoRowDtoAdapter.toJson(writer, value_.rows)
    writer.endObject()
  }
}
