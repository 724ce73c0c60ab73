/*
 * Reads and writes ProjectRatingProjectProfileRawDto as a JSON object of four nullable numeric
 * keys. fromJson records in a bit mask which keys appeared. It calls the data class constructor
 * when all four were read, and a cached reflected constructor that takes the mask otherwise.
 * toJson writes the four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingProjectProfileRawDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<ProjectRatingProjectProfileRawDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("market_cap",
      "fully_diluted_valuation", "current_price", "price_change_percentage_24h")

  /**
   * Uses the boxed Double type so that a JSON null decodes to null, which is why no field below
   * has a null check.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "marketCap")

  @Volatile
  private var constructorRef:
      Constructor<ProjectRatingProjectProfileRawDto>? = null

  /**
   * 55 is the label length: a 21-character prefix, the 33-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ProjectRatingProjectProfileRawDto").append(')')
      }

  override fun fromJson(reader: JsonReader): ProjectRatingProjectProfileRawDto {
    var result: ProjectRatingProjectProfileRawDto? = null
    reader.beginObject()
    var marketCap: Double? = null
    var fullyDilutedValuation: Double? = null
    var currentPrice: Double? = null
    var priceChangePercentage24h: Double? = null
    // Bits 0 to 3 track the four keys. An explicit null still clears its bit, so the value read is
    // kept as null rather than replaced by a default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          marketCap = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          fullyDilutedValuation = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          currentPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          priceChangePercentage24h = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 has only bits 0 to 3 cleared. JSON carrying only market_cap leaves mask0 at
    // 0xfffffffe, so the reflected path runs and the other three properties take their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with reflection default values are present.
      @Suppress("UNCHECKED_CAST")
      result = ProjectRatingProjectProfileRawDto(
        marketCap = marketCap,
        fullyDilutedValuation = fullyDilutedValuation,
        currentPrice = currentPrice,
        priceChangePercentage24h = priceChangePercentage24h
      )
    } else {
      // Looked up with four boxed Double types, the int mask and the marker class, then kept in
      // constructorRef for later reads.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProjectRatingProjectProfileRawDto> =
          this.constructorRef ?:
              ProjectRatingProjectProfileRawDto::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      result = localConstructor.newInstance(
        marketCap,
        fullyDilutedValuation,
        currentPrice,
        priceChangePercentage24h,
        mask0,
        null
      )
    }
    return result
  }

  /**
   * Each property goes through nullableDoubleAdapter, so a null value is written as a JSON null
   * and kept or dropped according to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ProjectRatingProjectProfileRawDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("market_cap")
    nullableDoubleAdapter.toJson(writer, value_.marketCap)
    writer.name("fully_diluted_valuation")
    nullableDoubleAdapter.toJson(writer, value_.fullyDilutedValuation)
    writer.name("current_price")
    nullableDoubleAdapter.toJson(writer, value_.currentPrice)
    writer.name("price_change_percentage_24h")
    nullableDoubleAdapter.toJson(writer, value_.priceChangePercentage24h)
    writer.endObject()
  }
}
