/*
 * Reads and writes FundingRoundArticleDto values as JSON objects with twelve snake_case keys,
 * using Moshi adapters fetched once per adapter instance for each field type. fromJson walks the
 * object once. It stores each known key in a local and clears that key's bit in mask0. It then
 * calls the plain constructor when every tracked key was seen, or else the cached reflective
 * defaults constructor, so absent keys take their declared defaults. toJson writes the same twelve
 * keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FundingRoundArticleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FundingRoundArticleDto>() {
  /**
   * The position of each key here is the index selectName returns, so case 0 is "id" and case 11
   * is "url"; reordering keys means renumbering both the cases and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "project_name", "symbol",
      "logo", "round_name", "amount", "valuation", "published_time", "one_liner", "invests",
      "lead_investor", "url")

  /**
   * This adapter is shared by all five required string fields, and "id" only names the first field
   * that asks for it; JSON nulls are rejected by the checks in fromJson, not here.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "symbol")

  /**
   * Built from the runtime type List<FundingRoundInvestDto>, so each element is read through
   * Moshi's adapter for FundingRoundInvestDto.
   */
  private val nullableListOfFundingRoundInvestDtoAdapter:
      JsonAdapter<List<FundingRoundInvestDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FundingRoundInvestDto::class.java),
      emptySet(), "invests")

  private val nullableFundingRoundInvestDtoAdapter:
      JsonAdapter<FundingRoundInvestDto?> = moshi.adapter(FundingRoundInvestDto::class.java,
      emptySet(), "leadInvestor")

  @Volatile
  private var constructorRef: Constructor<FundingRoundArticleDto>? = null

  /**
   * The capacity of 44 is exactly the length of "GeneratedJsonAdapter(FundingRoundArticleDto)",
   * which is 21 + 22 + 1.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FundingRoundArticleDto").append(')') }

  override fun fromJson(reader: JsonReader): FundingRoundArticleDto {
    var id: String? = null
    var projectName: String? = null
    var symbol: String? = null
    var logo: String? = null
    var roundName: String? = null
    var amount: String? = null
    var valuation: String? = null
    var publishedTime: String? = null
    var oneLiner: String? = null
    var invests: List<FundingRoundInvestDto>? = null
    var leadInvestor: FundingRoundInvestDto? = null
    var url: String? = null
    // mask0 starts with all 32 bits set. Bit n stands for constructor parameter n and is cleared
    // once that key is read, so a bit that is still set means "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader)
            // A JSON null for a required string aborts with a JsonDataException naming both the
            // property and the JSON key; a missing key is not an error here and only leaves the
            // bit set.
            if (id == null) {
                throw Util.unexpectedNull("id", "id", reader)
            }
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            projectName = stringAdapter.fromJson(reader)
            if (projectName == null) {
                throw Util.unexpectedNull("projectName", "project_name", reader)
            }
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            // An explicit JSON null still clears bit 2, so a null that is present replaces
            // symbol's default; only an absent key keeps the default.
            symbol = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            logo = stringAdapter.fromJson(reader)
            if (logo == null) {
                throw Util.unexpectedNull("logo", "logo", reader)
            }
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            roundName = stringAdapter.fromJson(reader)
            if (roundName == null) {
                throw Util.unexpectedNull("roundName", "round_name", reader)
            }
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            amount = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            valuation = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            publishedTime = stringAdapter.fromJson(reader)
            if (publishedTime == null) {
                throw Util.unexpectedNull("publishedTime", "published_time", reader)
            }
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
            oneLiner = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffeff.toInt()
        }
        // No bit is cleared for invests, so bit 9 stays set on every path and invests is passed
        // exactly as read, or null when the key is absent.
        9 -> {
            invests = nullableListOfFundingRoundInvestDtoAdapter.fromJson(reader)
        }
        10 -> {
            leadInvestor = nullableFundingRoundInvestDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
            url = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is consumed whole, nested values included, so the loop stays aligned on
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff200 has every low bit cleared except bit 9 (invests), while bits 12–31 stay set, so
    // it means all eleven tracked keys were read and the !! casts only see values assigned above.
    // For example, JSON missing only "symbol" gives 0xfffff204, which fails this test and goes to
    // the reflective branch.
    if (mask0 == 0xfffff200.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FundingRoundArticleDto(
        id = id!!,
        projectName = projectName!!,
        symbol = symbol,
        logo = logo!!,
        roundName = roundName!!,
        amount = amount,
        valuation = valuation,
        publishedTime = publishedTime!!,
        oneLiner = oneLiner,
        invests = invests,
        leadInvestor = leadInvestor,
        url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (once)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FundingRoundArticleDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, FundingRoundInvestDto::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The trailing mask0 tells Kotlin's synthetic constructor which parameters to replace with
      // their defaults, and the final null fills the DefaultConstructorMarker slot; a local left
      // null with its bit set is ignored in favour of the default.
      return localConstructor.newInstance(
        id,
        projectName,
        symbol,
        logo,
        roundName,
        amount,
        valuation,
        publishedTime,
        oneLiner,
        invests,
        leadInvestor,
        url,
        mask0,
        null
      )
    }
  }

  /**
   * A null value is refused rather than written as JSON null; callers that need nulls must wrap
   * the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FundingRoundArticleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, including nullable ones whose value is null; whether
    // those nulls appear in the output is left to the writer.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("project_name")
    stringAdapter.toJson(writer, value_.projectName)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("round_name")
    stringAdapter.toJson(writer, value_.roundName)
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value_.amount)
    writer.name("valuation")
    nullableStringAdapter.toJson(writer, value_.valuation)
    writer.name("published_time")
    stringAdapter.toJson(writer, value_.publishedTime)
    writer.name("one_liner")
    nullableStringAdapter.toJson(writer, value_.oneLiner)
    writer.name("invests")
    nullableListOfFundingRoundInvestDtoAdapter.toJson(writer, value_.invests)
    writer.name("lead_investor")
    nullableFundingRoundInvestDtoAdapter.toJson(writer, value_.leadInvestor)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
