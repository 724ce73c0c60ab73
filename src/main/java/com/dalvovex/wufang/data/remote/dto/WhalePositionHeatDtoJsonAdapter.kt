/*
 * Converts between JSON objects and WhalePositionHeatDto for Moshi, mapping snake_case keys such
 * as "ai_insight" onto the matching constructor parameters. Child adapters for each property type
 * are fetched once from the Moshi instance when the adapter is built, then reused by both
 * directions. fromJson records which keys it saw in a bit mask, and that mask picks between
 * calling the constructor directly and calling the defaults-aware constructor through reflection.
 * toJson writes the seven keys in the same order as the read options.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhalePositionHeatDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhalePositionHeatDto>() {
  /**
   * The position of each name here is the index selectName returns, and it is also the bit that a
   * key clears in mask0, so the order must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "legend", "list",
      "ai_insight", "count", "total_active_addresses",
      "total_active_addresses_display")

  /**
   * The last argument is the property name, which Moshi uses only in error messages if it cannot
   * find an adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfWhalePositionHeatLegendDtoAdapter:
      JsonAdapter<List<WhalePositionHeatLegendDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WhalePositionHeatLegendDto::class.java),
      emptySet(), "legend")

  private val listOfWhalePositionHeatItemDtoAdapter:
      JsonAdapter<List<WhalePositionHeatItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WhalePositionHeatItemDto::class.java),
      emptySet(), "list")

  private val nullableWhalePositionHeatAiInsightDtoAdapter:
      JsonAdapter<WhalePositionHeatAiInsightDto?> =
      moshi.adapter(WhalePositionHeatAiInsightDto::class.java, emptySet(), "aiInsight")

  /**
   * Int::class.java is the primitive type, so this adapter serves the non-null count property.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalActiveAddresses")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "totalActiveAddressesDisplay")

  @Volatile
  private var constructorRef: Constructor<WhalePositionHeatDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WhalePositionHeatDto").append(')') }

  /**
   * Unknown keys are skipped, an explicit null for title, legend, list or count throws, and any
   * key that is missing keeps its mask bit set so the constructor default fills it in.
   */
  override fun fromJson(reader: JsonReader): WhalePositionHeatDto {
    var title: String? = null
    var legend: List<WhalePositionHeatLegendDto>? = null
    var list: List<WhalePositionHeatItemDto>? = null
    var aiInsight: WhalePositionHeatAiInsightDto? = null
    // The 0 is only a placeholder; if "count" is absent, bit 4 stays set and the defaults
    // constructor ignores this value.
    var count: Int = 0
    var totalActiveAddresses: Int? = null
    var totalActiveAddressesDisplay: String? = null
    // All 32 bits start set, and each key that is read clears its own bit, so a bit still set
    // means that parameter is absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // This matches the next key against options without allocating a string, returning 0–6 for a
      // known name or -1 otherwise.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null property throws an exception built from the
          // property name, the JSON key and the reader's path.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          legend = listOfWhalePositionHeatLegendDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("legend", "legend", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          list = listOfWhalePositionHeatItemDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit null still clears bit 3, so a null in the payload overrides whatever
          // default the property declares.
          aiInsight = nullableWhalePositionHeatAiInsightDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          totalActiveAddresses = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          totalActiveAddressesDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // This is true only when bits 0–6 are all cleared. With only title, legend, list and count
    // present, mask0 is 0xffffffe8, so the reflective branch runs and ai_insight and both address
    // fields take their defaults.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WhalePositionHeatDto(
        title = title as String,
        legend = legend as List<WhalePositionHeatLegendDto>,
        list = list as List<WhalePositionHeatItemDto>,
        aiInsight = aiInsight,
        count = count,
        totalActiveAddresses = totalActiveAddresses,
        totalActiveAddressesDisplay = totalActiveAddressesDisplay
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WhalePositionHeatDto> =
          this.constructorRef ?: WhalePositionHeatDto::class.java.getDeclaredConstructor(
          String::class.java, List::class.java, List::class.java,
          WhalePositionHeatAiInsightDto::class.java, Int::class.javaPrimitiveType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Concurrent first calls may each perform the lookup, but they store equivalent
          // constructors.
          this.constructorRef = it
        }
      // The arguments are the seven values, then mask0 telling the constructor which parameters
      // should take defaults, then null in the marker slot.
      return localConstructor.newInstance(
          title,
          legend,
          list,
          aiInsight,
          count,
          totalActiveAddresses,
          totalActiveAddressesDisplay,
          mask0,
          null
      )
    }
  }

  /**
   * A null top-level value is rejected here; callers that need null support must wrap the adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: WhalePositionHeatDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written each time, and whether a null value keeps its key in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("legend")
    listOfWhalePositionHeatLegendDtoAdapter.toJson(writer, value_.legend)
    writer.name("list")
    listOfWhalePositionHeatItemDtoAdapter.toJson(writer, value_.list)
    writer.name("ai_insight")
    nullableWhalePositionHeatAiInsightDtoAdapter.toJson(writer, value_.aiInsight)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("total_active_addresses")
    nullableIntAdapter.toJson(writer, value_.totalActiveAddresses)
    writer.name("total_active_addresses_display")
    nullableStringAdapter.toJson(writer, value_.totalActiveAddressesDisplay)
    writer.endObject()
  }
}
