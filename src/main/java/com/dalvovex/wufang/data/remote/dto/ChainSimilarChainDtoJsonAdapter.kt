/*
 * Converts ChainSimilarChainDto to and from a JSON object with Moshi's streaming reader and
 * writer. fromJson walks the object's keys, matches each against a fixed name table by index,
 * decodes the value with the adapter for that field's type and keeps it in a local. After the
 * object closes it builds the DTO, filling any key that never appeared with the class default.
 * toJson writes all twelve keys in the same order as the name table, and the three type adapters
 * are fetched once at construction and shared by both directions.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChainSimilarChainDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChainSimilarChainDto>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the branch
   * numbers in fromJson; adding a field means appending its JSON name here and a branch with the
   * new index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "chain_name",
      "similar_chain_name", "logo", "token_symbol", "chain_layer", "consensus_mechanism",
      "subtitle", "token_price_usd", "token_price_display", "token_price_change_24h",
      "token_price_change_24h_display")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "rank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chainName")

  /**
   * Uses the boxed Double type so the adapter can yield null; both price fields share it.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "tokenPriceUsd")

  public override fun toString(): String = "GeneratedJsonAdapter(ChainSimilarChainDto)"

  public override fun fromJson(reader: JsonReader): ChainSimilarChainDto {
    // Each local starts as null to mean the key was not seen, which is how defaults are applied
    // after the loop.
    var rank: Int? = null
    var chainName: String? = null
    var similarChainName: String? = null
    var logo: String? = null
    var tokenSymbol: String? = null
    var chainLayer: String? = null
    var consensusMechanism: String? = null
    var subtitle: String? = null
    var tokenPriceUsd: Double? = null
    var tokenPriceDisplay: String? = null
    var tokenPriceChange24h: Double? = null
    var tokenPriceChange24hDisplay: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key with an explicit JSON null throws for every non-nullable field, unlike a
        // missing key, which falls back to the default: {"rank":null} fails, while {} gives rank
        // 0.
        0 -> rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)

        1 -> chainName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chainName",
            "chain_name", reader)

        2 -> similarChainName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("similarChainName", "similar_chain_name", reader)

        3 -> logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo",
            reader)

        4 -> tokenSymbol = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenSymbol", "token_symbol", reader)

        5 -> chainLayer = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("chainLayer", "chain_layer", reader)

        6 -> consensusMechanism = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("consensusMechanism", "consensus_mechanism", reader)

        7 -> subtitle = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subtitle", "subtitle", reader)

        // Price fields accept null, so {"token_price_usd":null} and a missing key both leave null.
        8 -> tokenPriceUsd = nullableDoubleAdapter.fromJson(reader)

        9 -> tokenPriceDisplay = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenPriceDisplay", "token_price_display", reader)

        10 -> tokenPriceChange24h = nullableDoubleAdapter.fromJson(reader)

        11 -> tokenPriceChange24hDisplay = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenPriceChange24hDisplay", "token_price_change_24h_display",
                reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"rank":3,"logo":"x"} this yields rank 3, logo x, every other string empty and both
    // prices null.
    return ChainSimilarChainDto(
        rank = rank ?: 0,
        chainName = chainName ?: "",
        similarChainName = similarChainName ?: "",
        logo = logo ?: "",
        tokenSymbol = tokenSymbol ?: "",
        chainLayer = chainLayer ?: "",
        consensusMechanism = consensusMechanism ?: "",
        subtitle = subtitle ?: "",
        tokenPriceUsd = tokenPriceUsd,
        tokenPriceDisplay = tokenPriceDisplay ?: "",
        tokenPriceChange24h = tokenPriceChange24h,
        tokenPriceChange24hDisplay = tokenPriceChange24hDisplay ?: "",
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChainSimilarChainDto?) {
    // Null input is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.name("chain_name")
    stringAdapter.toJson(writer, value_.chainName)
    writer.name("similar_chain_name")
    stringAdapter.toJson(writer, value_.similarChainName)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("token_symbol")
    stringAdapter.toJson(writer, value_.tokenSymbol)
    writer.name("chain_layer")
    stringAdapter.toJson(writer, value_.chainLayer)
    writer.name("consensus_mechanism")
    stringAdapter.toJson(writer, value_.consensusMechanism)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("token_price_usd")
    nullableDoubleAdapter.toJson(writer, value_.tokenPriceUsd)
    writer.name("token_price_display")
    stringAdapter.toJson(writer, value_.tokenPriceDisplay)
    writer.name("token_price_change_24h")
    nullableDoubleAdapter.toJson(writer, value_.tokenPriceChange24h)
    writer.name("token_price_change_24h_display")
    stringAdapter.toJson(writer, value_.tokenPriceChange24hDisplay)
    writer.endObject()
  }
}
