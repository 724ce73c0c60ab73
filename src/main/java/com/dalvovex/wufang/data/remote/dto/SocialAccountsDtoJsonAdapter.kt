/*
 * Maps SocialAccountsDto to and from a JSON object keyed google, apple, twitter and telegram,
 * passing each nested object to the adapter Moshi supplies for SocialAccountItemDto. Reading
 * tracks which of the four keys arrived in an Int mask and skips unknown keys. It then picks
 * either the plain constructor or a cached reflective defaults constructor. Writing puts the four
 * keys out in the same order each time.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SocialAccountsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SocialAccountsDto>() {
  /**
   * The index order here must match the when branches, the mask bits and the order of the
   * constructor parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("google", "apple", "twitter",
      "telegram")

  private val nullableSocialAccountItemDtoAdapter: JsonAdapter<SocialAccountItemDto?> =
      moshi.adapter(SocialAccountItemDto::class.java, emptySet(), "google")

  @Volatile
  private var constructorRef: Constructor<SocialAccountsDto>? = null

  /**
   * 39 is 21 characters of prefix, plus 17 for the class name, plus 1 closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SocialAccountsDto").append(')') }

  override fun fromJson(reader: JsonReader): SocialAccountsDto? {
    var google: SocialAccountItemDto? = null
    var apple: SocialAccountItemDto? = null
    var twitter: SocialAccountItemDto? = null
    var telegram: SocialAccountItemDto? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          google = nullableSocialAccountItemDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          apple = nullableSocialAccountItemDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          twitter = nullableSocialAccountItemDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          telegram = nullableSocialAccountItemDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. Example: a payload with only google and
    // telegram leaves the mask at 0xfffffff6, so apple and twitter fall back to their null
    // defaults through the else branch.
    if (mask == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SocialAccountsDto(
        google = google,
        apple = apple,
        twitter = twitter,
        telegram = telegram
      )
    } else {
      // The bits still set in the mask tell this constructor which parameters take defaults, and
      // the trailing null fills the marker slot. The lookup runs once and is cached, though
      // concurrent first calls may repeat it.
      val localConstructor: Constructor<SocialAccountsDto> = this.constructorRef ?:
          SocialAccountsDto::class.java.getDeclaredConstructor(SocialAccountItemDto::class.java,
          SocialAccountItemDto::class.java, SocialAccountItemDto::class.java,
          SocialAccountItemDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          google,
          apple,
          twitter,
          telegram,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: SocialAccountsDto?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("google")
    nullableSocialAccountItemDtoAdapter.toJson(writer, value_.google)
    writer.name("apple")
    nullableSocialAccountItemDtoAdapter.toJson(writer, value_.apple)
    writer.name("twitter")
    nullableSocialAccountItemDtoAdapter.toJson(writer, value_.twitter)
    writer.name("telegram")
    nullableSocialAccountItemDtoAdapter.toJson(writer, value_.telegram)
    writer.endObject()
  }
}
