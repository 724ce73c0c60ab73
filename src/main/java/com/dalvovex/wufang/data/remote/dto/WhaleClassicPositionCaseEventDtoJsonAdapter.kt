/*
 * Converts WhaleClassicPositionCaseEventDto to and from a JSON object with 22 snake_case keys,
 * each mapped to one nullable String or Double property. fromJson reads keys in any order into
 * local variables and clears one bit of mask0 for each key it sees. When every key appeared it
 * calls the primary constructor; otherwise it calls a reflective defaults constructor. toJson
 * writes all 22 keys in one fixed order. The key order in options, the when branches, the mask
 * bits and the reflective parameter list must stay aligned.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Built from a Moshi instance, which supplies the String and Double delegate adapters once at
 * construction; the cached constructor is the only other state between calls.
 */
class WhaleClassicPositionCaseEventDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleClassicPositionCaseEventDto>() {
  /**
   * The position of a key in this list is the value selectName returns, so key n is handled by
   * branch n and clears mask bit n; inserting or reordering a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date",
      "date_text", "event_id", "case_id", "event_time", "event_type", "event_type_display",
      "event_title", "title", "event_description", "description", "asset_quantity",
      "asset_quantity_display", "quantity_display", "price_usd", "price_display", "value_usd",
      "value_display", "tx_hash", "tx_hash_display", "source", "fetched_at")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date")

  /**
   * Uses the boxed Double type so a JSON null reads as null instead of failing; only
   * asset_quantity, price_usd and value_usd go through it.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "assetQuantity")

  @Volatile
  private var constructorRef: Constructor<WhaleClassicPositionCaseEventDto>? = null

  /**
   * Capacity 54 is the exact output length: 21 characters of "GeneratedJsonAdapter(", 32 of the
   * class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("WhaleClassicPositionCaseEventDto").append(')')
    }

  override fun fromJson(reader: JsonReader): WhaleClassicPositionCaseEventDto {
    var date: String? = null
    var dateText: String? = null
    var eventId: String? = null
    var caseId: String? = null
    var eventTime: String? = null
    var eventType: String? = null
    var eventTypeDisplay: String? = null
    var eventTitle: String? = null
    var title: String? = null
    var eventDescription: String? = null
    var description: String? = null
    var assetQuantity: Double? = null
    var assetQuantityDisplay: String? = null
    var quantityDisplay: String? = null
    var priceUsd: Double? = null
    var priceDisplay: String? = null
    var valueUsd: Double? = null
    var valueDisplay: String? = null
    var txHash: String? = null
    var txHashDisplay: String? = null
    var source: String? = null
    var fetchedAt: String? = null
    // Starts with all 32 bits set (-1); each branch clears the bit for its key index, so a bit
    // still set afterwards means that key never appeared and its parameter should take its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated, the later value overwrites the earlier one and clears the same bit
      // again, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so null is passed as a real value rather
          // than triggering the default.
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          dateText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          eventId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          caseId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          eventTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          eventType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          eventTypeDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          eventTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          eventDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          assetQuantity = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          assetQuantityDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          quantityDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          priceUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          priceDisplay = nullableStringAdapter.fromJson(reader)
          // From index 15 on, the mask is written as a precomputed int: 0xFFFF7FFF is the same as
          // clearing bit 15 (0x8000).
          mask0 = mask0 and 0xFFFF7FFF.toInt()
        }
        16 -> {
          valueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFEFFFF.toInt()
        }
        17 -> {
          valueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFDFFFF.toInt()
        }
        18 -> {
          txHash = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFBFFFF.toInt()
        }
        19 -> {
          txHashDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFF7FFFF.toInt()
        }
        20 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFEFFFFF.toInt()
        }
        21 -> {
          fetchedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFDFFFFF.toInt()
        }
        -1 -> {
          // Unknown keys (-1) are consumed and dropped, so extra fields in the payload do not stop
          // the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field present: call the primary constructor; otherwise let the defaults constructor fill the missing ones.
    if (mask0 == 0xFFC00000.toInt()) {
      // This branch is reached only when all 22 keys were seen: bits 0-21 are clear and bits 22-31
      // are still set from the initial -1, which gives 0xFFC00000.
      return WhaleClassicPositionCaseEventDto(
        date = date,
        dateText = dateText,
        eventId = eventId,
        caseId = caseId,
        eventTime = eventTime,
        eventType = eventType,
        eventTypeDisplay = eventTypeDisplay,
        eventTitle = eventTitle,
        title = title,
        eventDescription = eventDescription,
        description = description,
        assetQuantity = assetQuantity,
        assetQuantityDisplay = assetQuantityDisplay,
        quantityDisplay = quantityDisplay,
        priceUsd = priceUsd,
        priceDisplay = priceDisplay,
        valueUsd = valueUsd,
        valueDisplay = valueDisplay,
        txHash = txHash,
        txHashDisplay = txHashDisplay,
        source = source,
        fetchedAt = fetchedAt,
      )
    } else {
      // The parameter list must match the DTO's primary constructor in order and type, followed by
      // the int mask and the marker. If a property changes without this list changing,
      // getDeclaredConstructor throws NoSuchMethodException on the first partial read. Example: a
      // payload with only date and price_usd leaves mask0 = 0xFFFFBFFE, so every other parameter
      // takes its declared default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef
          ?: WhaleClassicPositionCaseEventDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Double::class.javaObjectType,
              String::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
              Double::class.javaObjectType, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the collected values in constructor order, then mask0 so that each set bit selects
      // a default, then null for the marker slot.
      return localConstructor.newInstance(
      date,
      dateText,
      eventId,
      caseId,
      eventTime,
      eventType,
      eventTypeDisplay,
      eventTitle,
      title,
      eventDescription,
      description,
      assetQuantity,
      assetQuantityDisplay,
      quantityDisplay,
      priceUsd,
      priceDisplay,
      valueUsd,
      valueDisplay,
      txHash,
      txHashDisplay,
      source,
      fetchedAt,
      mask0,
      null,
      )
    }
  }

  /**
   * Writes every property, null ones included, under the same keys fromJson reads. Whether null
   * entries appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WhaleClassicPositionCaseEventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("date_text")
    nullableStringAdapter.toJson(writer, value_.dateText)
    writer.name("event_id")
    nullableStringAdapter.toJson(writer, value_.eventId)
    writer.name("case_id")
    nullableStringAdapter.toJson(writer, value_.caseId)
    writer.name("event_time")
    nullableStringAdapter.toJson(writer, value_.eventTime)
    writer.name("event_type")
    nullableStringAdapter.toJson(writer, value_.eventType)
    writer.name("event_type_display")
    nullableStringAdapter.toJson(writer, value_.eventTypeDisplay)
    writer.name("event_title")
    nullableStringAdapter.toJson(writer, value_.eventTitle)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("event_description")
    nullableStringAdapter.toJson(writer, value_.eventDescription)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("asset_quantity")
    nullableDoubleAdapter.toJson(writer, value_.assetQuantity)
    writer.name("asset_quantity_display")
    nullableStringAdapter.toJson(writer, value_.assetQuantityDisplay)
    writer.name("quantity_display")
    nullableStringAdapter.toJson(writer, value_.quantityDisplay)
    writer.name("price_usd")
    nullableDoubleAdapter.toJson(writer, value_.priceUsd)
    writer.name("price_display")
    nullableStringAdapter.toJson(writer, value_.priceDisplay)
    writer.name("value_usd")
    nullableDoubleAdapter.toJson(writer, value_.valueUsd)
    writer.name("value_display")
    nullableStringAdapter.toJson(writer, value_.valueDisplay)
    writer.name("tx_hash")
    nullableStringAdapter.toJson(writer, value_.txHash)
    writer.name("tx_hash_display")
    nullableStringAdapter.toJson(writer, value_.txHashDisplay)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("fetched_at")
    nullableStringAdapter.toJson(writer, value_.fetchedAt)
    writer.endObject()
  }
}
