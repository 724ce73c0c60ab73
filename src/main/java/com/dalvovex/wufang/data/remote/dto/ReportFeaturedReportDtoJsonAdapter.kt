/*
 * Converts ReportFeaturedReportDto to and from a JSON object with sixteen snake_case keys, handing
 * each value to a Moshi adapter built once in the constructor. fromJson matches each name against
 * the options table, keeps the value in a local, and clears one bit of mask0 for each key it sees;
 * unknown keys are skipped. When every key appeared, it calls the primary constructor. Otherwise
 * it passes the values and the mask to a constructor found by reflection and cached in
 * constructorRef. toJson writes all sixteen keys in a fixed order and refuses a null object.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 代表 ReportFeaturedReportDto 的 Moshi JSON Adapter。
 * 可將 ReportFeaturedReportDto 物件序列化為 JSON 字串，也可從 JSON 字串反序列化回 ReportFeaturedReportDto 物件。
 */
class ReportFeaturedReportDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportFeaturedReportDto>() {
  /**
   * Cached reflective constructor, used only when some key is absent and looked up on first need.
   * Volatile makes the stored reference visible across threads; concurrent first calls may each
   * look it up, and the last store wins.
   */
  @Volatile
  private var constructorRef: Constructor<ReportFeaturedReportDto>? = null

  /**
   * The position of each name here is the index selectName returns, so this order must match
   * branches 0–15 in fromJson. Reordering or inserting a name shifts every later branch onto the
   * wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "slug",
    "title",
    "description",
    "ai_tldr",
    "category",
    "theme",
    "cover",
    "badges",
    "stats",
    "key_findings",
    "tags",
    "author",
    "published_at",
    "updated_at",
    "url"
  )

  /**
   * Adapter for the untyped id. The last argument of each moshi.adapter call here is a field name
   * Moshi uses when reporting errors; it does not limit which fields the adapter serves.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
    Any::class.java,
    emptySet(),
    "id"
  )

  /**
   * Shared by every String field, not only slug. It returns null for a JSON null, which fromJson
   * turns into an unexpectedNull error for each required string.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "slug"
  )

  private val nullableReportCoverDtoAdapter: JsonAdapter<ReportCoverDto?> =
      moshi.adapter(ReportCoverDto::class.java, emptySet(), "cover")

  private val nullableReportBadgesDtoAdapter: JsonAdapter<ReportBadgesDto?> =
      moshi.adapter(ReportBadgesDto::class.java, emptySet(), "badges")

  private val nullableReportStatsDtoAdapter: JsonAdapter<ReportStatsDto?> =
      moshi.adapter(ReportStatsDto::class.java, emptySet(), "stats")

  /**
   * Built as List<String> through Types so the element type is kept; key_findings and tags both
   * use it.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "keyFindings")

  private val nullableReportAuthorDtoAdapter: JsonAdapter<ReportAuthorDto?> =
      moshi.adapter(ReportAuthorDto::class.java, emptySet(), "author")

  /**
   * Capacity 45 is the exact length of the result: 21 characters of prefix, 23 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ReportFeaturedReportDto").append(')')
  }

  /**
   * Reads one JSON object. A non-null field rejects an explicit null at once, while an absent key
   * only leaves its bit in mask0 set and is settled after the loop.
   */
  override fun fromJson(reader: JsonReader): ReportFeaturedReportDto {
    var id: Any? = null
    var slug: String? = null
    var title: String? = null
    var description: String? = null
    var aiTldr: String? = null
    var category: String? = null
    var theme: String? = null
    var cover: ReportCoverDto? = null
    var badges: ReportBadgesDto? = null
    var stats: ReportStatsDto? = null
    var keyFindings: List<String>? = null
    var tags: List<String>? = null
    var author: ReportAuthorDto? = null
    var publishedAt: String? = null
    var updatedAt: String? = null
    var url: String? = null
    // Starts with all 32 bits set. Each recognized key clears bit n, where n is its index in
    // options, so after the loop a set bit in 0–15 marks a key that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id, cover, badges, stats and author accept JSON null. The local stays null but the bit
          // is still cleared, so the explicit null is passed on rather than replaced by a default.
          id = nullableAnyAdapter.fromJson(reader)
          // A repeated key overwrites the earlier value, and clearing its bit again changes
          // nothing.
          mask0 = mask0 and (1 shl 0).inv()
        }

