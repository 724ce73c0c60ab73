/*
 * Converts between JSON objects and SubscriptionTabListDto with Moshi, reading only the tabs key
 * and skipping any other. The list goes through an adapter Moshi builds for
 * List<SubscriptionTabItemDto>, which reads each element with the item type's adapter. fromJson
 * calls the plain constructor when tabs was present and a cached reflective constructor with a
 * defaults mask otherwise.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionTabListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionTabListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tabs")

  /**
   * Built once from the parameterized type, so element parsing uses whatever adapter Moshi
   * resolves for SubscriptionTabItemDto.
   */
  private val nullableListOfSubscriptionTabItemDtoAdapter:
      JsonAdapter<List<SubscriptionTabItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SubscriptionTabItemDto::class.java),
      emptySet(), "tabs")

  @Volatile
  private var constructorRef: Constructor<SubscriptionTabListDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SubscriptionTabListDto").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionTabListDto {
    var tabs: List<SubscriptionTabItemDto>? = null
    // Only bit 0, for tabs, is tracked; it is cleared when the key appears, even as JSON null. An
    // absent key leaves the mask at -1, which routes to the reflective constructor so tabs takes
    // its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tabs = nullableListOfSubscriptionTabItemDtoAdapter.fromJson(reader)
          mask = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SubscriptionTabListDto(
        tabs = tabs,
      )
    } else {
      // Cached after the first lookup; the Int parameter receives the defaults mask.
      val localConstructor = this.constructorRef ?: SubscriptionTabListDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        tabs,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionTabListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabs")
    nullableListOfSubscriptionTabItemDtoAdapter.toJson(writer, value_.tabs)
    writer.endObject()
  }
}
