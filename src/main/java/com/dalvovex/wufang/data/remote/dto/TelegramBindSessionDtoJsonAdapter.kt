/*
 * Reads and writes TelegramBindSessionDto as a JSON object of four nullable strings keyed
 * open_url, url, link and bot_url. fromJson accepts JSON null for any field and clears a mask bit
 * for each field it sees. It builds the object directly when all four appeared, and otherwise
 * through a reflective defaults constructor cached in constructorRef. toJson passes each field,
 * null or not, to the nullable adapter in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TelegramBindSessionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TelegramBindSessionDto>() {
  /**
   * Indices follow the JSON names, not the property names: 0 is open_url and 3 is bot_url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("open_url", "url", "link",
      "bot_url")

  /**
   * One nullable adapter serves all four fields. Unlike the non-null String adapters in the other
   * adapters, a JSON null here is stored rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "openUrl")

  @Volatile
  private var constructorRef: Constructor<TelegramBindSessionDto>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TelegramBindSessionDto").append(')') }

  public override fun fromJson(reader: JsonReader): TelegramBindSessionDto {
    var openUrl: String? = null
    var url: String? = null
    var link: String? = null
    var botUrl: String? = null
    // Bits 0 to 3 track open_url, url, link and bot_url. A field sent as JSON null still clears
    // its bit, so its null comes from the body rather than from the default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          openUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          botUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body with only url gives -1 and not 2, which is 0xfffffffd. The reflective
    // path then runs, and the three missing fields take their null defaults.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TelegramBindSessionDto(
          openUrl = openUrl,
          url = url,
          link = link,
          botUrl = botUrl
      )
    }
    // Reflectively invoke the synthetic defaults constructor, which will apply the defaults from
    // the Kotlin class `TelegramBindSessionDto`
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TelegramBindSessionDto> = this.constructorRef ?:
        TelegramBindSessionDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Absent fields are passed as null with their bits still set, so the constructor substitutes
    // the declared defaults. The final null fills the marker parameter.
    return localConstructor.newInstance(
        openUrl,
        url,
        link,
        botUrl,
        mask,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Null objects are rejected outright. This is separate from null properties, which are handed to
   * the nullable adapter below.
   */
  public override fun toJson(writer: JsonWriter, value_: TelegramBindSessionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("open_url")
    nullableStringAdapter.toJson(writer, value_.openUrl)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("bot_url")
    nullableStringAdapter.toJson(writer, value_.botUrl)
    writer.endObject()
  }
}
