/*
 * Converts between OpportunityCalendarFiltersDto and JSON objects with the keys tabs, event_type
 * and region_currency. fromJson reads the known keys by index into locals and skips the rest. It
 * then calls the constructor directly, restating the class defaults itself instead of tracking
 * missing keys in a mask. toJson writes all three keys in a fixed order.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OpportunityCalendarFiltersDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpportunityCalendarFiltersDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tabs", "event_type",
      "region_currency")

  private val listOfOpportunityCalendarTabDtoAdapter:
    JsonAdapter<List<OpportunityCalendarTabDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      OpportunityCalendarTabDto::class.java), emptySet(), "tabs")

  /**
   * Shared by event_type and region_currency, since both hold the same filter type.
   */
  private val nullableOpportunityCalendarFilterDtoAdapter:
    JsonAdapter<OpportunityCalendarFilterDto?> = moshi.adapter(OpportunityCalendarFilterDto::class.java,
      emptySet(), "eventType")

  override fun toString(): String =
      "GeneratedJsonAdapter(OpportunityCalendarFiltersDto)"

  override fun fromJson(reader: JsonReader): OpportunityCalendarFiltersDto {
    var tabs: List<OpportunityCalendarTabDto>? = null
    var eventType: OpportunityCalendarFilterDto? = null
    var regionCurrency: OpportunityCalendarFilterDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for tabs is rejected with a JsonDataException. A missing tabs key is
        // allowed and becomes an empty list below.
        0 -> tabs = listOfOpportunityCalendarTabDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tabs", "tabs", reader)
        // A null and a missing key end the same way here: both leave eventType null, matching its
        // default.
        1 -> eventType = nullableOpportunityCalendarFilterDtoAdapter.fromJson(reader)
        2 -> regionCurrency = nullableOpportunityCalendarFilterDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OpportunityCalendarFiltersDto(
        tabs = tabs ?: emptyList(),
        eventType = eventType,
        regionCurrency = regionCurrency
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpportunityCalendarFiltersDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabs")
    listOfOpportunityCalendarTabDtoAdapter.toJson(writer, value_.tabs)
    writer.name("event_type")
    nullableOpportunityCalendarFilterDtoAdapter.toJson(writer, value_.eventType)
    writer.name("region_currency")
    nullableOpportunityCalendarFilterDtoAdapter.toJson(writer, value_.regionCurrency)
    writer.endObject()
  }
}
