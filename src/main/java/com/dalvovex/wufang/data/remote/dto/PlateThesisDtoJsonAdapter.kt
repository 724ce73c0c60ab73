/*
 * Converts PlateThesisDto to and from JSON with Moshi, mapping snake_case keys such as bull_count
 * to the Kotlin properties. fromJson accepts keys in any order and records in a bitmask which ones
 * appeared. It then builds the object directly when all eleven keys arrived, or through the cached
 * default-filling constructor otherwise. toJson writes every property back under its JSON key in a
 * fixed order. The delegate adapters are resolved from the Moshi instance once, at construction,
 * and both directions share them.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DeprecatedCallableAddReplaceWith", "FunctionName", "NestedLambdaShadowedImplicitParameter",
    "PropertyName", "RedundantExplicitType", "LocalVariableName", "RedundantSuppression",
    "RedundantWhenStatement", "LocalVariableName", "NestedLambdaShadowedImplicitParameter",
    "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RedundantVisibilityModifier",
    "CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "USELESS_CAST")
public class PlateThesisDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateThesisDto>() {
  /**
   * Index order here is what the when branches in fromJson rely on: selectName returns 0 for id
   * through 10 for generated_at, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "title", "source",
      "bull_count", "bear_count", "ai_strength_score", "bullish_points", "bearish_points", "summary",
      "generated_at")

  /**
   * Shared by all six String properties: id, name, title, source, summary and generated_at.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Used for both counts; a JSON null read through it yields null, which fromJson then rejects.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bullCount")

  /**
   * javaObjectType asks for the boxed Double, so a JSON null is a legal value for
   * ai_strength_score rather than an error.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "aiStrengthScore")

  /**
   * Serves both bullish_points and bearish_points.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "bullishPoints")

  // Cached synthetic constructor that applies the default values for absent fields.
  @Volatile
  private var constructorRef: Constructor<PlateThesisDto>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PlateThesisDto").append(')')
    }

  /**
   * A missing key is not an error and takes the data-class default, but an explicit JSON null for
   * any non-nullable property throws, naming both the property and the JSON key.
   */
  public override fun fromJson(reader: JsonReader): PlateThesisDto {
    var id: String? = null
    var name: String? = null
    var title: String? = null
    var source: String? = null
    // Starts at 0 rather than null because newInstance unboxes it into a primitive int parameter,
    // where null would fail even when the mask tells the constructor to ignore it.
    var bullCount: Int? = 0
    var bearCount: Int? = 0
    var aiStrengthScore: Double? = null
    var bullishPoints: List<String>? = null
    var bearishPoints: List<String>? = null
    var summary: String? = null
    var generatedAt: String? = null
    // Bit i, for i from 0 to 10, stays set while the property with option index i is absent; -1
    // means every bit is set, so nothing has been seen yet.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clears bit 0 for id. Each branch below clears its own bit; for example, bull_count
          // clears bit 4 through 0xffffffef.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // source
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // bullCount
          bullCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bullCount",
              "bull_count", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // bearCount
          bearCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bearCount",
              "bear_count", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // aiStrengthScore
          aiStrengthScore = nullableDoubleAdapter.fromJson(reader)
          // An explicit null is accepted and still clears bit 6, so the property is set to the
          // parsed null instead of taking the default.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // bullishPoints
          bullishPoints = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bullishPoints",
              "bullish_points", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // bearishPoints
          bearishPoints = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bearishPoints",
              "bearish_points", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // summary
          summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary",
              reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // generatedAt
          generatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generatedAt",
              "generated_at", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 is -1 with the low 11 bits cleared, so every key from id through generated_at
    // appeared; the casts below hold because each branch except aiStrengthScore rejected null.
    if (mask0 == 0xfffff800.toInt()) {
      // Non-null value for all fields up to index 10, use the fast path.
      return PlateThesisDto(
        id = id as String,
        name = name as String,
        title = title as String,
        source = source as String,
        bullCount = bullCount as Int,
        bearCount = bearCount as Int,
        aiStrengthScore = aiStrengthScore,
        bullishPoints = bullishPoints as List<String>,
        bearishPoints = bearishPoints as List<String>,
        summary = summary as String,
        generatedAt = generatedAt as String
      )
    } else {
      // Some fields are absent: the synthetic constructor fills them in from the mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PlateThesisDto> = this.constructorRef
          ?: PlateThesisDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Double::class.javaObjectType, List::class.java,
              List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed as the extra argument. With only id and bull_count present it is
      // 0xffffffee, so bits 1–3 and 5–10 remain set, and those nine properties get their defaults
      // while id and bullCount keep their parsed values.
      return localConstructor.newInstance(
        id,
        name,
        title,
        source,
        bullCount,
        bearCount,
        aiStrengthScore,
        bullishPoints,
        bearishPoints,
        summary,
        generatedAt,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all eleven keys in the order of the options list, under the same JSON names fromJson
   * reads, so the output can be parsed back by fromJson.
   */
  public override fun toJson(writer: JsonWriter, value_: PlateThesisDto?) {
    // A null top-level value is refused here; handling null is left to the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("bull_count")
    intAdapter.toJson(writer, value_.bullCount)
    writer.name("bear_count")
    intAdapter.toJson(writer, value_.bearCount)
    writer.name("ai_strength_score")
    nullableDoubleAdapter.toJson(writer, value_.aiStrengthScore)
    writer.name("bullish_points")
    listOfStringAdapter.toJson(writer, value_.bullishPoints)
    writer.name("bearish_points")
    listOfStringAdapter.toJson(writer, value_.bearishPoints)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("generated_at")
    stringAdapter.toJson(writer, value_.generatedAt)
    writer.endObject()
  }
}
