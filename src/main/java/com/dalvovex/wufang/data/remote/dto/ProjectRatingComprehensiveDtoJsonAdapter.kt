/*
 * Converts ProjectRatingComprehensiveDto to and from a JSON object with nine string fields, whose
 * snake_case keys are listed in options. fromJson reads the object once: it matches each key by
 * its index in options, reads the value through the one shared String adapter, and clears that
 * field's bit in mask0. Once the object closes, the mask decides whether to call the plain
 * constructor or a reflective one that also takes the mask. toJson writes all nine properties back
 * under the same keys, in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingComprehensiveDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProjectRatingComprehensiveDto>() {
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ProjectRatingComprehensiveDto").append(')')
  }

  /**
   * The order of these names is the contract with fromJson: selectName returns the index, so 0 is
   * coin_id and 8 is overall_summary. Reordering this list without reordering the when branches
   * would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin_id",
      "score_total", "score_l1_roadmap_delivery", "score_l1_technical_implementation",
      "score_l1_tokenomics", "score_l1_team_governance", "score_l1_market_ecosystem",
      "score_l1_security_compliance", "overall_summary")


  /**
   * One adapter serves all nine fields, since each is a non-null String on both read and write.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coinId")

  /**
   * Starts empty and is filled by the first read that takes the reflective path; later reads reuse
   * it. If two threads race on the first read, each may do the lookup, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ProjectRatingComprehensiveDto>? = null

  public override fun fromJson(reader: JsonReader): ProjectRatingComprehensiveDto {
    var coinId: String? = null
    var scoreTotal: String? = null
    var roadmapDeliveryScore: String? = null
    var technicalImplementationScore: String? = null
    var tokenomicsScore: String? = null
    var teamGovernanceScore: String? = null
    var marketEcosystemScore: String? = null
    var securityComplianceScore: String? = null
    var overallSummary: String? = null
    // Bit i stands for parameter i and starts set, meaning not seen yet. Each field that is read
    // clears its bit. A repeated key overwrites the earlier value, and its bit stays cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key.
          reader.skipValue()
        }
        0 -> {
          // A JSON null fails here with a message naming both the property and the JSON key. Only
          // a missing key leaves the variable null.
          coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId", "coin_id",
              reader)

          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          scoreTotal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreTotal",
              "score_total", reader)

          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          roadmapDeliveryScore = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("roadmapDeliveryScore", "score_l1_roadmap_delivery",
              reader)

          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          technicalImplementationScore = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("technicalImplementationScore",
              "score_l1_technical_implementation", reader)

          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          tokenomicsScore = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tokenomicsScore", "score_l1_tokenomics", reader)

          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          teamGovernanceScore = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teamGovernanceScore", "score_l1_team_governance", reader)

          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          marketEcosystemScore = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("marketEcosystemScore", "score_l1_market_ecosystem", reader)

          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          securityComplianceScore = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("securityComplianceScore", "score_l1_security_compliance",
              reader)

          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          overallSummary = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("overallSummary", "overall_summary", reader)

          mask0 = mask0 and 0x100.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Nine bits cleared from -1 leaves ~0x1FF, which is 0xfffffe00. If overall_summary is absent,
    // only bits 0 to 7 are cleared and the mask is 0xffffff00, so the else branch runs.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ProjectRatingComprehensiveDto(
        coinId = coinId as String,
        scoreTotal = scoreTotal as String,
        roadmapDeliveryScore = roadmapDeliveryScore as String,
        technicalImplementationScore = technicalImplementationScore as String,
        tokenomicsScore = tokenomicsScore as String,
        teamGovernanceScore = teamGovernanceScore as String,
        marketEcosystemScore = marketEcosystemScore as String,
        securityComplianceScore = securityComplianceScore as String,
        overallSummary = overallSummary as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor marker
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProjectRatingComprehensiveDto> =
          this.constructorRef ?:
          ProjectRatingComprehensiveDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also {
            // Caches the looked-up constructor so getDeclaredConstructor runs only until a read
            // has stored it.
            this.constructorRef = it
          }
      // The bits still set in mask0 tell this constructor which parameters to take from their
      // defaults; the null values passed in those slots are not used as values.
      return localConstructor.newInstance(
        coinId,
        scoreTotal,
        roadmapDeliveryScore,
        technicalImplementationScore,
        tokenomicsScore,
        teamGovernanceScore,
        marketEcosystemScore,
        securityComplianceScore,
        overallSummary,
        mask0,
        null
      )
    }
  }

  /**
   * A null DTO throws at once instead of writing a JSON null. The message points to nullSafe() for
   * callers that need nullable output.
   */
  public override fun toJson(writer: JsonWriter, `value_`: ProjectRatingComprehensiveDto?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, with no null check, because each one is a non-null String.
    writer.beginObject()
    writer.name("coin_id")
    stringAdapter.toJson(writer, `value_`.coinId)
    writer.name("score_total")
    stringAdapter.toJson(writer, `value_`.scoreTotal)
    writer.name("score_l1_roadmap_delivery")
    stringAdapter.toJson(writer, `value_`.roadmapDeliveryScore)
    writer.name("score_l1_technical_implementation")
    stringAdapter.toJson(writer, `value_`.technicalImplementationScore)
    writer.name("score_l1_tokenomics")
    stringAdapter.toJson(writer, `value_`.tokenomicsScore)
    writer.name("score_l1_team_governance")
    stringAdapter.toJson(writer, `value_`.teamGovernanceScore)
    writer.name("score_l1_market_ecosystem")
    stringAdapter.toJson(writer, `value_`.marketEcosystemScore)
    writer.name("score_l1_security_compliance")
    stringAdapter.toJson(writer, `value_`.securityComplianceScore)
    writer.name("overall_summary")
    stringAdapter.toJson(writer, `value_`.overallSummary)
    writer.endObject()
  }
}
