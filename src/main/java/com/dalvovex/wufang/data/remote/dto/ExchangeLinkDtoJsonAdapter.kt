/*
 * Reads and writes ExchangeLinkDto as a JSON object with five string fields: key, label, url,
 * display and icon. fromJson walks the object once, matches names against options by index and
 * records the fields it saw in a bit mask. When all five are present it calls the primary
 * constructor; otherwise it calls the defaults-filling constructor, found by reflection and cached
 * in constructorRef. toJson writes all five fields back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeLinkDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExchangeLinkDto>() {
  /**
   * The order of these names fixes the indices that selectName returns, so reordering them means
   * reordering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "url", "display",
      "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Caches the reflective constructor used when some fields are missing; volatile so a lookup made
   * on one thread is seen by others, and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ExchangeLinkDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ExchangeLinkDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeLinkDto {
    var key: String? = null
    var label: String? = null
    var url: String? = null
    var display: String? = null
    var icon: String? = null
    // Each cleared bit marks a parameter that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A name that is present with a null value throws instead of falling back to a default;
          // only an absent name leaves the default in place.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("label", "label", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display",
              "display", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The low five bits are all cleared only when all five fields were read; reading just key and
    // url leaves mask0 at 0xfffffffa, which takes the reflective path below.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters were present, so the primary constructor can be called directly.
      return ExchangeLinkDto(
        key = key as String,
        label = label as String,
        url = url as String,
        display = display as String,
        icon = icon as String
      )
    }
    // Some parameters are missing: use the synthetic constructor that fills in the defaults.
    val localConstructor: Constructor<ExchangeLinkDto> = this.constructorRef
        ?: ExchangeLinkDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Bits still set in mask0 tell this constructor which arguments to replace with their declared
    // defaults, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(key, label, url, display, icon, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeLinkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("display")
    stringAdapter.toJson(writer, value_.display)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
