/*
 * Converts between the JSON object a rating service returns for one project and a
 * ProjectRatingDetailDto, using Moshi. fromJson streams the object's keys, matches each key
 * against a fixed table of 27 names, and decodes its value with one of five shared sub-adapters. A
 * bit mask records which keys were present. When all 27 were present the constructor is called
 * directly; otherwise a cached, reflectively found defaults constructor fills in the missing ones.
 * toJson writes all 27 keys back in the same order as the name table.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the fields initialize, to look up the sub-adapters; it is
 * not stored.
 */
class ProjectRatingDetailDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProjectRatingDetailDto>() {
  /**
   * Each name's position is the index that selectName returns and that fromJson's when-branches
   * test. Position 0 (coin_id) through 26 (score_l1_security_compliance_grade) also gives the mask
   * bit each key clears, so reordering this list would silently shift both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "logo", "name",
      "symbol", "tags", "short_summary", "latest_rating_time", "score_grade", "global_rank",
      "global_rank_total", "plate_rank", "plate_rank_total", "plate", "plate_ranks", "score_total",
      "score_l1_roadmap_delivery", "score_l1_roadmap_delivery_grade",
      "score_l1_technical_implementation", "score_l1_technical_implementation_grade",
      "score_l1_tokenomics", "score_l1_tokenomics_grade", "score_l1_team_governance",
      "score_l1_team_governance_grade", "score_l1_market_ecosystem",
      "score_l1_market_ecosystem_grade", "score_l1_security_compliance",
      "score_l1_security_compliance_grade")

  /**
   * One instance serves every String property; the last argument only names the property for
   * Moshi's error messages, not a binding to coinId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coinId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  /**
   * Values read through this adapter stay untyped: a JSON number arrives as whatever Moshi's
   * Object adapter yields (for example a Double), and a string stays a String, so callers of
   * globalRank and the score fields must check the runtime type.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "globalRank")

  /**
   * Typed nullable, and fromJson stores its result without a null check, so an explicit JSON null
   * for plate is accepted.
   */
  private val nullableProjectRatingPlateDtoAdapter:
      JsonAdapter<ProjectRatingPlateDto?> = moshi.adapter(ProjectRatingPlateDto::class.java,
      emptySet(), "plate")

