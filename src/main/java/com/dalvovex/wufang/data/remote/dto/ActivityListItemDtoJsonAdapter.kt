/*
 * Converts between one JSON object and an ActivityListItemDto with Moshi, in both directions.
 * Reading matches each key against a fixed name table, decodes the value with one of five shared
 * delegate adapters, and clears that property's bit in an int mask. When the object ends, the mask
 * decides the path: the primary constructor if every key was seen, or else the Kotlin defaults
 * constructor, found by reflection once and cached. Writing emits all seventeen keys in the same
 * order as the table.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNUSED_PARAMETER")
public class ActivityListItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityListItemDto>() {
  /**
   * selectName returns a key's position in this table, so the order here must match the when
   * branches in fromJson and the bit numbers in the mask; for example, "is_online" sits at index
   * 10 and owns bit 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "cover",
      "category", "organizer", "start_datetime", "end_datetime", "date_text", "short_date",
      "location_text", "is_online", "status", "price_text", "tags", "hot", "jump_url", "intro")

  /**
   * The primitive long type is requested here, so the Kotlin Long property maps to a JSON number.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * One adapter serves startDatetime, endDatetime, hot and intro, and a JSON null is kept as null
   * for them instead of raising an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "startDatetime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "isOnline")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  @Volatile
  private var constructorRef: Constructor<ActivityListItemDto>? = null

  /**
   * The capacity of 41 is the exact length of the label built here: 21 characters of prefix, 19
   * for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ActivityListItemDto").append(')') }

  /**
   * Reads one JSON object; it throws if a non-nullable property holds JSON null, and it ignores
   * unknown keys.
   */
  public override fun fromJson(reader: JsonReader): ActivityListItemDto {
    // The zeros for id, isOnline and status are placeholders for primitives: if a key is missing,
    // its bit stays set and the defaults constructor uses the declared default in place of the
    // placeholder.
    var id: Long? = 0L
    var title: String? = null
    var cover: String? = null
    var category: String? = null
    var organizer: String? = null
    var startDatetime: String? = null
    var endDatetime: String? = null
    var dateText: String? = null
    var shortDate: String? = null
    var locationText: String? = null
    var isOnline: Int? = 0
    var status: Int? = 0
    var priceText: String? = null
    var tags: List<String>? = null
    var hot: String? = null
    var jumpUrl: String? = null
    var intro: String? = null
    // One bit per property; a cleared bit means the value was read, a set bit selects the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The string and number adapters return null for a JSON null, so the elvis throws a
          // JsonDataException naming both the Kotlin property and the JSON key.
          id = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
          // If a key appears twice, the later value overwrites the earlier one, and clearing an
          // already cleared bit has no effect.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          cover = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("cover", "cover", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          category = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("category", "category", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          organizer = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("organizer", "organizer", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          // An explicit JSON null still clears the bit, so a null sent by the server replaces any
          // default the property declares.
          startDatetime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          endDatetime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          dateText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("dateText", "date_text", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          shortDate = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("shortDate", "short_date", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          locationText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("locationText", "location_text", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          isOnline = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isOnline", "is_online", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          status = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("status", "status", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          priceText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("priceText", "price_text", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          hot = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("jumpUrl", "jump_url", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          intro = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This fails if the reader is not at the end of the object.
    reader.endObject()
    // 0xfffe0000 has bits 0 through 16 clear, so all seventeen keys were read; if only "hot" was
    // missing, bit 14 stays set, the mask becomes 0xfffe4000 and the else branch runs.
    if (mask0 == 0xfffe0000.toInt()) {
      // All properties were present, so the primary constructor can be used directly.
      return ActivityListItemDto(
          id = id as Long,
          title = title as String,
          cover = cover as String,
          category = category as String,
          organizer = organizer as String,
          startDatetime = startDatetime,
          endDatetime = endDatetime,
          dateText = dateText as String,
          shortDate = shortDate as String,
          locationText = locationText as String,
          isOnline = isOnline as Int,
          status = status as Int,
          priceText = priceText as String,
          tags = tags,
          hot = hot,
          jumpUrl = jumpUrl as String,
          intro = intro
      )
    } else {
      // Some properties were absent; the synthetic defaults constructor fills them in.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ActivityListItemDto> = this.constructorRef ?:
          ActivityListItemDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, List::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments match the looked-up parameter list in order: the seventeen values, then the
      // mask, whose set bits make the constructor ignore the passed value and use the default,
      // then a null marker.
      return localConstructor.newInstance(
          id,
          title,
          cover,
          category,
          organizer,
          startDatetime,
          endDatetime,
          dateText,
          shortDate,
          locationText,
          isOnline,
          status,
          priceText,
          tags,
          hot,
          jumpUrl,
          intro,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes one object; a null value is rejected, and Moshi's nullSafe wrapper is the way to allow
   * null.
   */
  public override fun toJson(writer: JsonWriter, value_: ActivityListItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, nullable ones included, in the same order as the options table.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("organizer")
    stringAdapter.toJson(writer, value_.organizer)
    writer.name("start_datetime")
    // A null property goes through the nullable adapter as a JSON null; whether the pair appears
    // in the output depends on the writer's null-serialization setting.
    nullableStringAdapter.toJson(writer, value_.startDatetime)
    writer.name("end_datetime")
    nullableStringAdapter.toJson(writer, value_.endDatetime)
    writer.name("date_text")
    stringAdapter.toJson(writer, value_.dateText)
    writer.name("short_date")
    stringAdapter.toJson(writer, value_.shortDate)
    writer.name("location_text")
    stringAdapter.toJson(writer, value_.locationText)
    writer.name("is_online")
    intAdapter.toJson(writer, value_.isOnline)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("price_text")
    stringAdapter.toJson(writer, value_.priceText)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("hot")
    nullableStringAdapter.toJson(writer, value_.hot)
    writer.name("jump_url")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("intro")
    nullableStringAdapter.toJson(writer, value_.intro)
    writer.endObject()
  }
}
