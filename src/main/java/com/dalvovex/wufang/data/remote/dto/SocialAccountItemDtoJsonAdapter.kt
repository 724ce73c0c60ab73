/*
 * Maps SocialAccountItemDto to and from a JSON object with the keys label, icon, is_bound, account
 * and display_name, all handled by one nullable String adapter. Reading records each known key in
 * an Int mask. If all five keys were present, it calls the plain constructor; otherwise it uses a
 * cached reflective defaults constructor that fills in the missing values. Unknown keys are
 * skipped, and writing puts the five keys out in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SocialAccountItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SocialAccountItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "icon", "is_bound",
      "account", "display_name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  @Volatile
  private var constructorRef: Constructor<SocialAccountItemDto>? = null

  /**
   * 42 is the exact length of the result: 21 characters of prefix, 20 for the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SocialAccountItemDto").append(')') }

  override fun fromJson(reader: JsonReader): SocialAccountItemDto? {
    var label: String? = null
    var icon: String? = null
    var isBound: String? = null
    var account: String? = null
    var displayName: String? = null
    // Bit i (0 to 4) is cleared when the key at options index i is read, whether its value is null
    // or not.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          icon = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          isBound = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          account = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are all cleared. Example: a payload with only label and
    // is_bound leaves the mask at 0xfffffffa, so icon, account and displayName take their null
    // defaults through the else branch.
    if (mask == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SocialAccountItemDto(
        label = label,
        icon = icon,
        isBound = isBound,
        account = account,
        displayName = displayName
      )
    } else {
      // The constructor is cached after the first miss. Concurrent first calls may each look it
      // up, and the last assignment stays.
      val localConstructor: Constructor<SocialAccountItemDto> = this.constructorRef ?:
          SocialAccountItemDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          label,
          icon,
          isBound,
          account,
          displayName,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: SocialAccountItemDto?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("is_bound")
    nullableStringAdapter.toJson(writer, value_.isBound)
    writer.name("account")
    nullableStringAdapter.toJson(writer, value_.account)
    writer.name("display_name")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.endObject()
  }
}
