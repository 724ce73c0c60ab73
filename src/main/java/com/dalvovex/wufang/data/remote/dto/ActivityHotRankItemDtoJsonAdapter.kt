/*
 * Maps JSON objects for ActivityHotRankItemDto, with keys rank, hot, id, title, cover, jump_url
 * and meta, to and from the data class using per-type adapters from the Moshi instance. fromJson
 * reads keys in any order, skips unknown ones and clears one mask bit per key seen. With every key
 * present it calls the constructor directly. Otherwise it calls the reflected defaults
 * constructor, cached after first lookup, so missing keys get the data class defaults such as 0,
 * "" or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ActivityHotRankItemDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActivityHotRankItemDto>() {
  /**
   * The position of each name is the index selectName returns and the when branch that handles it,
   * so both lists must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "hot", "id", "title",
      "cover", "jump_url", "meta")

  /**
   * One Int adapter serves rank, and one String adapter serves hot, title and cover, since
   * adapters depend only on type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "rank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hot")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "jumpUrl")

  private val nullableListOfActivityHotRankMetaDtoAdapter:
      JsonAdapter<List<ActivityHotRankMetaDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ActivityHotRankMetaDto::class.java), emptySet(), "meta")

  @Volatile
  private var constructorRef: Constructor<ActivityHotRankItemDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ActivityHotRankItemDto").append(')') }

  override fun fromJson(reader: JsonReader): ActivityHotRankItemDto {
    // These initial values are never used as results when the key is absent, because the set mask
    // bit makes the constructor apply the data class default.
    var rank: Int? = 0
    var hot: String? = null
    var id: Long? = 0L
    var title: String? = null
    var cover: String? = null
    var jumpUrl: String? = null
    var meta: List<ActivityHotRankMetaDto>? = null
    reader.beginObject()
    // Bits 0 to 6 follow the options order. A repeated key just overwrites the earlier value and
    // clears the same bit again.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null property is rejected with an error instead of falling back
          // to the default.
          rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          hot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hot", "hot", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // Null is accepted here and clears the bit, giving null rather than the default, which
          // is also null.
          jumpUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          meta = nullableListOfActivityHotRankMetaDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Some field missing: use the synthetic defaults constructor.
    if (mask0 != -128) {
      // The types list the seven properties in declaration order, then the mask int and the
      // marker, matching the arguments passed below.
      val localConstructor: Constructor<ActivityHotRankItemDto> = this.constructorRef ?:
          ActivityHotRankItemDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        rank,
        hot,
        id,
        title,
        cover,
        jumpUrl,
        meta,
        mask0,
        null,
      )
    } else {
      return ActivityHotRankItemDto(
        rank = rank!!,
        hot = hot!!,
        id = id!!,
        title = title!!,
        cover = cover!!,
        jumpUrl = jumpUrl,
        meta = meta,
      )
    }
  }

  /**
   * Every key is always written in fixed order. Null jump_url or meta values are handled by the
   * nullable adapters and the writer's own null settings.
   */
  override fun toJson(writer: JsonWriter, value: ActivityHotRankItemDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    intAdapter.toJson(writer, value.rank)
    writer.name("hot")
    stringAdapter.toJson(writer, value.hot)
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("cover")
    stringAdapter.toJson(writer, value.cover)
    writer.name("jump_url")
    nullableStringAdapter.toJson(writer, value.jumpUrl)
    writer.name("meta")
    nullableListOfActivityHotRankMetaDtoAdapter.toJson(writer, value.meta)
    writer.endObject()
  }
}
