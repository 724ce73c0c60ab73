/*
 * Reads and writes OrgEntityDto JSON, mapping "one_liner" to oneLiner. fromJson records in a
 * bitmask which of the five fields appeared. When all five appear, it calls the primary
 * constructor. Otherwise it passes the mask to the Kotlin synthetic defaults constructor, which is
 * looked up once by reflection and cached, so absent fields take their declared defaults. toJson
 * always writes all five fields in declaration order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrgEntityDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrgEntityDto>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "name", "logo", "one_liner", "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  @Volatile
  private var constructorRef: Constructor<OrgEntityDto>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OrgEntityDto").append(')') }

  public override fun fromJson(reader: JsonReader): OrgEntityDto {
    var id: Int = 0
    var name: String? = null
    var logo: String? = null
    var oneLiner: String? = null
    var url: String? = null
    // Every bit starts set, and bit n is cleared when field n, in options order, is read. A bit
    // left set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null field fails here instead of falling back to the
          // default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          oneLiner = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("oneLiner", "one_liner", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing the five low bits of -1 gives 0xffffffe0. For example, JSON lacking only logo
    // leaves bit 2 set, giving 0xffffffe4, so it takes the reflective path.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OrgEntityDto(
          id = id,
          name = name as String,
          logo = logo as String,
          oneLiner = oneLiner as String,
          url = url,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OrgEntityDto> = this.constructorRef ?:
          OrgEntityDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Unread fields pass null or 0 here, and the constructor replaces them with defaults because
      // their mask bits are set. The trailing null fills the marker slot.
      return localConstructor.newInstance(
          id,
          name,
          logo,
          oneLiner,
          url,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: OrgEntityDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("one_liner")
    stringAdapter.toJson(writer, value_.oneLiner)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
