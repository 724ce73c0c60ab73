/*
 * Converts SecurityDto to and from a JSON object with eleven snake_case keys, and reads and writes
 * every value through one shared nullable String adapter. Reading walks the object key by key and
 * clears a bit in an Int mask for each known key. It then calls the plain constructor if all
 * eleven keys arrived, or a defaults constructor found by reflection if any were missing. That
 * constructor is looked up once and cached in a volatile field. Writing puts each property under
 * its key in a fixed order and rejects a null DTO.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SecurityDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecurityDto>() {
  /**
   * A key's position in this list is the index selectName returns, the when branch taken, the mask
   * bit cleared and the constructor argument slot, so reordering or inserting a key must change
   * all four together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status_text", "passed_count",
      "total_count", "has_password", "password_strength", "password_strength_text",
      "password_changed_at", "has_mobile", "has_email", "has_wallet", "has_social_binding")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "statusText")

  @Volatile
  private var constructorRef: Constructor<SecurityDto>? = null

  /**
   * Capacity 33 is the exact length: 21 characters of prefix, 11 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SecurityDto").append(')') }

  override fun fromJson(reader: JsonReader): SecurityDto? {
    var statusText: String? = null
    var passedCount: String? = null
    var totalCount: String? = null
    var hasPassword: String? = null
    var passwordStrength: String? = null
    var passwordStrengthText: String? = null
    var passwordChangedAt: String? = null
    var hasMobile: String? = null
    var hasEmail: String? = null
    var hasWallet: String? = null
    var hasSocialBinding: String? = null
    // Starts with all 32 bits set. Bit i is cleared when key i is read, even if its JSON value is
    // null, so an explicit null is kept apart from an absent key.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one and its bit is simply
      // cleared again.
      when (reader.selectName(options)) {
        0 -> {
          statusText = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          passedCount = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          totalCount = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          hasPassword = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          passwordStrength = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          passwordStrengthText = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          passwordChangedAt = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          hasMobile = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          hasEmail = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          hasWallet = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          hasSocialBinding = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 is the mask with exactly the low eleven bits cleared, meaning every key was seen.
    // Example: if only status_text and has_email arrive, the mask ends as 0xfffffefe, which does
    // not match, so the else branch runs.
    if (mask == 0xfffff800.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SecurityDto(
        statusText = statusText,
        passedCount = passedCount,
        totalCount = totalCount,
        hasPassword = hasPassword,
        passwordStrength = passwordStrength,
        passwordStrengthText = passwordStrengthText,
        passwordChangedAt = passwordChangedAt,
        hasMobile = hasMobile,
        hasEmail = hasEmail,
        hasWallet = hasWallet,
        hasSocialBinding = hasSocialBinding
      )
    } else {
      // This constructor takes the eleven values, the mask and a trailing marker argument, and
      // fills each parameter whose mask bit is still set with its declared default. In the example
      // above, only statusText and hasEmail keep their parsed values. Concurrent first calls may
      // each do the lookup, and the last write stays.
      val localConstructor: Constructor<SecurityDto> = this.constructorRef ?:
          SecurityDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          statusText,
          passedCount,
          totalCount,
          hasPassword,
          passwordStrength,
          passwordStrengthText,
          passwordChangedAt,
          hasMobile,
          hasEmail,
          hasWallet,
          hasSocialBinding,
          mask,
          null
      )
    }
  }

  /**
   * Throws rather than writing JSON null for a null DTO, so callers that need null support wrap
   * the adapter with nullSafe(). Each property, null or not, goes to the string adapter under its
   * key, in the same order as the options list.
   */
  override fun toJson(writer: JsonWriter, `value_`: SecurityDto?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status_text")
    nullableStringAdapter.toJson(writer, value_.statusText)
    writer.name("passed_count")
    nullableStringAdapter.toJson(writer, value_.passedCount)
    writer.name("total_count")
    nullableStringAdapter.toJson(writer, value_.totalCount)
    writer.name("has_password")
    nullableStringAdapter.toJson(writer, value_.hasPassword)
    writer.name("password_strength")
    nullableStringAdapter.toJson(writer, value_.passwordStrength)
    writer.name("password_strength_text")
    nullableStringAdapter.toJson(writer, value_.passwordStrengthText)
    writer.name("password_changed_at")
    nullableStringAdapter.toJson(writer, value_.passwordChangedAt)
    writer.name("has_mobile")
    nullableStringAdapter.toJson(writer, value_.hasMobile)
    writer.name("has_email")
    nullableStringAdapter.toJson(writer, value_.hasEmail)
    writer.name("has_wallet")
    nullableStringAdapter.toJson(writer, value_.hasWallet)
    writer.name("has_social_binding")
    nullableStringAdapter.toJson(writer, value_.hasSocialBinding)
    writer.endObject()
  }
}
