/*
 * Converts between JSON objects and MarketWhaleDynamicsDto using Moshi. fromJson reads the keys
 * title, subtitle, track_text, list and count through per-type adapters built once from the Moshi
 * instance, and records which keys it has seen in a bit mask. When all five keys arrive, the
 * constructor is called directly. Otherwise a reflected defaults constructor, cached in
 * constructorRef, fills in the rest. toJson writes the same five keys back.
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
 * A [JsonAdapter] for [MarketWhaleDynamicsDto] with the following constructor signature:
 * public constructor(
 *   title: kotlin.String,
 *   subtitle: kotlin.String,
 *   trackText: kotlin.String,
 *   list: kotlin.collections.List<com.dalvovex.wufang.data.remote.dto.MarketWhaleSignalDto>,
 *   count: kotlin.Int
 * )
 */
public class MarketWhaleDynamicsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MarketWhaleDynamicsDto>() {
  /**
   * The index order here matches the cases in fromJson, from 0 for title to 4 for count; the JSON
   * name track_text maps to trackText.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "track_text",
      "list", "count")

  /**
   * One adapter is shared by all three string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfMarketWhaleSignalDtoAdapter:
      JsonAdapter<List<MarketWhaleSignalDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      MarketWhaleSignalDto::class.java), emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  /**
   * The constructor is looked up once and reused. Volatile makes a stored value visible to other
   * threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MarketWhaleDynamicsDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MarketWhaleDynamicsDto").append(')') }

  override fun fromJson(reader: JsonReader): MarketWhaleDynamicsDto {
    var title: String? = null
    var subtitle: String? = null
    var trackText: String? = null
    var list: List<MarketWhaleSignalDto>? = null
    var count: Int? = 0
    // A bit stays set while its field is unread, and reading the field clears it. If a key
    // repeats, the later value overwrites the earlier one and the mask stays the same.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key that is present with a JSON null value throws here. Only a key that is absent
          // reaches the mask path below.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
              "subtitle", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          trackText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackText",
              "track_text", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          list = listOfMarketWhaleSignalDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 16.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all five low bits leaves 0xffffffe0. For example, if only count is missing, the
    // mask is 0xfffffff0 with bit 16 still set, so the else branch runs.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters present, invoke the constructor directly.
      return MarketWhaleDynamicsDto(
          title = title!!,
          subtitle = subtitle!!,
          trackText = trackText!!,
          list = list!!,
          count = count!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MarketWhaleDynamicsDto> =
          this.constructorRef ?: MarketWhaleDynamicsDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, List::class.java, Int::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with their declared
      // defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          title,
          subtitle,
          trackText,
          list,
          count,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MarketWhaleDynamicsDto?) {
    // Null is refused, so callers that need null output must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are always written in a fixed order, so the output never omits a field.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("track_text")
    stringAdapter.toJson(writer, value_.trackText)
    writer.name("list")
    listOfMarketWhaleSignalDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
