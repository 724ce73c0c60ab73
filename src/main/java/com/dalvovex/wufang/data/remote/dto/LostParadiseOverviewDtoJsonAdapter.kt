/*
 * Converts LostParadiseOverviewDto to and from JSON through Moshi. One string adapter serves the
 * four text fields, and a list adapter passes each stats element to Moshi's adapter for
 * LostParadiseStatDto. fromJson accepts keys in any order and records the keys it saw in a bit
 * mask. It then calls either the plain constructor or the one that fills in defaults. toJson
 * writes all five keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LostParadiseOverviewDtoJsonAdapter (
  moshi: Moshi
) : JsonAdapter<LostParadiseOverviewDto>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is title and 4 is updated_at,
   * so a new field must be added to both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "title_en", "summary",
      "stats", "updated_at")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfLostParadiseStatDtoAdapter: JsonAdapter<List<LostParadiseStatDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LostParadiseStatDto::class.java),
      emptySet(), "stats")

  /**
   * The constructor that fills in defaults is looked up by reflection only on the first read that
   * lacks a key, then cached; volatile makes the cached value visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<LostParadiseOverviewDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("LostParadiseOverviewDto").append(')') }

  override fun fromJson(reader: JsonReader): LostParadiseOverviewDto {
    var title: String? = null
    var titleEn: String? = null
    var summary: String? = null
    var stats: List<LostParadiseStatDto>? = null
    var updatedAt: String? = null
    // Starts with every bit set, and each key read clears its own bit; a bit still set tells the
    // constructor to use that parameter's default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is skipped together with its whole value, so extra fields sent by the
          // server do not stop the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x00000001)
        }
        1 -> {
          titleEn = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x00000002)
        }
        2 -> {
          summary = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x00000004)
        }
        3 -> {
          stats = nullableListOfLostParadiseStatDtoAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x00000008)
        }
        4 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x00000010)
        }
      }
    }
    reader.endObject()
    // This holds only when the low five bits are all cleared, meaning every key was present. A key
    // sent as JSON null still clears its bit, so that field stays null instead of taking its
    // default.
    if (mask == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return LostParadiseOverviewDto(
        title = title,
        titleEn = titleEn,
        summary = summary,
        stats = stats,
        updatedAt = updatedAt
      )
    } else {
      // Example: JSON holding only title and stats leaves mask at 0xfffffff6, so titleEn, summary
      // and updatedAt become empty strings.
      val localConstructor: Constructor<LostParadiseOverviewDto> = this.constructorRef ?:
          LostParadiseOverviewDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          title,
          titleEn,
          summary,
          stats,
          updatedAt,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LostParadiseOverviewDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("title_en")
    nullableStringAdapter.toJson(writer, value_.titleEn)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.name("stats")
    nullableListOfLostParadiseStatDtoAdapter.toJson(writer, value_.stats)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
