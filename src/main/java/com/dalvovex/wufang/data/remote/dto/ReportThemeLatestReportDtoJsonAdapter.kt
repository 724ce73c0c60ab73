/*
 * Turns a JSON object into a ReportThemeLatestReportDto and back. fromJson matches each key
 * against a fixed name table and reads it with one of two shared adapters. It clears one bit for
 * each key it sees. When the object ends, that bit mask decides between the direct constructor and
 * a cached reflective one. toJson always writes all nine keys in the same order, and both
 * directions reuse the adapters built once in the constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportThemeLatestReportDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportThemeLatestReportDto>() {
  /**
   * Position in this list is the index selectName returns, and fromJson uses that same index for
   * its case and for the bit it clears, so reordering names means renumbering cases and masks.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "title", "summary",
      "image", "published_at", "published_date", "views", "url")

  /**
   * Shared by id and views, the only two fields that accept JSON null; every other field throws
   * when its value is null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * Looked up the first time an object arrives with keys missing, then reused; Volatile lets other
   * threads see it once set, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReportThemeLatestReportDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ReportThemeLatestReportDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ReportThemeLatestReportDto {
    var id: Any? = null
    var slug: String? = null
    var title: String? = null
    var summary: String? = null
    var image: String? = null
    var publishedAt: String? = null
    var publishedDate: String? = null
    var views: Any? = null
    var url: String? = null
    // Starts with every bit set; bit n is cleared when option n is read, so any set bit among the
    // low nine marks a key that was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableAnyAdapter.fromJson(reader)
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          slug = stringAdapter.fromJson(reader)
          if (slug == null) {
            throw Util.unexpectedNull("slug", "slug", reader)
          }
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask = mask and (0xfffffffb).toInt()
        }
        3 -> {
          summary = stringAdapter.fromJson(reader)
          if (summary == null) {
            throw Util.unexpectedNull("summary", "summary", reader)
          }
          mask = mask and (0xfffffff7).toInt()
        }
        4 -> {
          image = stringAdapter.fromJson(reader)
          if (image == null) {
            throw Util.unexpectedNull("image", "image", reader)
          }
          mask = mask and (0xffffffef).toInt()
        }
        5 -> {
          publishedAt = stringAdapter.fromJson(reader)
          if (publishedAt == null) {
            throw Util.unexpectedNull("publishedAt", "published_at", reader)
          }
          mask = mask and (0xffffffdf).toInt()
        }
        6 -> {
          publishedDate = stringAdapter.fromJson(reader)
          if (publishedDate == null) {
            throw Util.unexpectedNull("publishedDate", "published_date", reader)
          }
          mask = mask and (0xffffffbf).toInt()
        }
        7 -> {
          views = nullableAnyAdapter.fromJson(reader)
          mask = mask and (0xffffff7f).toInt()
        }
        8 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
          mask = mask and (0xfffffeff).toInt()
        }
      }
    }
    reader.endObject()
    // Example: with only views missing, bit 7 stays set, mask is 0xfffffe80, and the reflective
    // path runs; a JSON null for id or views still clears its bit, so null is kept and not
    // replaced.
    if (mask == (0xfffffe00).toInt()) {
      // All parameters were present
      return ReportThemeLatestReportDto(id, slug as String, title as String, summary as String,
          image as String, publishedAt as String, publishedDate as String, views, url as String)
    }
    // Some parameters were absent; the synthetic constructor fills in their defaults
    val localConstructor: Constructor<ReportThemeLatestReportDto> = this.constructorRef ?:
        ReportThemeLatestReportDto::class.java.getDeclaredConstructor(Any::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Any::class.java, String::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the constructor's parameter order, then the mask and a null for the marker
    // parameter; absent fields are passed as null here.
    return localConstructor.newInstance(id, slug, title, summary, image, publishedAt, publishedDate,
        views, url, mask, null)
  }

  /**
   * Writes every property, including a null id or views, through the same adapters used for
   * reading; a null value itself is rejected.
   */
  override fun toJson(writer: JsonWriter, value_: ReportThemeLatestReportDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableAnyAdapter.toJson(writer, value_.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("published_at")
    stringAdapter.toJson(writer, value_.publishedAt)
    writer.name("published_date")
    stringAdapter.toJson(writer, value_.publishedDate)
    writer.name("views")
    nullableAnyAdapter.toJson(writer, value_.views)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
