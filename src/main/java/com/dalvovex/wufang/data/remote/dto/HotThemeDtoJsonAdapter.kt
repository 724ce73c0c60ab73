/*
 * Converts HotThemeDto to and from JSON with Moshi. fromJson matches each key against a fixed
 * options table, reads the value with the delegate adapter for its type, and records which
 * properties were seen in a bitmask. That mask then selects either a direct constructor call or a
 * reflective defaults-aware constructor, which is looked up once and cached. toJson writes every
 * property back under its JSON key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotThemeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HotThemeDto>() {
  /**
   * The index of each key here is its when branch in fromJson and its mask bit, so key n clears
   * bit n. Adding or reordering a key means keeping all three in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "tags", "is_top", "heat", "views", "image", "created_at", "updated_at", "related_news",
      "is_hot", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  /**
   * Any? properties receive whatever Moshi's Object adapter yields for the token, such as a
   * Boolean, Double, String, List or Map.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "isTop")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "views")

  private val listOfRelatedNewsDtoAdapter: JsonAdapter<List<RelatedNewsDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RelatedNewsDto::class.java),
      emptySet(), "relatedNews")

  /**
   * Caches the mask-taking constructor for partial objects after its first lookup. Volatile
   * publishes the reference to other threads, and a concurrent first use only repeats the same
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HotThemeDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(HotThemeDto)"

  override fun fromJson(reader: JsonReader): HotThemeDto {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var tags: List<String>? = null
    var isTop: Any? = null
    var heat: Any? = null
    var views: String? = null
    var image: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var relatedNews: List<RelatedNewsDto>? = null
    var isHot: Any? = null
    var url: String? = null
    // A set bit n means property n is still absent and should take its default. Starting at -1
    // marks all 13 properties, plus the unused high bits, as absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their whole value, so extra server fields do
          // not break parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A non-null property rejects an explicit JSON null by throwing the exception built by
          // Util.unexpectedNull, naming both the Kotlin and the JSON name, instead of falling back
          // to its default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          // A nullable property stores a JSON null as it is and still clears its bit, so an
          // explicit null counts as present.
          isTop = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          heat = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          views = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          relatedNews = listOfRelatedNewsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relatedNews", "related_news", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          isHot = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        else -> {  }
      }
    }
    reader.endObject()
    // All 13 properties were present in the JSON
    if (mask0 == 0xffffe000.toInt()) {
      // This branch runs only when mask0 equals 0xffffe000, meaning bits 0 to 12 are all cleared.
      // Each non-null variable was then assigned by its branch, so the casts hold.
      return HotThemeDto(
          id = id as String,
          title = title as String,
          description = description as String,
          tags = tags as List<String>,
          isTop = isTop,
          heat = heat,
          views = views,
          image = image as String,
          createdAt = createdAt as String,
          updatedAt = updatedAt as String,
          relatedNews = relatedNews as List<RelatedNewsDto>,
          isHot = isHot,
          url = url as String
      )
    } else {
      // Otherwise, the constructor that takes the values plus an Int mask and a marker gives every
      // parameter whose bit is still set its declared default. For example, JSON with only id and
      // title gives -1 and ~1 and ~2 = 0xfffffffc, so description through url take their defaults.
      val localConstructor: Constructor<HotThemeDto> = this.constructorRef ?:
          HotThemeDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, List::class.java, Any::class.java, Any::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          Any::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent properties are passed as null here, and their set bits make the constructor ignore
      // them. The trailing null fills the marker slot.
      return localConstructor.newInstance(
          id,
          title,
          description,
          tags,
          isTop,
          heat,
          views,
          image,
          createdAt,
          updatedAt,
          relatedNews,
          isHot,
          url,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 13 keys in options order under their JSON names, even when a value equals its
   * default. A null HotThemeDto throws rather than being written as null.
   */
  override fun toJson(writer: JsonWriter, value_: HotThemeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.name("is_top")
    nullableAnyAdapter.toJson(writer, value_.isTop)
    writer.name("heat")
    nullableAnyAdapter.toJson(writer, value_.heat)
    writer.name("views")
    nullableStringAdapter.toJson(writer, value_.views)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.name("related_news")
    listOfRelatedNewsDtoAdapter.toJson(writer, value_.relatedNews)
    writer.name("is_hot")
    nullableAnyAdapter.toJson(writer, value_.isHot)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
