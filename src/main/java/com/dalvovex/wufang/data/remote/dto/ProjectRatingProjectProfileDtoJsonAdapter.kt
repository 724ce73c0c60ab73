/*
 * Turns a JSON object with fifteen snake_case keys into a ProjectRatingProjectProfileDto, and
 * writes one back out under the same keys. fromJson matches each key against a fixed options
 * table, stores the decoded value in a local and clears that key's bit in an int mask. If every
 * key appeared, the data class constructor is called directly. Otherwise a reflected constructor
 * that also takes the mask is looked up once, cached in a volatile field and reused. toJson writes
 * the properties in the same fixed order through the three field adapters taken from the supplied
 * Moshi.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingProjectProfileDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<ProjectRatingProjectProfileDto>() {
  /**
   * Position in this list is the index selectName returns and also the mask bit that key clears,
   * so case 0 is "coin_id" and case 14 is "raw"; reordering names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "token", "logo",
      "type", "type_list", "score_total", "score_grade", "latest_score_change", "current_price",
      "price_change_percentage_24h", "market_cap", "fully_diluted_valuation", "fdv",
      "mainnet_launch_time", "raw")

  /**
   * One String adapter serves thirteen of the fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coinId")

  /**
   * Built from the parameterized List<ProjectRatingTypeDto> type so that list elements decode as
   * that DTO.
   */
  private val listOfProjectRatingTypeDtoAdapter: JsonAdapter<List<ProjectRatingTypeDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProjectRatingTypeDto::class.java),
      emptySet(), "typeList")

  /**
   * The only field adapter whose null result is kept rather than rejected, matching the nullable
   * raw property.
   */
  private val nullableProjectRatingProjectProfileRawDtoAdapter: JsonAdapter<ProjectRatingProjectProfileRawDto?> =
      moshi.adapter(ProjectRatingProjectProfileRawDto::class.java, emptySet(), "raw")

  /**
   * Filled on the first read that misses a key; volatile publishes it across threads, and two
   * threads racing here each look up the constructor and store it.
   */
  @Volatile
  private var constructorRef: Constructor<ProjectRatingProjectProfileDto>? = null

  /**
   * Capacity 52 is the exact label length: a 21-character prefix, the 30-character class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ProjectRatingProjectProfileDto").append(')')
      }

  /**
   * Keys may arrive in any order. A repeated key overwrites the earlier value and clears a bit
   * that is already clear. Unknown keys are skipped, and a JSON null for any field except raw
   * throws.
   */
  override fun fromJson(reader: JsonReader): ProjectRatingProjectProfileDto {
    var result: ProjectRatingProjectProfileDto? = null
    reader.beginObject()
    var coinId: String? = null
    var token: String? = null
    var logo: String? = null
    var type: String? = null
    var typeList: List<ProjectRatingTypeDto>? = null
    var scoreTotal: String? = null
    var scoreGrade: String? = null
    var latestScoreChange: String? = null
    var currentPrice: String? = null
    var priceChangePercentage24h: String? = null
    var marketCap: String? = null
    var fullyDilutedValuation: String? = null
    var fdv: String? = null
    var mainnetLaunchTime: String? = null
    var raw: ProjectRatingProjectProfileRawDto? = null
    // Starts with all bits set; bits 0 to 14 are cleared as their keys are read, so a bit still
    // set marks a parameter whose key was absent.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key, even when
          // the unknown value is a nested object or array.
          reader.skipValue()
        }
        0 -> {
          coinId = stringAdapter.fromJson(reader)
          // A key that is present but holds JSON null fails here with a JsonDataException that
          // names both the property and the JSON key; it does not fall back to a default.
          if (coinId == null) {
            throw Util.unexpectedNull("coinId", "coin_id", reader)
          }
          // (1).inv() has every bit set except bit 0, so the AND clears only bit 0.
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          token = stringAdapter.fromJson(reader)
          if (token == null) {
            throw Util.unexpectedNull("token", "token", reader)
          }
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          logo = stringAdapter.fromJson(reader)
          if (logo == null) {
            throw Util.unexpectedNull("logo", "logo", reader)
          }
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          typeList = listOfProjectRatingTypeDtoAdapter.fromJson(reader)
          if (typeList == null) {
            throw Util.unexpectedNull("typeList", "type_list", reader)
          }
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          scoreTotal = stringAdapter.fromJson(reader)
          if (scoreTotal == null) {
            throw Util.unexpectedNull("scoreTotal", "score_total", reader)
          }
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          scoreGrade = stringAdapter.fromJson(reader)
          if (scoreGrade == null) {
            throw Util.unexpectedNull("scoreGrade", "score_grade", reader)
          }
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          latestScoreChange = stringAdapter.fromJson(reader)
          if (latestScoreChange == null) {
            throw Util.unexpectedNull("latestScoreChange", "latest_score_change", reader)
          }
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          currentPrice = stringAdapter.fromJson(reader)
          if (currentPrice == null) {
            throw Util.unexpectedNull("currentPrice", "current_price", reader)
          }
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          priceChangePercentage24h = stringAdapter.fromJson(reader)
          if (priceChangePercentage24h == null) {
            throw Util.unexpectedNull("priceChangePercentage24h", "price_change_percentage_24h",
                reader)
          }
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          marketCap = stringAdapter.fromJson(reader)
          if (marketCap == null) {
            throw Util.unexpectedNull("marketCap", "market_cap", reader)
          }
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          fullyDilutedValuation = stringAdapter.fromJson(reader)
          if (fullyDilutedValuation == null) {
            throw Util.unexpectedNull("fullyDilutedValuation", "fully_diluted_valuation", reader)
          }
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          fdv = stringAdapter.fromJson(reader)
          if (fdv == null) {
            throw Util.unexpectedNull("fdv", "fdv", reader)
          }
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          mainnetLaunchTime = stringAdapter.fromJson(reader)
          if (mainnetLaunchTime == null) {
            throw Util.unexpectedNull("mainnetLaunchTime", "mainnet_launch_time", reader)
          }
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          // No null check: an explicit "raw": null still clears bit 14, so raw stays null instead
          // of taking its declared default.
          raw = nullableProjectRatingProjectProfileRawDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffff8000 is the mask with exactly bits 0 to 14 cleared, meaning all fifteen keys were
    // read. If only "raw" is missing, mask0 is 0xffffc000 and the else branch runs.
    if (mask0 == 0xffff8000.toInt()) {
      // All parameters with reflection default values are present.
      @Suppress("UNCHECKED_CAST")
      result = ProjectRatingProjectProfileDto(
        coinId = coinId as String,
        token = token as String,
        logo = logo as String,
        type = type as String,
        typeList = typeList as List<ProjectRatingTypeDto>,
        scoreTotal = scoreTotal as String,
        scoreGrade = scoreGrade as String,
        latestScoreChange = latestScoreChange as String,
        currentPrice = currentPrice as String,
        priceChangePercentage24h = priceChangePercentage24h as String,
        marketCap = marketCap as String,
        fullyDilutedValuation = fullyDilutedValuation as String,
        fdv = fdv as String,
        mainnetLaunchTime = mainnetLaunchTime as String,
        raw = raw
      )
    } else {
      // The parameter list is the fifteen property types, then an int mask, then the marker class;
      // it must match the target exactly or getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProjectRatingProjectProfileDto> =
          this.constructorRef ?:
              ProjectRatingProjectProfileDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          List::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          String::class.java, ProjectRatingProjectProfileRawDto::class.java,
          Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // mask0 tells the constructor which parameters to replace with declared defaults, so the
      // nulls left in unread locals are not used for those. The final null fills the marker
      // parameter.
      result = localConstructor.newInstance(
        coinId,
        token,
        logo,
        type,
        typeList,
        scoreTotal,
        scoreGrade,
        latestScoreChange,
        currentPrice,
        priceChangePercentage24h,
        marketCap,
        fullyDilutedValuation,
        fdv,
        mainnetLaunchTime,
        raw,
        mask0,
        null
      )
    }
    return result
  }

  /**
   * A null DTO is rejected outright. Otherwise every property is written, in the same order as the
   * options table.
   */
  override fun toJson(writer: JsonWriter, value_: ProjectRatingProjectProfileDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coin_id")
    stringAdapter.toJson(writer, value_.coinId)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type_list")
    listOfProjectRatingTypeDtoAdapter.toJson(writer, value_.typeList)
    writer.name("score_total")
    stringAdapter.toJson(writer, value_.scoreTotal)
    writer.name("score_grade")
    stringAdapter.toJson(writer, value_.scoreGrade)
    writer.name("latest_score_change")
    stringAdapter.toJson(writer, value_.latestScoreChange)
    writer.name("current_price")
    stringAdapter.toJson(writer, value_.currentPrice)
    writer.name("price_change_percentage_24h")
    stringAdapter.toJson(writer, value_.priceChangePercentage24h)
    writer.name("market_cap")
    stringAdapter.toJson(writer, value_.marketCap)
    writer.name("fully_diluted_valuation")
    stringAdapter.toJson(writer, value_.fullyDilutedValuation)
    writer.name("fdv")
    stringAdapter.toJson(writer, value_.fdv)
    writer.name("mainnet_launch_time")
    stringAdapter.toJson(writer, value_.mainnetLaunchTime)
    writer.name("raw")
    // A null raw goes through the adapter as a JSON null, so whether the "raw" key appears in the
    // output depends on the writer's serializeNulls setting.
    nullableProjectRatingProjectProfileRawDtoAdapter.toJson(writer, value_.raw)
    writer.endObject()
  }
}
