/*
 * Converts WhaleIdentityInfoDto to and from a JSON object with the keys type, confidence,
 * confidence_pct, sub_labels, evidence and narrative. fromJson matches each key against a prebuilt
 * options table and decodes its value through one of three delegate adapters. It also keeps a
 * bitmask of which of the six keys appeared. If all six appeared, it calls the plain constructor;
 * otherwise it calls a reflective constructor that takes the mask, so missing properties keep
 * their declared defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * 类型分析（type / confidence / sub_labels / evidence / narrative）。
 */
public class WhaleIdentityInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleIdentityInfoDto>() {
  /**
   * The position of each name here is the case number used in fromJson, so reordering this list
   * would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "confidence",
      "confidence_pct", "sub_labels", "evidence", "narrative")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * The boxed Double type lets a JSON null decode to null, and both confidence and confidence_pct
   * share this adapter.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "confidence")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "subLabels")

  /**
   * Filled on the first fallback call in fromJson. Concurrent first calls may each do the lookup,
   * which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<WhaleIdentityInfoDto>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WhaleIdentityInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): WhaleIdentityInfoDto {
    var type: String? = null
    var confidence: Double? = null
    var confidencePct: Double? = null
    var subLabels: List<String>? = null
    var evidence: List<String>? = null
    var narrative: String? = null
    // Starts with all bits set. Bit n stands for options index n, and a bit is cleared once its
    // key has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the matching index into options, or -1 for a key not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 leaves 0xfffffffe; this happens even when the value is null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          confidence = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          confidencePct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit JSON null here throws, while a missing key falls back to emptyList.
          subLabels = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subLabels", "sub_labels", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          evidence = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evidence",
              "evidence", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          narrative = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 means the low six bits are all cleared, so every key was present.
    if (mask0 == 0xffffffc0.toInt()) {
      @Suppress("UNCHECKED_CAST", "KotlinArgumentsAsVararg")
      return WhaleIdentityInfoDto(
        type = type,
        confidence = confidence,
        confidencePct = confidencePct,
        subLabels = subLabels as List<String>,
        evidence = evidence as List<String>,
        narrative = narrative,
      )
    } else {
      // Example: with only type and evidence present, the mask is 0xffffffee. Its set bits 1, 2, 3
      // and 5 make the constructor use defaults for confidence, confidencePct, subLabels and
      // narrative.
      val localConstructor: Constructor<WhaleIdentityInfoDto> = this.constructorRef ?:
          WhaleIdentityInfoDto::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType,
          List::class.java, List::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        type,
        confidence,
        confidencePct,
        subLabels,
        evidence,
        narrative,
        mask0,
        null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WhaleIdentityInfoDto?) {
    if (value_ == null) {
      // Writing a null value requires the adapter to be wrapped with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All six names are written in a fixed order, whatever their values.
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("confidence")
    nullableDoubleAdapter.toJson(writer, value_.confidence)
    writer.name("confidence_pct")
    nullableDoubleAdapter.toJson(writer, value_.confidencePct)
    writer.name("sub_labels")
    listOfStringAdapter.toJson(writer, value_.subLabels)
    writer.name("evidence")
    listOfStringAdapter.toJson(writer, value_.evidence)
    writer.name("narrative")
    nullableStringAdapter.toJson(writer, value_.narrative)
    writer.endObject()
  }
}
