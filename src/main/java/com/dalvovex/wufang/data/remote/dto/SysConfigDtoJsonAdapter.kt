/*
 * Reads and writes SysConfigDto as a JSON object of four string fields. Each field is optional on
 * input but may not be JSON null when present. fromJson records in a bitmask which fields arrived.
 * If all four did, it calls the constructor directly. Otherwise it calls the defaults-applying
 * constructor found by reflection and kept in constructorRef, so later calls skip the lookup.
 * toJson always writes all four fields.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SysConfigDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SysConfigDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("about_us", "terms_of_use",
      "privacy_policy", "contact_us")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "about_us")

  @Volatile
  private var constructorRef: Constructor<SysConfigDto>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SysConfigDto").append(')') }

  public override fun fromJson(reader: JsonReader): SysConfigDto {
    var aboutUs: String? = null
    var termsOfUse: String? = null
    var privacyPolicy: String? = null
    var contactUs: String? = null
    // Starts with every bit set. Bits 0 to 3 are cleared as about_us, terms_of_use, privacy_policy
    // and contact_us are read. A bit still set tells the defaults constructor to use that
    // parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // JSON null is refused even though the property has a default, because the property type
          // is non-null.
          aboutUs = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("about_us", "about_us", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          termsOfUse = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("terms_of_use", "terms_of_use", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          privacyPolicy = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacy_policy", "privacy_policy", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          contactUs = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contact_us", "contact_us", reader)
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
    // Reading all four fields clears the low four bits, turning -1 (0xffffffff) into 0xfffffff0.
    // For example, reading only about_us and contact_us leaves 0xfffffff6. Bits 1 and 2 are still
    // set, so terms_of_use and privacy_policy take their empty-string defaults on the reflective
    // path.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SysConfigDto(
          about_us = aboutUs as String,
          terms_of_use = termsOfUse as String,
          privacy_policy = privacyPolicy as String,
          contact_us = contactUs as String
      )
    }
    // Reflectively invoke the synthetic defaults constructor, which will apply the defaults from
    // the Kotlin class `SysConfigDto`
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<SysConfigDto> = this.constructorRef ?:
        SysConfigDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Missing fields are passed as null. The constructor ignores them because their mask bits are
    // set. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        aboutUs,
        termsOfUse,
        privacyPolicy,
        contactUs,
        mask,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * All four fields are always written, including default empty strings, so reading the output
   * back takes the direct-constructor path.
   */
  public override fun toJson(writer: JsonWriter, value_: SysConfigDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("about_us")
    stringAdapter.toJson(writer, value_.about_us)
    writer.name("terms_of_use")
    stringAdapter.toJson(writer, value_.terms_of_use)
    writer.name("privacy_policy")
    stringAdapter.toJson(writer, value_.privacy_policy)
    writer.name("contact_us")
    stringAdapter.toJson(writer, value_.contact_us)
    writer.endObject()
  }
}
