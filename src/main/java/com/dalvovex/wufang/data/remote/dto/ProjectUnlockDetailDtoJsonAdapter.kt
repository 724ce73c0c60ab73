/*
 * Converts ProjectUnlockDetailDto to and from JSON objects using Moshi's streaming reader and
 * writer. The constructor fetches one delegate adapter per value type from the given Moshi
 * instance, and both directions reuse them. fromJson matches each key against the options table,
 * keeps each decoded value in a local, and builds the DTO only after the closing brace. toJson
 * writes every property back under its snake_case key in a fixed order. The keys id, name and
 * symbol are required and must not be null, while the other sixteen properties may be missing or
 * null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProjectUnlockDetailDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProjectUnlockDetailDto>() {
  /**
   * The position of each key in this list is the index selectName returns, so the when branches in
   * fromJson depend on this exact order; inserting a key in the middle would shift every later
   * branch to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "symbol", "logo",
      "total_periods", "unlocked_periods", "locked_periods", "total_unlocked",
      "total_unlocked_percent", "total_unlocked_text", "total_locked", "total_locked_percent",
      "total_locked_text", "uncirculated", "uncirculated_percent", "uncirculated_text", "cnt_all",
      "cnt_upcoming", "cnt_done")

  /**
   * Used only for id, name and symbol; if it returns null, the callers throw instead of storing
   * the value.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "logo")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null decodes to null instead of
   * failing the way a primitive int adapter would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalPeriods")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "totalUnlocked")

  /**
   * The capacity of 44 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 22 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ProjectUnlockDetailDto").append(')') }

  /**
   * Every local starts as null, so after the loop a null required value means its key never
   * appeared; if a key repeats, the last occurrence wins because each branch simply reassigns.
   */
  public override fun fromJson(reader: JsonReader): ProjectUnlockDetailDto {
    var id: String? = null
    var name: String? = null
    var symbol: String? = null
    var logo: String? = null
    var totalPeriods: Int? = null
    var unlockedPeriods: Int? = null
    var lockedPeriods: Int? = null
    var totalUnlocked: Double? = null
    var totalUnlockedPercent: Double? = null
    var totalUnlockedText: String? = null
    var totalLocked: Double? = null
    var totalLockedPercent: Double? = null
    var totalLockedText: String? = null
    var uncirculated: Double? = null
    var uncirculatedPercent: Double? = null
    var uncirculatedText: String? = null
    var cntAll: Int? = null
    var cntUpcoming: Int? = null
    var cntDone: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 without consuming the name when the
      // key is not listed; for example, a stray "foo": [1,2] takes the -1 branch, where skipName
      // and then skipValue discard both parts.
      when (reader.selectName(this.options)) {
        // An explicit JSON null for a required key throws here through unexpectedNull, which names
        // the property and the reader path, rather than waiting for the final check.
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)

        1 -> name = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "name", reader)

        2 -> symbol = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("symbol", "symbol", reader)

        // A nullable property ends up null whether its key is missing or holds an explicit null,
        // so the two cases cannot be told apart afterwards.
        3 -> logo = this.nullableStringAdapter.fromJson(reader)
        4 -> totalPeriods = this.nullableIntAdapter.fromJson(reader)
        5 -> unlockedPeriods = this.nullableIntAdapter.fromJson(reader)
        6 -> lockedPeriods = this.nullableIntAdapter.fromJson(reader)
        7 -> totalUnlocked = this.nullableDoubleAdapter.fromJson(reader)
        8 -> totalUnlockedPercent = this.nullableDoubleAdapter.fromJson(reader)
        9 -> totalUnlockedText = this.nullableStringAdapter.fromJson(reader)
        10 -> totalLocked = this.nullableDoubleAdapter.fromJson(reader)
        11 -> totalLockedPercent = this.nullableDoubleAdapter.fromJson(reader)
        12 -> totalLockedText = this.nullableStringAdapter.fromJson(reader)
        13 -> uncirculated = this.nullableDoubleAdapter.fromJson(reader)
        14 -> uncirculatedPercent = this.nullableDoubleAdapter.fromJson(reader)
        15 -> uncirculatedText = this.nullableStringAdapter.fromJson(reader)
        16 -> cntAll = this.nullableIntAdapter.fromJson(reader)
        17 -> cntUpcoming = this.nullableIntAdapter.fromJson(reader)
        18 -> cntDone = this.nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, which leaves the reader just past this object for the caller,
    // for example at the next array element.
    reader.endObject()
    // Required keys are checked only after the whole object has been read, so
    // {"id":"a","name":"b"} is parsed fully and then fails with missingProperty for symbol.
    return ProjectUnlockDetailDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
        logo = logo,
        totalPeriods = totalPeriods,
        unlockedPeriods = unlockedPeriods,
        lockedPeriods = lockedPeriods,
        totalUnlocked = totalUnlocked,
        totalUnlockedPercent = totalUnlockedPercent,
        totalUnlockedText = totalUnlockedText,
        totalLocked = totalLocked,
        totalLockedPercent = totalLockedPercent,
        totalLockedText = totalLockedText,
        uncirculated = uncirculated,
        uncirculatedPercent = uncirculatedPercent,
        uncirculatedText = uncirculatedText,
        cntAll = cntAll,
        cntUpcoming = cntUpcoming,
        cntDone = cntDone,
    )
  }

  /**
   * Rejects a null DTO outright; a caller that needs null written as JSON null must wrap this
   * adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ProjectUnlockDetailDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order. For a nullable property holding null, the writer's
    // serializeNulls setting decides whether "key": null is written or the pair is left out.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("symbol")
    this.stringAdapter.toJson(writer, value_.symbol)
    writer.name("logo")
    this.nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("total_periods")
    this.nullableIntAdapter.toJson(writer, value_.totalPeriods)
    writer.name("unlocked_periods")
    this.nullableIntAdapter.toJson(writer, value_.unlockedPeriods)
    writer.name("locked_periods")
    this.nullableIntAdapter.toJson(writer, value_.lockedPeriods)
    writer.name("total_unlocked")
    this.nullableDoubleAdapter.toJson(writer, value_.totalUnlocked)
    writer.name("total_unlocked_percent")
    this.nullableDoubleAdapter.toJson(writer, value_.totalUnlockedPercent)
    writer.name("total_unlocked_text")
    this.nullableStringAdapter.toJson(writer, value_.totalUnlockedText)
    writer.name("total_locked")
    this.nullableDoubleAdapter.toJson(writer, value_.totalLocked)
    writer.name("total_locked_percent")
    this.nullableDoubleAdapter.toJson(writer, value_.totalLockedPercent)
    writer.name("total_locked_text")
    this.nullableStringAdapter.toJson(writer, value_.totalLockedText)
    writer.name("uncirculated")
    this.nullableDoubleAdapter.toJson(writer, value_.uncirculated)
    writer.name("uncirculated_percent")
    this.nullableDoubleAdapter.toJson(writer, value_.uncirculatedPercent)
    writer.name("uncirculated_text")
    this.nullableStringAdapter.toJson(writer, value_.uncirculatedText)
    writer.name("cnt_all")
    this.nullableIntAdapter.toJson(writer, value_.cntAll)
    writer.name("cnt_upcoming")
    this.nullableIntAdapter.toJson(writer, value_.cntUpcoming)
    writer.name("cnt_done")
    this.nullableIntAdapter.toJson(writer, value_.cntDone)
    writer.endObject()
  }
}
