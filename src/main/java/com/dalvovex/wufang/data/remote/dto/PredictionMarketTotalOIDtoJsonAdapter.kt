/*
 * Converts PredictionMarketTotalOIDto to and from a JSON object with the keys all_market,
 * polymarket and kalshi, handing each nested object to one PredictionMarketOIPlatformDto adapter.
 * fromJson tracks the keys it sees in a three-bit mask. It calls the primary constructor when all
 * three keys appeared, and otherwise the reflective defaults constructor cached in constructorRef,
 * so missing keys get the defaults declared on the data class. toJson writes all three keys every
 * time.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PredictionMarketTotalOIDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PredictionMarketTotalOIDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("all_market", "polymarket",
      "kalshi")

  /**
   * One nested adapter serves all three properties because they share the same type.
   */
  private val predictionMarketOIPlatformDtoAdapter: JsonAdapter<PredictionMarketOIPlatformDto> =
      moshi.adapter(PredictionMarketOIPlatformDto::class.java, emptySet(), "allMarket")

  @Volatile
  private var constructorRef: Constructor<PredictionMarketTotalOIDto>? = null

  /**
   * 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PredictionMarketTotalOIDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PredictionMarketTotalOIDto {
    var allMarket: PredictionMarketOIPlatformDto? = null
    var polymarket: PredictionMarketOIPlatformDto? = null
    var kalshi: PredictionMarketOIPlatformDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          allMarket = predictionMarketOIPlatformDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("allMarket", "all_market", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          polymarket = predictionMarketOIPlatformDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("polymarket", "polymarket", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          kalshi = predictionMarketOIPlatformDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("kalshi", "kalshi", reader)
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
    // 0xfffffff8 is -1 with bits 0 to 2 cleared; an empty object {} leaves the mask at -1, so the
    // defaults constructor builds all three properties from their defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All properties are present, so we call the primary constructor directly.
      PredictionMarketTotalOIDto(
        allMarket = allMarket as PredictionMarketOIPlatformDto,
        polymarket = polymarket as PredictionMarketOIPlatformDto,
        kalshi = kalshi as PredictionMarketOIPlatformDto
      )
    } else {
      // Reflectively invoke the synthetic constructor (can't use named arguments).
      val constructor = this.constructorRef ?:
          PredictionMarketTotalOIDto::class.java.getDeclaredConstructor(PredictionMarketOIPlatformDto::class.java,
          PredictionMarketOIPlatformDto::class.java, PredictionMarketOIPlatformDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Absent properties are passed as null, which the defaults constructor replaces because
      // their mask bits remain set; the final null fills the marker parameter.
      constructor.newInstance(
          allMarket,
          polymarket,
          kalshi,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PredictionMarketTotalOIDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("all_market")
    predictionMarketOIPlatformDtoAdapter.toJson(writer, value_.allMarket)
    writer.name("polymarket")
    predictionMarketOIPlatformDtoAdapter.toJson(writer, value_.polymarket)
    writer.name("kalshi")
    predictionMarketOIPlatformDtoAdapter.toJson(writer, value_.kalshi)
    writer.endObject()
  }
}
