/*
 * Converts JSON objects to TokenSentimentRankingGroupDto and back. fromJson reads only the "list"
 * key, skips any other key, and tracks in a one-bit mask whether "list" appeared. If it did,
 * fromJson calls the constructor directly; otherwise it reflectively calls the defaults
 * constructor, cached in constructorRef, so list becomes empty. toJson always writes the list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenSentimentRankingGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenSentimentRankingGroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfTokenSentimentRankItemDtoAdapter:
      JsonAdapter<List<TokenSentimentRankItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TokenSentimentRankItemDto::class.java),
      emptySet(), "list")

  /**
   * Volatile so the constructor, once looked up, is seen by every thread; concurrent first calls
   * may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<TokenSentimentRankingGroupDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter").append('(').append("TokenSentimentRankingGroupDto").append(')')
  }

  override fun fromJson(reader: JsonReader): TokenSentimentRankingGroupDto {
    var list: List<TokenSentimentRankItemDto>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // list
            list = listOfTokenSentimentRankItemDtoAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("list", "list", reader)
            // Marks list as present by clearing bit 0; if the key repeats, the last list read
            // wins.
            mask = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only when a list key was read; a missing key leaves the mask at -1 and the default
    // is used.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return TokenSentimentRankingGroupDto(
          list = list!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?: TokenSentimentRankingGroupDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // With mask -1, bit 0 is set, so the constructor ignores the null list passed here and uses
      // the empty default.
      return localConstructor.newInstance(
          list,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TokenSentimentRankingGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfTokenSentimentRankItemDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
