/*
 * Converts one major-event JSON object to and from LostParadiseMajorEventItemDto. fromJson matches
 * each key against `options`, reads it with the adapter for its type, and clears that key's bit in
 * `mask0`. When all twelve keys are present, it calls the constructor directly. Otherwise it calls
 * the defaults constructor by reflection, and the bits still set in the mask mark the parameters
 * left to the class's own defaults. toJson writes the same keys back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LostParadiseMajorEventItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LostParadiseMajorEventItemDto>() {
  /**
   * The order of these names fixes the index that selectName returns. Index n selects case n in
   * fromJson and bit n of mask0, so reordering them means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "invest_id", "name",
      "name_en", "introduce", "introduce_en", "key_time", "event_natures", "associated_tags",
      "dynamic_tag", "updated_at", "url")

  /**
   * Reads the optional strings, id and url. A JSON null here just gives a null value.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Reads the required strings. A JSON null comes back as null and is turned into an
   * unexpectedNull error that names both the Kotlin property and the JSON key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "investId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "eventNatures")

  private val nullableMajorEventDynamicTagDtoAdapter:
      JsonAdapter<MajorEventDynamicTagDto?> =
      moshi.adapter(MajorEventDynamicTagDto::class.java, emptySet(), "dynamicTag")

  /**
   * Holds the reflective constructor after the first lookup, so later calls on the slow path skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<LostParadiseMajorEventItemDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("LostParadiseMajorEventItemDto").append(')') }

  override fun fromJson(reader: JsonReader): LostParadiseMajorEventItemDto {
    var id: String? = null
    var investId: String? = null
    var name: String? = null
    var nameEn: String? = null
    var introduce: String? = null
    var introduceEn: String? = null
    var keyTime: String? = null
    var eventNatures: List<String>? = null
    var associatedTags: List<String>? = null
    var dynamicTag: MajorEventDynamicTagDto? = null
    var updatedAt: String? = null
    var url: String? = null
    // Starts with every bit set. Each key that is read clears its own bit: key 0 clears bit 0
    // (0xfffffffe) and key 11 clears bit 11 (0xfffff7ff).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one and its bit stays
      // cleared.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null for invest_id throws here, but a missing invest_id does not; it only
          // leaves bit 1 set.
          investId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("investId",
              "invest_id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          nameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameEn",
              "name_en", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          introduce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("introduce",
              "introduce", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          introduceEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("introduceEn",
              "introduce_en", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          keyTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyTime",
              "key_time", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          eventNatures = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          associatedTags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          dynamicTag = nullableMajorEventDynamicTagDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
              "updated_at", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only when bits 0 to 11 are all cleared, so every key was seen. Required values
    // could not be null, because their adapters throw on null, so the `!!` calls hold. For
    // example, a body without "url" leaves bit 11 set, giving 0xfffff800, and takes the reflective
    // branch.
    if (mask0 == 0xfffff000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LostParadiseMajorEventItemDto(
          id = id,
          investId = investId!!,
          name = name!!,
          nameEn = nameEn!!,
          introduce = introduce!!,
          introduceEn = introduceEn!!,
          keyTime = keyTime!!,
          eventNatures = eventNatures,
          associatedTags = associatedTags,
          dynamicTag = dynamicTag,
          updatedAt = updatedAt!!,
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LostParadiseMajorEventItemDto> =
          this.constructorRef ?:
          LostParadiseMajorEventItemDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, List::class.java, List::class.java,
              MajorEventDynamicTagDto::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passes the twelve values in declaration order, then mask0, whose set bits tell the
      // constructor which parameters to replace with defaults, then null for the marker parameter.
      // The parameter types listed above must match this order.
      return localConstructor.newInstance(
          id,
          investId,
          name,
          nameEn,
          introduce,
          introduceEn,
          keyTime,
          eventNatures,
          associatedTags,
          dynamicTag,
          updatedAt,
          url,
          mask0,
          null
      )
    }
  }

  /**
   * A null DTO is rejected rather than written as JSON null. Otherwise every property is written
   * under its JSON key, in the same order as `options`, using the same adapters that read it.
   */
  override fun toJson(writer: JsonWriter, value_: LostParadiseMajorEventItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("invest_id")
    stringAdapter.toJson(writer, value_.investId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_en")
    stringAdapter.toJson(writer, value_.nameEn)
    writer.name("introduce")
    stringAdapter.toJson(writer, value_.introduce)
    writer.name("introduce_en")
    stringAdapter.toJson(writer, value_.introduceEn)
    writer.name("key_time")
    stringAdapter.toJson(writer, value_.keyTime)
    writer.name("event_natures")
    nullableListOfStringAdapter.toJson(writer, value_.eventNatures)
    writer.name("associated_tags")
    nullableListOfStringAdapter.toJson(writer, value_.associatedTags)
    writer.name("dynamic_tag")
    nullableMajorEventDynamicTagDtoAdapter.toJson(writer, value_.dynamicTag)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
