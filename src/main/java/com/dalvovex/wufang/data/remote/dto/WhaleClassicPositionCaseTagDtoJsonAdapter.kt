/*
 * Converts a WhaleClassicPositionCaseTagDto to and from a JSON object with five optional keys.
 * fromJson accepts the keys in any order and clears one mask bit for each key it sees. If every
 * key was present it calls the constructor directly; otherwise it calls the default-argument
 * constructor, found by reflection and cached in constructorRef. toJson names the same keys in a
 * fixed order through the same child adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PrivatePropertyName")
@OptIn(ExperimentalStdlibApi::class)
class WhaleClassicPositionCaseTagDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleClassicPositionCaseTagDto>() {
  /**
   * The order of these names fixes the indexes that selectName returns, so it must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("evidence", "tag_code", "tag_name",
      "rule_code", "rule_version")

  private val nullableWhaleClassicPositionCaseTagEvidenceDtoAdapter:
      JsonAdapter<WhaleClassicPositionCaseTagEvidenceDto?> =
      moshi.adapter(WhaleClassicPositionCaseTagEvidenceDto::class.java, emptySet(), "evidence")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tagCode")

  /**
   * Caches the reflective lookup so later partial decodes reuse it instead of searching again.
   */
  @Volatile
  private var constructorRef: Constructor<WhaleClassicPositionCaseTagDto>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("WhaleClassicPositionCaseTagDto").append(')') }

  override fun fromJson(reader: JsonReader): WhaleClassicPositionCaseTagDto {
    var evidence: WhaleClassicPositionCaseTagEvidenceDto? = null
    var tagCode: String? = null
    var tagName: String? = null
    var ruleCode: String? = null
    var ruleVersion: String? = null
    // All bits start set, and reading key n clears bit n even when its value is null, so a bit
    // that is still set means the key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is consumed before its value is skipped so the reader stays aligned with the
          // object.
          reader.skipValue()
        }
        0 -> {
          // evidence
          evidence = nullableWhaleClassicPositionCaseTagEvidenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // tag_code
          tagCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // tag_name
          tagName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // rule_code
          ruleCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // rule_version
          ruleVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared. For example, JSON with only tag_code and
    // tag_name leaves the mask at 0xfffffff9, so the else branch runs and evidence, rule_code and
    // rule_version take their declared defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters present
      return WhaleClassicPositionCaseTagDto(
        evidence,
        tagCode,
        tagName,
        ruleCode,
        ruleVersion,
      )
    } else {
      val localConstructor: Constructor<WhaleClassicPositionCaseTagDto> = this.constructorRef ?:
          WhaleClassicPositionCaseTagDto::class.java.getDeclaredConstructor(
          WhaleClassicPositionCaseTagEvidenceDto::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask fills the Integer.TYPE slot and null fills the marker slot; each bit still set
      // tells the constructor to use that parameter's default.
      return localConstructor.newInstance(
          evidence,
          tagCode,
          tagName,
          ruleCode,
          ruleVersion,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: WhaleClassicPositionCaseTagDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("evidence")
    nullableWhaleClassicPositionCaseTagEvidenceDtoAdapter.toJson(writer, value_.evidence)
    writer.name("tag_code")
    nullableStringAdapter.toJson(writer, value_.tagCode)
    writer.name("tag_name")
    nullableStringAdapter.toJson(writer, value_.tagName)
    writer.name("rule_code")
    nullableStringAdapter.toJson(writer, value_.ruleCode)
    writer.name("rule_version")
    nullableStringAdapter.toJson(writer, value_.ruleVersion)
    writer.endObject()
  }
}
