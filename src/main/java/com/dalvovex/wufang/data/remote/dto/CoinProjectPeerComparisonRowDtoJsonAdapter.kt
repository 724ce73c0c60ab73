/*
 * Converts between a JSON object and CoinProjectPeerComparisonRowDto using the names "key",
 * "label" and "values". fromJson gathers fields into locals and a bitmask as names arrive, then
 * builds the object with the plain constructor or with a cached reflective default-argument
 * constructor. Each list item goes to the adapter Moshi supplies for
 * CoinProjectPeerComparisonValueDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CoinProjectPeerComparisonRowDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CoinProjectPeerComparisonRowDto>() {
  /**
   * Indexes 0, 1 and 2 here must match the branch numbers in fromJson; reordering only one side
   * puts values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "values")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val listOfCoinProjectPeerComparisonValueDtoAdapter:
      JsonAdapter<List<CoinProjectPeerComparisonValueDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CoinProjectPeerComparisonValueDto::class.java), emptySet(), "values")

  /**
   * Cached after the first object that lacks a field; two threads racing on that first lookup only
   * repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CoinProjectPeerComparisonRowDto>? = null

  /**
   * 53 is the exact result length: 21 for the prefix, 31 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CoinProjectPeerComparisonRowDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CoinProjectPeerComparisonRowDto {
    var key: String? = null
    var label: String? = null
    var values: List<CoinProjectPeerComparisonValueDto>? = null
    // Bit n stays set while the n-th field is missing. An explicit JSON null for any field throws
    // below; a repeated name overwrites the earlier value and leaves the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // key
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // label
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // values
          values =
              listOfCoinProjectPeerComparisonValueDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("values", "values", reader)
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
    // Seeing key, label and values clears bits 0, 1 and 2 of -1, giving 0xfffffff8, so the !!
    // calls cannot fail. With only key present the mask is 0xfffffffe, and the set bits tell
    // Kotlin's synthetic constructor to use defaults for label and values.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CoinProjectPeerComparisonRowDto(
        key = key!!,
        label = label!!,
        values = values!!
      )
    } else {
      // Reuse the computation of the `DEFAULT_CONSTRUCTOR_MARKER` masked constructor
      val localConstructor: Constructor<CoinProjectPeerComparisonRowDto> =
          this.constructorRef ?: CoinProjectPeerComparisonRowDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        key,
        label,
        values,
        mask0,
        null
      )
    }
  }

  /**
   * All three names are always written, even when a field equals its default.
   */
  override fun toJson(writer: JsonWriter, value_: CoinProjectPeerComparisonRowDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("values")
    listOfCoinProjectPeerComparisonValueDtoAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
