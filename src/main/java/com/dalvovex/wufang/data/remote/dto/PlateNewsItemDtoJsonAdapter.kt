/*
 * Reads and writes PlateNewsItemDto as JSON, mapping the type_name and publish_time keys to
 * typeName and publishTime. Each of the eight keys passes through a Long, String, Int or
 * List<String> adapter, and reading records which keys arrived in a bit mask. When every key was
 * present the primary constructor is called; otherwise a cached reflective defaults constructor
 * fills the rest from the defaults declared on PlateNewsItemDto. Writing emits all eight keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateNewsItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateNewsItemDto>() {
  /**
   * Lists JSON names, not property names; their positions 0 (id) to 7 (tags) are the indexes the
   * when below switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "summary", "cover",
      "type_name", "views", "publish_time", "tags")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * This one adapter serves title, summary, cover, type_name and publish_time.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "views")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  @Volatile
  private var constructorRef: Constructor<PlateNewsItemDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PlateNewsItemDto").append(')') }

  override fun fromJson(reader: JsonReader): PlateNewsItemDto {
    var localId: Long? = 0
    var localTitle: String? = null
    var localSummary: String? = null
    var localCover: String? = null
    var localTypeName: String? = null
    var localViews: Int? = 0
    var localPublishTime: String? = null
    var localTags: List<String>? = null
    // Bits 0–7 stand for id, title, summary, cover, type_name, views, publish_time and tags in
    // that order; each key read clears its bit, and a repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned on the next key.
          reader.skipValue()
        }
        0 -> {
          localId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          localTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          localSummary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          localCover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // The error names both the property and the JSON key, which differ for this field.
          localTypeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName",
              "type_name", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          localViews = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          localPublishTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTime", "publish_time", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          localTags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
              "tags", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Bits 8–31 are never cleared, so a full read gives 0xffffff00; reading only id and title
    // leaves 0xfffffffc, so summary through tags take their declared defaults.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters were read, invoke the constructor directly.
      return PlateNewsItemDto(
        id = localId!!,
        title = localTitle!!,
        summary = localSummary!!,
        cover = localCover!!,
        typeName = localTypeName!!,
        views = localViews!!,
        publishTime = localPublishTime!!,
        tags = localTags!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor for default value support.
      val localConstructorRef = this.constructorRef ?: PlateNewsItemDto::class.java.getDeclaredConstructor(Long::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, String::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the parameter order, then the mask, then null for the marker; locals for
      // keys not read are passed as they are and the constructor uses defaults in their place.
      return localConstructorRef.newInstance(
        localId,
        localTitle,
        localSummary,
        localCover,
        localTypeName,
        localViews,
        localPublishTime,
        localTags,
        mask0,
        null
      )
    }
  }

  /**
   * A null value throws; wrap the adapter in nullSafe() for nullable use.
   */
  override fun toJson(writer: JsonWriter, value_: PlateNewsItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, defaults included, so output always carries all eight keys in
    // this order.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("type_name")
    stringAdapter.toJson(writer, value_.typeName)
    writer.name("views")
    intAdapter.toJson(writer, value_.views)
    writer.name("publish_time")
    stringAdapter.toJson(writer, value_.publishTime)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
