/*
 * Reads and writes WhaleAssetClassDto as a JSON object with Moshi. fromJson matches each name
 * against the options table and decodes its value with one of three shared nullable adapters. Each
 * property it reads clears one bit in a mask. Once the object closes, the mask decides between the
 * plain constructor and the reflective constructor cached in constructorRef, which fills in
 * declared defaults. toJson writes the eight names in the same order as the options table.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WhaleAssetClassDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WhaleAssetClassDto>() {
  /**
   * The position of each name must match its when branch in fromJson and its mask bit: the name at
   * index n clears bit 1 shl n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("asset_class", "label", "color",
      "value_usd", "value_display", "allocation_pct", "allocation_display", "asset_count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "assetClass")

  /**
   * The boxed Double type keeps the decoded value nullable, matching the Double? properties.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "valueUsd")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "assetCount")

  @Volatile
  private var constructorRef: Constructor<WhaleAssetClassDto>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WhaleAssetClassDto").append(')') }

  public override fun fromJson(reader: JsonReader): WhaleAssetClassDto {
    var assetClass: String? = null
    var label: String? = null
    var color: String? = null
    var valueUsd: Double? = null
    var valueDisplay: String? = null
    var allocationPct: Double? = null
    var allocationDisplay: String? = null
    var assetCount: Int? = null
    // Each cleared bit marks a property read from JSON; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          assetClass = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null is passed instead of the default.
          // Every default in this class is null anyway.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          valueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          valueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          allocationPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          allocationDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          assetCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -256 is -1 with the low eight bits cleared, so every property appeared in the JSON. For
    // example, if only label and value_usd are present, the mask is -1 and not 0x2 and not 0x8 =
    // -11, and the else branch runs.
    if (mask0 == -256) {
      return WhaleAssetClassDto(
          assetClass = assetClass,
          label = label,
          color = color,
          valueUsd = valueUsd,
          valueDisplay = valueDisplay,
          allocationPct = allocationPct,
          allocationDisplay = allocationDisplay,
          assetCount = assetCount
      )
    } else {
      // The trailing Int parameter receives the mask, whose set bits tell the synthetic
      // constructor which arguments to replace with declared defaults. The marker parameter is
      // passed as null.
      val localConstructor: Constructor<WhaleAssetClassDto> = this.constructorRef
          ?: WhaleAssetClassDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Double::class.javaObjectType,
              String::class.java, Double::class.javaObjectType, String::class.java,
              Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          assetClass,
          label,
          color,
          valueUsd,
          valueDisplay,
          allocationPct,
          allocationDisplay,
          assetCount,
          mask0,
          null
      )
    }
  }

  /**
   * Null properties are handed to their adapters like any other value. Whether their names then
   * appear in the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: WhaleAssetClassDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("asset_class")
    nullableStringAdapter.toJson(writer, value_.assetClass)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("value_usd")
    nullableDoubleAdapter.toJson(writer, value_.valueUsd)
    writer.name("value_display")
    nullableStringAdapter.toJson(writer, value_.valueDisplay)
    writer.name("allocation_pct")
    nullableDoubleAdapter.toJson(writer, value_.allocationPct)
    writer.name("allocation_display")
    nullableStringAdapter.toJson(writer, value_.allocationDisplay)
    writer.name("asset_count")
    nullableIntAdapter.toJson(writer, value_.assetCount)
    writer.endObject()
  }
}