        1 -> {
          // slug
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
              reader)
          // The bit is cleared only after the non-null check passes, so a cleared bit for a
          // required field means its local is non-null; this is what makes the !! in the
          // direct-construction branch hold.
          mask0 = mask0 and (1 shl 1).inv()
        }

        2 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (1 shl 2).inv()
        }

        3 -> {
          // description
          description = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("description", "description", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }

        4 -> {
          // aiTldr
          aiTldr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiTldr", "ai_tldr",
              reader)
          mask0 = mask0 and (1 shl 4).inv()
        }

        5 -> {
          // category
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }

        6 -> {
          // theme
          theme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme", "theme",
              reader)
          mask0 = mask0 and (1 shl 6).inv()
        }

        7 -> {
          // cover
          cover = nullableReportCoverDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }

        8 -> {
          // badges
          badges = nullableReportBadgesDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }

        9 -> {
          // stats
          stats = nullableReportStatsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }

        10 -> {
          // keyFindings
          keyFindings = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("keyFindings", "key_findings", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }

        11 -> {
          // tags
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and (1 shl 11).inv()
        }

        12 -> {
          // author
          author = nullableReportAuthorDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }

        13 -> {
          // publishedAt
          publishedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt",
              "published_at", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }

        14 -> {
          // updatedAt
          updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
              "updated_at", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }

        15 -> {
          // url
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, leaving the
          // reader at the next name.
          reader.skipValue()
        }
      }
    }
    // Example: if every key but tags appears, bits 0–10 and 12–15 are cleared and bit 11 remains.
    // mask0 is then 0xffff0800, the check against 0xffff0000 fails, and control goes to the
    // reflective branch.
    reader.endObject()
    // All 16 fields present: call the primary constructor directly.
    if (mask0 == 0xffff0000.toInt()) {
      return ReportFeaturedReportDto(
        id = id,
        slug = slug!!,
        title = title!!,
        description = description!!,
        aiTldr = aiTldr!!,
        category = category!!,
        theme = theme!!,
        cover = cover,
        badges = badges,
        stats = stats,
        keyFindings = keyFindings!!,
        tags = tags!!,
        author = author,
        publishedAt = publishedAt!!,
        updatedAt = updatedAt!!,
        url = url!!
      )
    } else {
      // Looks up the Kotlin synthetic constructor whose parameters are the sixteen fields, then an
      // Int mask, then the default-constructor marker. A set bit in the mask tells it to use that
      // parameter's declared default instead of the value passed.
      val localConstructor: Constructor<ReportFeaturedReportDto> = this.constructorRef ?:
          ReportFeaturedReportDto::class.java.getDeclaredConstructor(Any::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, ReportCoverDto::class.java, ReportBadgesDto::class.java, ReportStatsDto::class.java, List::class.java, List::class.java, ReportAuthorDto::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // These arguments must follow the parameter types in the lookup above; the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          id,
          slug,
          title,
          description,
          aiTldr,
          category,
          theme,
          cover,
          badges,
          stats,
          keyFindings,
          tags,
          author,
          publishedAt,
          updatedAt,
          url,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every key in a fixed order, whichever keys were present when reading. A null object is
   * refused rather than written as JSON null, so callers that need nulls wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ReportFeaturedReportDto?) {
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

    writer.name("description")
    stringAdapter.toJson(writer, value_.description)

    writer.name("ai_tldr")
    stringAdapter.toJson(writer, value_.aiTldr)

    writer.name("category")
    stringAdapter.toJson(writer, value_.category)

    writer.name("theme")
    stringAdapter.toJson(writer, value_.theme)

    writer.name("cover")
    nullableReportCoverDtoAdapter.toJson(writer, value_.cover)

    writer.name("badges")
    nullableReportBadgesDtoAdapter.toJson(writer, value_.badges)

    writer.name("stats")
    nullableReportStatsDtoAdapter.toJson(writer, value_.stats)

    writer.name("key_findings")
    listOfStringAdapter.toJson(writer, value_.keyFindings)

    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)

    writer.name("author")
    nullableReportAuthorDtoAdapter.toJson(writer, value_.author)

    writer.name("published_at")
    stringAdapter.toJson(writer, value_.publishedAt)

    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)

    writer.name("url")
    stringAdapter.toJson(writer, value_.url)

    writer.endObject()
  }
}
