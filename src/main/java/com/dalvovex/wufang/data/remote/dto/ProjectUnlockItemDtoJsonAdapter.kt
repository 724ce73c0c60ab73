/*
 * Reads and writes ProjectUnlockItemDto JSON objects with Moshi's streaming API. Four delegate
 * adapters, one for each value type, are fetched once at construction and reused on every call.
 * fromJson collects matched keys into nullable locals, discards unknown keys and builds the DTO
 * after the closing brace. toJson writes all twelve keys in a fixed order. No property is
 * required, so an empty object {} produces a DTO whose fields are all null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ProjectUnlockItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProjectUnlockItemDto>() {
  /**
   * Index i here must match branch i in fromJson, for example "large" is 9 and "allocs" is 11;
   * reordering this list without changing the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "amount", "amount_text",
      "pct", "pct_text", "usd", "usd_text", "type", "status", "large", "countdown", "allocs")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "date")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

  /**
   * Asks for the boxed Boolean adapter, so a JSON null for large decodes to null instead of
   * raising an error.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "large")

  /**
   * Types.newParameterizedType builds List<String> at runtime, because List::class.java alone
   * would lose the element type that Moshi needs to pick the String element adapter.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "allocs")

  /**
   * The capacity of 42 matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 20
   * for "ProjectUnlockItemDto" and 1 for ")".
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ProjectUnlockItemDto").append(')') }

  /**
   * If a key repeats, the last value read wins. A value of the wrong JSON type, such as "large":
   * "yes", makes the delegate adapter throw rather than yield null.
   */
  public override fun fromJson(reader: JsonReader): ProjectUnlockItemDto {
    var date: String? = null
    var amount: Double? = null
    var amountText: String? = null
    var pct: Double? = null
    var pctText: String? = null
    var usd: Double? = null
    var usdText: String? = null
    var type: String? = null
    var status: String? = null
    var large: Boolean? = null
    var countdown: String? = null
    var allocs: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An unlisted key makes selectName return -1 without consuming the name, and the -1 branch
      // then skips both the name and its value.
      when (reader.selectName(this.options)) {
        0 -> date = this.nullableStringAdapter.fromJson(reader)
        1 -> amount = this.nullableDoubleAdapter.fromJson(reader)
        2 -> amountText = this.nullableStringAdapter.fromJson(reader)
        3 -> pct = this.nullableDoubleAdapter.fromJson(reader)
        4 -> pctText = this.nullableStringAdapter.fromJson(reader)
        5 -> usd = this.nullableDoubleAdapter.fromJson(reader)
        6 -> usdText = this.nullableStringAdapter.fromJson(reader)
        7 -> type = this.nullableStringAdapter.fromJson(reader)
        8 -> status = this.nullableStringAdapter.fromJson(reader)
        9 -> large = this.nullableBooleanAdapter.fromJson(reader)
        10 -> countdown = this.nullableStringAdapter.fromJson(reader)
        11 -> allocs = this.nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The DTO is built straight from the locals with no presence checks, since every constructor
    // parameter accepts null.
    return ProjectUnlockItemDto(
        date = date,
        amount = amount,
        amountText = amountText,
        pct = pct,
        pctText = pctText,
        usd = usd,
        usdText = usdText,
        type = type,
        status = status,
        large = large,
        countdown = countdown,
        allocs = allocs,
    )
  }

  /**
   * Throws on a null DTO; wrapping this adapter with nullSafe() is what lets null be written as
   * JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ProjectUnlockItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Key order here is fixed. Whether a null field is written as "key": null or left out depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("date")
    this.nullableStringAdapter.toJson(writer, value_.date)
    writer.name("amount")
    this.nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("amount_text")
    this.nullableStringAdapter.toJson(writer, value_.amountText)
    writer.name("pct")
    this.nullableDoubleAdapter.toJson(writer, value_.pct)
    writer.name("pct_text")
    this.nullableStringAdapter.toJson(writer, value_.pctText)
    writer.name("usd")
    this.nullableDoubleAdapter.toJson(writer, value_.usd)
    writer.name("usd_text")
    this.nullableStringAdapter.toJson(writer, value_.usdText)
    writer.name("type")
    this.nullableStringAdapter.toJson(writer, value_.type)
    writer.name("status")
    this.nullableStringAdapter.toJson(writer, value_.status)
    writer.name("large")
    this.nullableBooleanAdapter.toJson(writer, value_.large)
    writer.name("countdown")
    this.nullableStringAdapter.toJson(writer, value_.countdown)
    writer.name("allocs")
    this.nullableListOfStringAdapter.toJson(writer, value_.allocs)
    writer.endObject()
  }
}
