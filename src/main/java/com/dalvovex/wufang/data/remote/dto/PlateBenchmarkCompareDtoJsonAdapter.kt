/*
 * Converts PlateBenchmarkCompareDto to and from a JSON object whose seven keys all carry string
 * values, using one string adapter for all of them. fromJson walks the object once and records in
 * a bit mask which keys it saw. It then calls either the primary constructor or a reflective
 * default-argument constructor, which is looked up once and cached in constructorRef. toJson
 * always writes all seven keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateBenchmarkCompareDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateBenchmarkCompareDto>() {
  /**
   * The index of each name here is what selectName returns in fromJson, from 0 for "key" to 6 for
   * "relative_change_pp", so reordering it means reordering the when branches and mask bits too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "logo", "change_7d",
      "change_30d", "change_90d", "change_ytd", "relative_change_pp")

  /**
   * One adapter, requested under the first property's name, serves every property of this type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Concurrent first calls may each look the constructor up, but they store the same constructor,
   * so the race only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<PlateBenchmarkCompareDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PlateBenchmarkCompareDto)"

  /**
   * A JSON null for any known key throws the exception built by Util.unexpectedNull, naming both
   * the property and the JSON key; a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): PlateBenchmarkCompareDto {
    var key: String? = null
    var logo: String? = null
    var change7d: String? = null
    var change30d: String? = null
    var change90d: String? = null
    var changeYtd: String? = null
    var relativeChangePp: String? = null
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          // Bit i of the mask matches option index i, so 0x01 is "key" and 0x40 is
          // "relative_change_pp".
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo",
              reader)
          mask0 = mask0 and 0x02.inv()
        }
        2 -> {
          change7d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change7d",
              "change_7d", reader)
          mask0 = mask0 and 0x04.inv()
        }
        3 -> {
          change30d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change30d",
              "change_30d", reader)
          mask0 = mask0 and 0x08.inv()
        }
        4 -> {
          change90d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change90d",
              "change_90d", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          changeYtd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeYtd",
              "change_ytd", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          relativeChangePp = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("relativeChangePp", "relative_change_pp", reader)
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
    // Clearing seven low bits of -1 gives -128, so this holds only when every key appeared; if
    // only "logo" was missing, bit 0x02 stays set, mask0 is -126 and the reflective path runs. The
    // casts below cannot fail, because a cleared bit means the value was read and was not null.
    if (mask0 == -128) {
      // All properties are set, invoke the constructor directly.
      return PlateBenchmarkCompareDto(
        key = key as String,
        logo = logo as String,
        change7d = change7d as String,
        change30d = change30d as String,
        change90d = change90d as String,
        changeYtd = changeYtd as String,
        relativeChangePp = relativeChangePp as String
      )
    }
    // Some properties are missing, let the synthetic constructor apply their defaults.
    val localConstructor: Constructor<PlateBenchmarkCompareDto> = this.constructorRef
        ?: PlateBenchmarkCompareDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Kotlin's default-argument constructor substitutes a default for each parameter whose mask
    // bit is set, so the nulls passed for absent keys are not used, and the trailing null fills
    // the marker parameter.
    return localConstructor.newInstance(key, logo, change7d, change30d, change90d, changeYtd,
        relativeChangePp, mask0, null)
  }

  /**
   * A null value throws, so callers that need to write nulls must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PlateBenchmarkCompareDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("change_7d")
    stringAdapter.toJson(writer, value_.change7d)
    writer.name("change_30d")
    stringAdapter.toJson(writer, value_.change30d)
    writer.name("change_90d")
    stringAdapter.toJson(writer, value_.change90d)
    writer.name("change_ytd")
    stringAdapter.toJson(writer, value_.changeYtd)
    writer.name("relative_change_pp")
    stringAdapter.toJson(writer, value_.relativeChangePp)
    writer.endObject()
  }
}
