/*
 * Converts one JSON object to a ReportThemeItemDto and back with Moshi, passing each field to a
 * per-type child adapter built once from the given Moshi instance. fromJson reads keys in any
 * order and matches each against options by index. It stores the value in a local and clears that
 * index's bit in mask0. If all 16 keys were seen it calls the constructor directly; otherwise it
 * calls the defaults constructor by reflection, cached in constructorRef, so the class's own
 * defaults fill the gaps. toJson writes all 16 keys in one fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportThemeItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportThemeItemDto>() {
  /**
   * selectName returns the position in this list, and fromJson uses that number as the when branch
   * and as the mask bit, so adding or reordering a name means renumbering both along with the
   * constructor argument order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "id", "slug", "title",
      "image", "description", "category_key", "category_label", "frequency", "tags", "stats",
      "latest_report", "recent_reports", "subscribed", "is_subscribed", "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rank")

  /**
   * Shared by id, subscribed and is_subscribed; with Any as the target, the value comes back as
   * whatever JSON type arrived (for example a number as a Double or an object as a Map), and a
   * JSON null stays null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  private val nullableReportThemeFrequencyDtoAdapter: JsonAdapter<ReportThemeFrequencyDto?> =
      moshi.adapter(ReportThemeFrequencyDto::class.java, emptySet(), "frequency")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val nullableReportThemeStatsDtoAdapter: JsonAdapter<ReportThemeStatsDto?> =
      moshi.adapter(ReportThemeStatsDto::class.java, emptySet(), "stats")

  private val nullableReportThemeLatestReportDtoAdapter:
      JsonAdapter<ReportThemeLatestReportDto?> = moshi.adapter(ReportThemeLatestReportDto::class.java,
      emptySet(), "latestReport")

  private val listOfReportThemeLatestReportDtoAdapter:
      JsonAdapter<List<ReportThemeLatestReportDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ReportThemeLatestReportDto::class.java), emptySet(), "recentReports")

  @Volatile
  private var constructorRef: Constructor<ReportThemeItemDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReportThemeItemDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ReportThemeItemDto {
    // Starts at 0 rather than null because, when rank is absent, this value is still passed to the
    // primitive int slot of the defaults constructor, where null could not be unboxed; the
    // constructor substitutes its default since bit 0 stays set.
    var rank: Int? = 0
    var id: Any? = null
    var slug: String? = null
    var title: String? = null
    var image: String? = null
    var description: String? = null
    var categoryKey: String? = null
    var categoryLabel: String? = null
    var frequency: ReportThemeFrequencyDto? = null
    var tags: List<String>? = null
    var stats: ReportThemeStatsDto? = null
    var latestReport: ReportThemeLatestReportDto? = null
    var recentReports: List<ReportThemeLatestReportDto>? = null
    var subscribed: Any? = null
    var isSubscribed: Any? = null
    var url: String? = null
    // All bits start set, and bit i is cleared once the key at options index i is read, so any set
    // bit among the low 16 marks a parameter that takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys not in options are consumed together with their values, so the next key can be
          // read and extra fields do not fail the parse.
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null field throws a JsonDataException naming both the property
          // and the JSON key; a repeated key just overwrites the earlier value.
          rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          // For nullable fields a JSON null is kept and the bit is still cleared, so an explicit
          // null overrides the constructor's default instead of falling back to it.
          id = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
              reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
              reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          description = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("description", "description", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          categoryKey = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("categoryKey", "category_key", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          categoryLabel = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("categoryLabel", "category_label", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          frequency = nullableReportThemeFrequencyDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          stats = nullableReportThemeStatsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          latestReport = nullableReportThemeLatestReportDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          recentReports = listOfReportThemeLatestReportDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("recentReports", "recent_reports", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          subscribed = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          isSubscribed = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFF0000 means all 16 low bits were cleared. Example: if only url is missing, bit 15 stays
    // set, mask0 is 0xFFFF8000, and the else branch runs so url takes its default.
    if (mask0 == 0xFFFF0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReportThemeItemDto(
        rank = rank!!,
        id = id,
        slug = slug!!,
        title = title!!,
        image = image!!,
        description = description!!,
        categoryKey = categoryKey!!,
        categoryLabel = categoryLabel!!,
        frequency = frequency,
        tags = tags!!,
        stats = stats,
        latestReport = latestReport,
        recentReports = recentReports!!,
        subscribedValue = subscribed,
        isSubscribed = isSubscribed,
        url = url!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          ReportThemeItemDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Any::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          ReportThemeFrequencyDto::class.java, List::class.java, ReportThemeStatsDto::class.java,
          ReportThemeLatestReportDto::class.java, List::class.java, Any::class.java,
          Any::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Arguments follow the declared parameter order, then mask0 to say which to replace with
      // defaults, then null for the marker slot; values for unread fields are discarded because
      // their bits are set.
      return localConstructor.newInstance(
          rank,
          id,
          slug,
          title,
          image,
          description,
          categoryKey,
          categoryLabel,
          frequency,
          tags,
          stats,
          latestReport,
          recentReports,
          subscribed,
          isSubscribed,
          url,
          mask0,
          null
      )
    }
  }

  /**
   * Names go to the writer in this fixed order whatever order fromJson read them in; a null
   * top-level value is refused, so callers that need null output wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ReportThemeItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.name("id")
    nullableAnyAdapter.toJson(writer, value_.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("category_key")
    stringAdapter.toJson(writer, value_.categoryKey)
    writer.name("category_label")
    stringAdapter.toJson(writer, value_.categoryLabel)
    writer.name("frequency")
    nullableReportThemeFrequencyDtoAdapter.toJson(writer, value_.frequency)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.name("stats")
    nullableReportThemeStatsDtoAdapter.toJson(writer, value_.stats)
    writer.name("latest_report")
    nullableReportThemeLatestReportDtoAdapter.toJson(writer, value_.latestReport)
    writer.name("recent_reports")
    listOfReportThemeLatestReportDtoAdapter.toJson(writer, value_.recentReports)
    writer.name("subscribed")
    // The JSON key stays subscribed while the property is subscribedValue, matching how fromJson
    // passes subscribed into that constructor parameter.
    nullableAnyAdapter.toJson(writer, value_.subscribedValue)
    writer.name("is_subscribed")
    nullableAnyAdapter.toJson(writer, value_.isSubscribed)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
