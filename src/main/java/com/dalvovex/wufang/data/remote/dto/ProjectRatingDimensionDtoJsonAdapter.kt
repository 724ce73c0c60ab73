/*
 * Converts ProjectRatingDimensionDto to and from JSON with Moshi. fromJson streams one object and
 * routes each known name through one of three shared delegate adapters. It records in a bit mask
 * which of the fourteen fields appeared: if all did, it calls the primary constructor, otherwise
 * it reflectively calls Kotlin's defaults constructor so that absent fields take the data class
 * defaults. toJson writes every field under the same JSON names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ProjectRatingDimensionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectRatingDimensionDto>() {
  /**
   * selectName returns a position in this list, and the when branches below follow the same order,
   * so adding or reordering a name means changing both together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "name", "title",
      "name_en", "score", "weight", "desc", "summary", "list", "items", "indicators", "metrics",
      "indicator_list")

  /**
   * Shared by all seven String fields; a JSON null comes back as null, which each branch turns
   * into an exception.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Moshi's object adapter returns a JSON number such as 4 as the Double 4.0, an object as a Map,
   * and null as null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "score")

  private val listOfProjectRatingIndicatorDtoAdapter:
      JsonAdapter<List<ProjectRatingIndicatorDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProjectRatingIndicatorDto::class.java),
      emptySet(), "list")

  /**
   * Holds the defaults constructor after the first parse that needs it, so later parses skip the
   * reflective lookup. Volatile makes a stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ProjectRatingDimensionDto>? = null

  /**
   * The capacity 47 is the exact length of the text: 21 characters for the prefix, 25 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ProjectRatingDimensionDto").append(')') }

  override fun fromJson(reader: JsonReader): ProjectRatingDimensionDto {
    reader.beginObject()
    var key: String? = null
    var value: String? = null
    var name: String? = null
    var title: String? = null
    var nameEn: String? = null
    var score: Any? = null
    var weight: Any? = null
    var desc: String? = null
    var summary: String? = null
    var list: List<ProjectRatingIndicatorDto>? = null
    var items: List<ProjectRatingIndicatorDto>? = null
    var indicators: List<ProjectRatingIndicatorDto>? = null
    var metrics: List<ProjectRatingIndicatorDto>? = null
    var indicatorList: List<ProjectRatingIndicatorDto>? = null
    // Every bit starts set, meaning "use the default", and reading field i clears bit i. Bits 0 to
    // 13 map to the fourteen constructor parameters.
    var mask0 = -1
    while (reader.hasNext()) {
      // If a name appears twice, it is read twice and the later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a String field throws JsonDataException naming the property and the
          // JSON key, rather than falling back to the default.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          nameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameEn", "name_en",
              reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          // Null is accepted here and still clears the bit, which yields the same null the default
          // would give.
          score = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          weight = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
              "summary", reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          // A JSON null list throws, while an empty array is kept as an empty list.
          list = listOfProjectRatingIndicatorDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          items = listOfProjectRatingIndicatorDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("items", "items", reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          indicators = listOfProjectRatingIndicatorDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("indicators", "indicators", reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          metrics = listOfProjectRatingIndicatorDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("metrics", "metrics", reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          indicatorList = listOfProjectRatingIndicatorDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("indicatorList", "indicator_list", reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xFFFFC000 has bits 0 to 13 clear and every higher bit set, so the values match only when
    // all fourteen names were read. In that case every !! below holds.
    if (mask0 == 0xFFFFC000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProjectRatingDimensionDto(
          key = key!!,
          value = value!!,
          name = name!!,
          title = title!!,
          nameEn = nameEn!!,
          score = score,
          weight = weight,
          desc = desc!!,
          summary = summary!!,
          list = list!!,
          items = items!!,
          indicators = indicators!!,
          metrics = metrics!!,
          indicatorList = indicatorList!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ProjectRatingDimensionDto> =
          this.constructorRef ?:
          ProjectRatingDimensionDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Any::class.java, Any::class.java, String::class.java, String::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter types mirror the fourteen fields, followed by the Int mask and the
          // marker type that Kotlin adds to a defaults constructor.
          this.constructorRef = it }
      // For example, input with only key and score gives mask0 = 0xFFFFFFDE (bits 0x1 and 0x20
      // cleared). The constructor sees the other low bits set, substitutes defaults for those
      // parameters and ignores the nulls passed in for them. The trailing null fills the marker.
      return localConstructor.newInstance(
          key,
          value,
          name,
          title,
          nameEn,
          score,
          weight,
          desc,
          summary,
          list,
          items,
          indicators,
          metrics,
          indicatorList,
          mask0,
          null
      )
    }
  }

  /**
   * Only non-null values can be written; callers that need to write null must wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ProjectRatingDimensionDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All fourteen properties are written, defaults included, so an object parsed from sparse JSON
    // is written back with every key.
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("name_en")
    stringAdapter.toJson(writer, value.nameEn)
    writer.name("score")
    // The object adapter writes score and weight by their runtime type. A null is passed to the
    // writer, whose own setting decides whether the name is kept.
    nullableAnyAdapter.toJson(writer, value.score)
    writer.name("weight")
    nullableAnyAdapter.toJson(writer, value.weight)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("summary")
    stringAdapter.toJson(writer, value.summary)
    writer.name("list")
    listOfProjectRatingIndicatorDtoAdapter.toJson(writer, value.list)
    writer.name("items")
    listOfProjectRatingIndicatorDtoAdapter.toJson(writer, value.items)
    writer.name("indicators")
    listOfProjectRatingIndicatorDtoAdapter.toJson(writer, value.indicators)
    writer.name("metrics")
    listOfProjectRatingIndicatorDtoAdapter.toJson(writer, value.metrics)
    writer.name("indicator_list")
    listOfProjectRatingIndicatorDtoAdapter.toJson(writer, value.indicatorList)
    writer.endObject()
  }
}
