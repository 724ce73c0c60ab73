/*
 * Converts TgeUnlockOverviewDto to and from JSON with adapters fetched once from Moshi at
 * construction. fromJson walks the object's keys in any order and decodes each known value with
 * the adapter for its type, including the nested hero card, summary card and tab DTOs. It then
 * calls the constructor directly, since no field has a default and absent keys stay null. toJson
 * emits all six keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TgeUnlockOverviewDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TgeUnlockOverviewDto>() {
  /**
   * Positions 0 to 5 here are the case labels in fromJson, so the two must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hero_card", "range_days",
      "summary_cards", "tab", "tabs", "updated_at")

  private val nullableTgeHeroCardDtoAdapter: JsonAdapter<TgeHeroCardDto?> =
      moshi.adapter(TgeHeroCardDto::class.java, emptySet(), "heroCard")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rangeDays")

  /**
   * Types.newParameterizedType builds List<TgeSummaryCardDto>, so Moshi supplies a list adapter
   * that decodes each element with the element DTO's adapter.
   */
  private val nullableListOfTgeSummaryCardDtoAdapter: JsonAdapter<List<TgeSummaryCardDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TgeSummaryCardDto::class.java),
      emptySet(), "summaryCards")

  /**
   * Shared by tab and updatedAt.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tab")

  private val nullableListOfTgeTabDtoAdapter: JsonAdapter<List<TgeTabDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TgeTabDto::class.java),
      emptySet(), "tabs")

  override fun fromJson(reader: JsonReader): TgeUnlockOverviewDto {
    var heroCard: TgeHeroCardDto? = null
    var rangeDays: Int? = null
    var summaryCards: List<TgeSummaryCardDto>? = null
    var tab: String? = null
    var tabs: List<TgeTabDto>? = null
    var updatedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped; a repeated key keeps its last value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          heroCard = nullableTgeHeroCardDtoAdapter.fromJson(reader)
        }
        1 -> {
          rangeDays = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          summaryCards = nullableListOfTgeSummaryCardDtoAdapter.fromJson(reader)
        }
        3 -> {
          tab = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          tabs = nullableListOfTgeTabDtoAdapter.fromJson(reader)
        }
        5 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // No mask or reflective constructor is needed: every parameter is passed, with null for any
    // key that never appeared.
    return TgeUnlockOverviewDto(
      heroCard = heroCard,
      rangeDays = rangeDays,
      summaryCards = summaryCards,
      tab = tab,
      tabs = tabs,
      updatedAt = updatedAt
    )
  }

  /**
   * A null overview throws; callers writing nullable values must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TgeUnlockOverviewDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hero_card")
    nullableTgeHeroCardDtoAdapter.toJson(writer, value_.heroCard)
    writer.name("range_days")
    nullableIntAdapter.toJson(writer, value_.rangeDays)
    writer.name("summary_cards")
    nullableListOfTgeSummaryCardDtoAdapter.toJson(writer, value_.summaryCards)
    writer.name("tab")
    nullableStringAdapter.toJson(writer, value_.tab)
    writer.name("tabs")
    nullableListOfTgeTabDtoAdapter.toJson(writer, value_.tabs)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TgeUnlockOverviewDto").append(')') }
}
