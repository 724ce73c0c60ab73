/*
 * Converts JSON objects to TokenSentimentRankingDto and back with Moshi. fromJson reads the five
 * known keys in any order and hands each value to a child adapter taken once from Moshi. It
 * records in a bitmask which keys appeared. When all five appeared it calls the primary
 * constructor; otherwise it reflectively calls the defaults constructor, cached in constructorRef.
 * toJson always writes all five keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenSentimentRankingDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenSentimentRankingDto>() {
  /**
   * The order of names here fixes the selectName results 0 to 4 used in fromJson, so the two must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("range",
      "range_text", "ranges", "bullish", "bearish")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "range")

  private val listOfTokenSentimentRangeDtoAdapter:
      JsonAdapter<List<TokenSentimentRangeDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TokenSentimentRangeDto::class.java),
      emptySet(), "ranges")

  private val tokenSentimentRankingGroupDtoAdapter:
      JsonAdapter<TokenSentimentRankingGroupDto> =
      moshi.adapter(TokenSentimentRankingGroupDto::class.java, emptySet(), "bullish")

  /**
   * Volatile so a constructor looked up on one thread is visible to the others; a race between
   * first calls only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TokenSentimentRankingDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter").append('(').append("TokenSentimentRankingDto").append(')')
  }

  override fun fromJson(reader: JsonReader): TokenSentimentRankingDto {
    var range: String? = null
    var rangeText: String? = null
    var ranges: List<TokenSentimentRangeDto>? = null
    var bullish: TokenSentimentRankingGroupDto? = null
    var bearish: TokenSentimentRankingGroupDto? = null
    // Starts with every bit set, and each key read clears its own bit (range is bit 0 through
    // bearish at bit 4), so a bit still set means that parameter takes its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws here rather than falling back to the default, because
            // only a missing key leaves the bit set.
            range = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("range", "range",
                reader)
            mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
            rangeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rangeText",
                "range_text", reader)
            mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
            ranges = listOfTokenSentimentRangeDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("ranges", "ranges", reader)
            mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
            bullish = tokenSentimentRankingGroupDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("bullish", "bullish", reader)
            mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
            bearish = tokenSentimentRankingGroupDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("bearish", "bearish", reader)
            mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is -1 with the low five bits cleared, meaning every key was present; if only
    // range and ranges were read, the mask is 0xfffffffa and the else branch runs.
    if (mask == 0xffffffe0.toInt()) {
      return TokenSentimentRankingDto(
          range = range!!,
          rangeText = rangeText!!,
          ranges = ranges!!,
          bullish = bullish!!,
          bearish = bearish!!
      )
    } else {
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?: TokenSentimentRankingDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, TokenSentimentRankingGroupDto::class.java,
          TokenSentimentRankingGroupDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The constructor taking an Int mask and a marker uses defaults for the set bits, so the
      // nulls passed for missing fields are ignored.
      return localConstructor.newInstance(
          range,
          rangeText,
          ranges,
          bullish,
          bearish,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TokenSentimentRankingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every field, including empty strings and lists, so the output always has all five
    // keys.
    writer.beginObject()
    writer.name("range")
    stringAdapter.toJson(writer, value_.range)
    writer.name("range_text")
    stringAdapter.toJson(writer, value_.rangeText)
    writer.name("ranges")
    listOfTokenSentimentRangeDtoAdapter.toJson(writer, value_.ranges)
    writer.name("bullish")
    tokenSentimentRankingGroupDtoAdapter.toJson(writer, value_.bullish)
    writer.name("bearish")
    tokenSentimentRankingGroupDtoAdapter.toJson(writer, value_.bearish)
    writer.endObject()
  }
}
