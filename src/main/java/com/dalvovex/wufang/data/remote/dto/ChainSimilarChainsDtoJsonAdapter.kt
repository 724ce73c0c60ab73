/*
 * Converts ChainSimilarChainsDto to and from JSON. fromJson accepts the keys in any order and
 * skips unknown ones. It records each key it sees by clearing one bit in a mask. It then builds
 * the object either directly or through the Kotlin defaults constructor, found by reflection and
 * cached. toJson always writes all four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

public class ChainSimilarChainsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChainSimilarChainsDto>() {
  /**
   * The order of the keys here sets the indices that selectName returns: 0 is chain_name, 1 is
   * title, 2 is list and 3 is count.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chain_name", "title", "list",
      "count")

  /**
   * Shared by chainName and title; the name argument labels the property in Moshi error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chainName")

  private val listOfChainSimilarChainDtoAdapter: JsonAdapter<List<ChainSimilarChainDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChainSimilarChainDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  /**
   * Defaults constructor, looked up by reflection the first time an object with a missing key is
   * read, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<ChainSimilarChainsDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChainSimilarChainsDto").append(')') }

  @Throws(IOException::class, JsonDataException::class)
  override fun fromJson(reader: JsonReader): ChainSimilarChainsDto {
    var chainName: String? = null
    var title: String? = null
    var list: List<ChainSimilarChainDto>? = null
    // Starts at 0 rather than null because, when count is absent, the primitive int parameter
    // cannot receive null through the reflective newInstance call.
    var count: Int? = 0
    // All bits set means every parameter still uses its default; reading key i clears bit i.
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
          // An explicit JSON null throws here instead of being treated as absent, so null never
          // falls back to the default.
          chainName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chainName",
              "chain_name", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          list = listOfChainSimilarChainDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "list", "list", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
      }
    }
    reader.endObject()
    // The low four bits are all clear only when all four keys were read. For example, reading only
    // title gives -1 and not 2 = 0xfffffffd, so the else branch runs.
    if (mask0 == 0xfffffff0.toInt()) {
      // Every parameter was read, so the primary constructor is called directly
      return ChainSimilarChainsDto(
        chainName = chainName!!,
        title = title!!,
        list = list!!,
        count = count!!
      )
    } else {
      // Takes the four values, the mask and a marker. Each set mask bit makes Kotlin use the
      // declared default for that parameter and ignore the null or 0 passed. In the title-only
      // example, chainName, list and count take their defaults.
      val localConstructor: Constructor<ChainSimilarChainsDto> = this.constructorRef ?:
          ChainSimilarChainsDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        chainName,
        title,
        list,
        count,
        mask0,
        null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: ChainSimilarChainsDto?) {
    // A null value is rejected here; wrapping the adapter with nullSafe writes it as JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Default values are written as well, so the output always contains every key.
    writer.beginObject()
    writer.name("chain_name")
    stringAdapter.toJson(writer, value_.chainName)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("list")
    listOfChainSimilarChainDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