  /**
   * Unlike plate, a null result for plate_ranks is rejected in fromJson.
   */
  private val listOfProjectRatingPlateRankDtoAdapter:
      JsonAdapter<List<ProjectRatingPlateRankDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProjectRatingPlateRankDto::class.java),
      emptySet(), "plateRanks")

  @Volatile
  private var constructorRef: Constructor<ProjectRatingDetailDto>? = null

  /**
   * The capacity 44 is exactly the length of the text built: 21 chars for "GeneratedJsonAdapter(",
   * 22 for the class name, 1 for ")".
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ProjectRatingDetailDto").append(')') }

  /**
   * Fails with JsonDataException if a non-null field is present as JSON null; absent keys are not
   * an error and fall back to constructor defaults.
   */
  override fun fromJson(reader: JsonReader): ProjectRatingDetailDto {
    var coinId: String? = null
    var logo: String? = null
    var name: String? = null
    var symbol: String? = null
    var tags: List<String>? = null
    var shortSummary: String? = null
    var latestRatingTime: String? = null
    var scoreGrade: String? = null
    var globalRank: Any? = null
    var globalRankTotal: Any? = null
    var plateRank: Any? = null
    var plateRankTotal: Any? = null
    var plate: ProjectRatingPlateDto? = null
    var plateRanks: List<ProjectRatingPlateRankDto>? = null
    var scoreTotal: Any? = null
    var scoreL1RoadmapDelivery: Any? = null
    var scoreL1RoadmapDeliveryGrade: String? = null
    var scoreL1TechnicalImplementation: Any? = null
    var scoreL1TechnicalImplementationGrade: String? = null
    var scoreL1Tokenomics: Any? = null
    var scoreL1TokenomicsGrade: String? = null
    var scoreL1TeamGovernance: Any? = null
    var scoreL1TeamGovernanceGrade: String? = null
    var scoreL1MarketEcosystem: Any? = null
    var scoreL1MarketEcosystemGrade: String? = null
    var scoreL1SecurityCompliance: Any? = null
    var scoreL1SecurityComplianceGrade: String? = null
    // Starts with all 32 bits set. Reading key i clears bit i, so afterwards a set bit among bits
    // 0 to 26 marks a key the JSON lacked. Bits 27 to 31 are never touched.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A key appearing twice is read twice: the later value overwrites the earlier, and clearing
      // an already cleared bit changes nothing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key, even
          // when the unknown value is a nested object or array.
          reader.skipValue()
        }
        0 -> {
          // Util.unexpectedNull builds the exception naming both the Kotlin property and the JSON
          // key; the same pattern guards every non-null String and list field below.
          coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId", "coin_id",
              reader)
          // 0xfffffffe clears only bit 0. Each later branch uses the mask for its own index, up to
          // 0xfbffffff for index 26, and the bit is cleared only after a value was stored.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          shortSummary = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("shortSummary", "short_summary", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          latestRatingTime = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("latestRatingTime", "latest_rating_time", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          scoreGrade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreGrade",
              "score_grade", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // No null check here: an explicit JSON null is stored and still clears bit 8, so it
          // replaces the constructor default rather than falling back to it.
          globalRank = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          globalRankTotal = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          plateRank = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          plateRankTotal = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          plate = nullableProjectRatingPlateDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // A missing plate_ranks key is allowed (the default applies), but "plate_ranks": null
          // throws.
          plateRanks = listOfProjectRatingPlateRankDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("plateRanks", "plate_ranks", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          scoreTotal = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          scoreL1RoadmapDelivery = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // The property name in the error is the constructor parameter name roadmapDeliveryGrade,
          // not the local variable's name; the grade branches that follow do the same.
          scoreL1RoadmapDeliveryGrade = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("roadmapDeliveryGrade",
              "score_l1_roadmap_delivery_grade", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          scoreL1TechnicalImplementation = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          scoreL1TechnicalImplementationGrade = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("technicalImplementationGrade",
              "score_l1_technical_implementation_grade", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          scoreL1Tokenomics = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          scoreL1TokenomicsGrade = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tokenomicsGrade", "score_l1_tokenomics_grade", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          scoreL1TeamGovernance = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          scoreL1TeamGovernanceGrade = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("teamGovernanceGrade", "score_l1_team_governance_grade", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          scoreL1MarketEcosystem = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          scoreL1MarketEcosystemGrade = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("marketEcosystemGrade", "score_l1_market_ecosystem_grade",
              reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          scoreL1SecurityCompliance = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          scoreL1SecurityComplianceGrade = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("securityComplianceGrade", "score_l1_security_compliance_grade", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xf8000000 is the value left when bits 0 to 26 were all cleared, meaning every key was read.
    // The casts in the direct call therefore cannot fail, since a non-null field's bit clears only
    // after a non-null value was stored. Example: if only tags is missing, bit 4 stays set, mask0
    // is 0xf8000010, and the reflective branch runs.
    return if (mask0 == 0xf8000000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      ProjectRatingDetailDto(
          coinId = coinId as String,
          logo = logo as String,
          name = name as String,
          symbol = symbol as String,
          tags = tags as List<String>,
          shortSummary = shortSummary as String,
          latestRatingTime = latestRatingTime as String,
          scoreGrade = scoreGrade as String,
          globalRank = globalRank,
          globalRankTotal = globalRankTotal,
          plateRank = plateRank,
          plateRankTotal = plateRankTotal,
          plate = plate,
          plateRanks = plateRanks as List<ProjectRatingPlateRankDto>,
          scoreTotal = scoreTotal,
          roadmapDeliveryScore = scoreL1RoadmapDelivery,
          roadmapDeliveryGrade = scoreL1RoadmapDeliveryGrade as String,
          technicalImplementationScore = scoreL1TechnicalImplementation,
          technicalImplementationGrade = scoreL1TechnicalImplementationGrade as String,
          tokenomicsScore = scoreL1Tokenomics,
          tokenomicsGrade = scoreL1TokenomicsGrade as String,
          teamGovernanceScore = scoreL1TeamGovernance,
          teamGovernanceGrade = scoreL1TeamGovernanceGrade as String,
          marketEcosystemScore = scoreL1MarketEcosystem,
          marketEcosystemGrade = scoreL1MarketEcosystemGrade as String,
          securityComplianceScore = scoreL1SecurityCompliance,
          securityComplianceGrade = scoreL1SecurityComplianceGrade as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProjectRatingDetailDto> = this.constructorRef ?:
          ProjectRatingDetailDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          String::class.java, String::class.java, String::class.java, Any::class.java, Any::class.java,
          Any::class.java, Any::class.java, ProjectRatingPlateDto::class.java, List::class.java,
          Any::class.java, Any::class.java, String::class.java, Any::class.java, String::class.java,
          Any::class.java, String::class.java, Any::class.java, String::class.java, Any::class.java,
          String::class.java, Any::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The parameter list passed to getDeclaredConstructor must match
              // ProjectRatingDetailDto's constructor exactly, in declaration order, followed by
              // the Int mask and the marker type; adding, removing or reordering a property there
              // requires updating both this list and the arguments below.
              this.constructorRef = it }
      // Absent fields are passed as null, and mask0 tells the defaults constructor which of them
      // to replace with their declared default. The trailing null fills the
      // DefaultConstructorMarker slot. Any exception the constructor throws reaches the caller
      // wrapped by reflection.
      localConstructor.newInstance(
          coinId,
          logo,
          name,
          symbol,
          tags,
          shortSummary,
          latestRatingTime,
          scoreGrade,
          globalRank,
          globalRankTotal,
          plateRank,
          plateRankTotal,
          plate,
          plateRanks,
          scoreTotal,
          scoreL1RoadmapDelivery,
          scoreL1RoadmapDeliveryGrade,
          scoreL1TechnicalImplementation,
          scoreL1TechnicalImplementationGrade,
          scoreL1Tokenomics,
          scoreL1TokenomicsGrade,
          scoreL1TeamGovernance,
          scoreL1TeamGovernanceGrade,
          scoreL1MarketEcosystem,
          scoreL1MarketEcosystemGrade,
          scoreL1SecurityCompliance,
          scoreL1SecurityComplianceGrade,
          mask0,
          null
      )
    }
  }

  /**
   * The parameter is nullable only to match JsonAdapter's signature; wrapping with nullSafe() is
   * how callers write a null DTO.
   */
  override fun toJson(writer: JsonWriter, value_: ProjectRatingDetailDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are always written in the same order as the options table, and all 27 appear whether or
    // not a value equals its default.
    writer.beginObject()
    writer.name("coin_id")
    stringAdapter.toJson(writer, value_.coinId)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.name("short_summary")
    stringAdapter.toJson(writer, value_.shortSummary)
    writer.name("latest_rating_time")
    stringAdapter.toJson(writer, value_.latestRatingTime)
    writer.name("score_grade")
    stringAdapter.toJson(writer, value_.scoreGrade)
    writer.name("global_rank")
    // A null score or rank is passed to the sub-adapter as well; whether the key then shows up as
    // null or is dropped depends on the writer's serializeNulls setting.
    nullableAnyAdapter.toJson(writer, value_.globalRank)
    writer.name("global_rank_total")
    nullableAnyAdapter.toJson(writer, value_.globalRankTotal)
    writer.name("plate_rank")
    nullableAnyAdapter.toJson(writer, value_.plateRank)
    writer.name("plate_rank_total")
    nullableAnyAdapter.toJson(writer, value_.plateRankTotal)
    writer.name("plate")
    // plate may be null here, unlike plateRanks on the next call, which fromJson never lets be
    // null.
    nullableProjectRatingPlateDtoAdapter.toJson(writer, value_.plate)
    writer.name("plate_ranks")
    listOfProjectRatingPlateRankDtoAdapter.toJson(writer, value_.plateRanks)
    writer.name("score_total")
    nullableAnyAdapter.toJson(writer, value_.scoreTotal)
    writer.name("score_l1_roadmap_delivery")
    nullableAnyAdapter.toJson(writer, value_.roadmapDeliveryScore)
    writer.name("score_l1_roadmap_delivery_grade")
    stringAdapter.toJson(writer, value_.roadmapDeliveryGrade)
    writer.name("score_l1_technical_implementation")
    nullableAnyAdapter.toJson(writer, value_.technicalImplementationScore)
    writer.name("score_l1_technical_implementation_grade")
    stringAdapter.toJson(writer, value_.technicalImplementationGrade)
    writer.name("score_l1_tokenomics")
    nullableAnyAdapter.toJson(writer, value_.tokenomicsScore)
    writer.name("score_l1_tokenomics_grade")
    stringAdapter.toJson(writer, value_.tokenomicsGrade)
    writer.name("score_l1_team_governance")
    nullableAnyAdapter.toJson(writer, value_.teamGovernanceScore)
    writer.name("score_l1_team_governance_grade")
    stringAdapter.toJson(writer, value_.teamGovernanceGrade)
    writer.name("score_l1_market_ecosystem")
    nullableAnyAdapter.toJson(writer, value_.marketEcosystemScore)
    writer.name("score_l1_market_ecosystem_grade")
    stringAdapter.toJson(writer, value_.marketEcosystemGrade)
    writer.name("score_l1_security_compliance")
    nullableAnyAdapter.toJson(writer, value_.securityComplianceScore)
    writer.name("score_l1_security_compliance_grade")
    stringAdapter.toJson(writer, value_.securityComplianceGrade)
    // Closes the object opened by beginObject; writes that leave the object unbalanced would make
    // the writer reject later output.
    writer.endObject()
  }
}
