/*
 * Reads and writes PredictionMarketOverviewMarketDto as a JSON object through Moshi. fromJson
 * reads each known key into a local with a String or Double adapter, clears that key's bit in
 * mask0, and skips unknown keys. If all seven keys appeared, it calls the primary constructor.
 * Otherwise it calls the defaults constructor, cached in constructorRef, so absent fields take
 * their declared defaults. toJson writes all seven keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class PredictionMarketOverviewMarketDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PredictionMarketOverviewMarketDto>() {
  /**
   * selectName returns the index in this list, so its order must match the when branches below: id
   * is 0 and price_no is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "liquidity",
      "liquidity_text", "resolves_at", "price_yes", "price_no")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by liquidity, priceYes and priceNo; a JSON null reads as null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "liquidity")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "liquidityText")

  /**
   * Looked up by reflection on the first call that needs it, then reused on later calls.
   */
  @Volatile
  private var constructorRef: Constructor<PredictionMarketOverviewMarketDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("PredictionMarketOverviewMarketDto").append(')') }

  override fun fromJson(reader: JsonReader): PredictionMarketOverviewMarketDto {
    var id: String? = null
    var title: String? = null
    var liquidity: Double? = null
    var liquidityText: String? = null
    var resolvesAt: String? = null
    var priceYes: Double? = null
    var priceNo: Double? = null
    // All bits start set; reading the key at options index n clears bit n, so a set bit marks a
    // field that was missing.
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
          // A JSON null for id throws, whereas an absent id key leaves bit 0 set and gets the
          // default empty string.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          liquidity = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          liquidityText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          resolvesAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          priceYes = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          priceNo = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // This value has only the low seven bits clear, which means every key appeared. Example: input
    // with just id and title gives 0xfffffffc, with bits 2 to 6 set, so the else branch runs.
    return if (mask0 == 0xffffff80.toInt()) {
      @Suppress("UNCHECKED_CAST")
      PredictionMarketOverviewMarketDto(
        id = id as String,
        title = title as String,
        liquidity = liquidity,
        liquidityText = liquidityText,
        resolvesAt = resolvesAt,
        priceYes = priceYes,
        priceNo = priceNo,
      )
    } else {
      val localConstructorRef = constructorRef ?:
          PredictionMarketOverviewMarketDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Double::class.javaObjectType, String::class.java, String::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Each set bit in mask0 makes the constructor use that parameter's default instead of the
      // null passed; the final null fills the marker slot.
      localConstructorRef.newInstance(
          id,
          title,
          liquidity,
          liquidityText,
          resolvesAt,
          priceYes,
          priceNo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PredictionMarketOverviewMarketDto?) {
    // A null value is refused here; callers that need to write null must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("liquidity")
    nullableDoubleAdapter.toJson(writer, value_.liquidity)
    writer.name("liquidity_text")
    nullableStringAdapter.toJson(writer, value_.liquidityText)
    writer.name("resolves_at")
    nullableStringAdapter.toJson(writer, value_.resolvesAt)
    writer.name("price_yes")
    nullableDoubleAdapter.toJson(writer, value_.priceYes)
    writer.name("price_no")
    nullableDoubleAdapter.toJson(writer, value_.priceNo)
    writer.endObject()
  }
}
