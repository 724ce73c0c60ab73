/*
 * Maps JSON objects with keys title, list and count to and from ActivityHotRankDto, delegating
 * each value to an adapter taken from the Moshi instance. fromJson records in a bit mask which
 * keys it read and builds the object directly when all three appear. Otherwise it uses the Kotlin
 * defaults constructor, looked up by reflection once and cached, so absent keys take the class
 * defaults. toJson writes the three keys in fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ActivityHotRankDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActivityHotRankDto>() {
  /**
   * The key order fixes the indices selectName returns, which the when branches below depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "list", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableListOfActivityHotRankItemDtoAdapter:
      JsonAdapter<List<ActivityHotRankItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ActivityHotRankItemDto::class.java), emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  @Volatile
  private var constructorRef: Constructor<ActivityHotRankDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ActivityHotRankDto").append(')') }

  override fun fromJson(reader: JsonReader): ActivityHotRankDto {
    var title: String? = null
    var list: List<ActivityHotRankItemDto>? = null
    // The 0 is only a placeholder: if count is absent its mask bit stays set and the constructor
    // default wins.
    var countRaw: Int? = 0
    reader.beginObject()
    // Each key read clears its bit, and a set bit marks a parameter to default. Example: only
    // title present leaves -1 and not 1 = -2.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // An explicit JSON null is kept and clears the bit, so it overrides any default for
          // list.
          list = nullableListOfActivityHotRankItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          countRaw = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three fields present: call the primary constructor directly.
    if (mask0 == -8) {
      return ActivityHotRankDto(
        title = title!!,
        list = list,
        count = countRaw!!,
      )
    } else {
      // The parameter types must be the fields in order, then the mask int and the marker, or the
      // lookup fails.
      val localConstructor: Constructor<ActivityHotRankDto> = this.constructorRef ?:
          ActivityHotRankDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        title,
        list,
        countRaw,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ActivityHotRankDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("list")
    nullableListOfActivityHotRankItemDtoAdapter.toJson(writer, value.list)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.endObject()
  }
}
