/*
 * Converts ChainExternalLinksDto to and from JSON with Moshi, handing each field to a string, list
 * or int adapter fetched once from the Moshi instance. fromJson matches keys by their index in
 * options and clears one bit of mask0 for each field it reads. It then calls the primary
 * constructor if all four fields were present; otherwise it uses the reflective defaults
 * constructor so that absent fields take their declared defaults. toJson always writes all four
 * keys in the same fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChainExternalLinksDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChainExternalLinksDto>() {
  /**
   * Key order fixes the indices that selectName returns, and the when branches depend on them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chain_name",
      "title",
      "list",
      "count")

  /**
   * Caches the defaults constructor across calls; a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ChainExternalLinksDto>? = null

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chainName")

  private val listOfChainExternalLinkDtoAdapter: JsonAdapter<List<ChainExternalLinkDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChainExternalLinkDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "count")

  override fun toString(): String = "GeneratedJsonAdapter(ChainExternalLinksDto)"

  override fun fromJson(reader: JsonReader): ChainExternalLinksDto {
    var chainName: String? = null
    var title: String? = null
    var list: List<ChainExternalLinkDto>? = null
    // Starts at 0 rather than null, because a null passed for the primitive int parameter would
    // make the reflective call fail.
    var count: Int? = 0
    // All bits start set; bits 0 to 3 stand for chain_name, title, list and count, and a cleared
    // bit means that field was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws through Util.unexpectedNull instead of taking
        // the default.
        0 -> {
          // chain_name
          chainName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chainName",
              "chain_name", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // list
          list = listOfChainExternalLinkDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          // count
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // Unknown keys are skipped, and a repeated key overwrites the earlier value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x0f.inv() is -16, the value with the four low bits cleared, so every local is non-null
    // here.
    if (mask0 == 0x0f.inv().toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ChainExternalLinksDto(chainName as String, title as String,
          list as List<ChainExternalLinkDto>, count as Int)
    } else {
      // The parameters are the four fields, then an int mask in which a set bit asks for that
      // field's default, then the marker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChainExternalLinksDto> =
          this.constructorRef ?: ChainExternalLinksDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // Example: with only title and list present, mask0 is -7 (bits 0 and 3 set), so chainName
      // and count fall back to their defaults.
      return localConstructor.newInstance(chainName, title, list, count, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChainExternalLinksDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chain_name")
    stringAdapter.toJson(writer, value_.chainName)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("list")
    listOfChainExternalLinkDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
