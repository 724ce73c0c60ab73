/*
 * Converts WalletAppDownloadDto to and from a JSON object with the four string members title,
 * subtitle, url and logo, using one shared Moshi string adapter for each. fromJson matches names
 * against a prebuilt options table, rejects a JSON null for any of them, and records in a bit mask
 * which members appeared. When all four were read it calls the constructor directly; otherwise it
 * passes the mask to the defaults constructor, which is found once by reflection and cached.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletAppDownloadDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletAppDownloadDto>() {
  /**
   * The position of each name here is the index selectName returns below, so this order must match
   * the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "url",
      "logo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  @Volatile
  private var constructorRef: Constructor<WalletAppDownloadDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WalletAppDownloadDto").append(')') }

  override fun fromJson(reader: JsonReader): WalletAppDownloadDto {
    var title: String? = null
    var subtitle: String? = null
    var url: String? = null
    var logo: String? = null
    // Starts with every bit set, and reading member n clears bit n, so a bit still set after the
    // loop means that member was absent and its constructor default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
              "subtitle", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only title and url leaves -1 & ~1 & ~4 = 0xfffffffa, which is not
    // 0xfffffff0, so the reflective path runs and subtitle and logo take their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WalletAppDownloadDto(
        title = title!!,
        subtitle = subtitle!!,
        url = url!!,
        logo = logo!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletAppDownloadDto> =
          this.constructorRef ?:
          WalletAppDownloadDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter slot, and mask0 tells the constructor which
      // arguments to replace with defaults.
      return localConstructor.newInstance(
          title,
          subtitle,
          url,
          logo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WalletAppDownloadDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }
}
