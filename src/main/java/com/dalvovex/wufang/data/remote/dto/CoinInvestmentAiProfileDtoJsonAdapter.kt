/*
 * Reads and writes CoinInvestmentAiProfileDto as an object with bull_cases and bear_cases arrays,
 * both handled by one List<CoinInvestmentAiCaseDto> adapter that Moshi builds from the element
 * adapter. Absent keys are tracked in a bitmask so the data class's empty-list defaults apply,
 * while an explicit JSON null for either key throws.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinInvestmentAiProfileDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CoinInvestmentAiProfileDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bull_cases", "bear_cases")

  private val listOfCoinInvestmentAiCaseDtoAdapter:
      JsonAdapter<List<CoinInvestmentAiCaseDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CoinInvestmentAiCaseDto::class.java),
      emptySet(), "bullCases")

  @Volatile
  private var constructorRef: Constructor<CoinInvestmentAiProfileDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CoinInvestmentAiProfileDto").append(')') }

  override fun fromJson(reader: JsonReader): CoinInvestmentAiProfileDto {
    var bullCases: List<CoinInvestmentAiCaseDto>? = null
    var bearCases: List<CoinInvestmentAiCaseDto>? = null
    // Bit 1 stands for bull_cases and bit 2 for bear_cases, and both start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            bullCases = listOfCoinInvestmentAiCaseDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("bullCases", "bull_cases", reader)
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            bearCases = listOfCoinInvestmentAiCaseDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("bearCases", "bear_cases", reader)
            mask0 = mask0 and 2.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared. If only bull_cases arrives the mask is -2, so the default
    // constructor builds the object with bearCases as an empty list.
    if (mask0 == -4) {
      return CoinInvestmentAiProfileDto(
        bullCases = bullCases!!,
        bearCases = bearCases!!
      )
    } else {
      // Looked up once and kept in the volatile field. The arguments are the two lists (null where
      // missing), the mask and a null marker.
      val localConstructor: Constructor<CoinInvestmentAiProfileDto> = this.constructorRef ?:
          CoinInvestmentAiProfileDto::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        bullCases,
        bearCases,
        mask0,
        null
      )
    }
  }

  /**
   * Always writes both arrays, including empty ones, so an object decoded with defaults re-encodes
   * with explicit empty arrays.
   */
  override fun toJson(writer: JsonWriter, value_: CoinInvestmentAiProfileDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bull_cases")
    listOfCoinInvestmentAiCaseDtoAdapter.toJson(writer, value_.bullCases)
    writer.name("bear_cases")
    listOfCoinInvestmentAiCaseDtoAdapter.toJson(writer, value_.bearCases)
    writer.endObject()
  }
}
