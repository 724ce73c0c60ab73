/*
 * Converts WalletListTabDto to and from a JSON object with eight fields, using Moshi's String, Int
 * and Boolean adapters for the values. fromJson matches each name against a fixed option list and
 * records in a bit mask which of the eight fields appeared. It then builds the object directly
 * when all eight appeared, or otherwise through a reflectively found constructor that takes the
 * mask. toJson writes all eight fields in one fixed order, and the cached constructor is the only
 * field that changes between calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletListTabDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletListTabDto>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so reordering this
   * list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "code", "value", "name",
      "title", "label", "count", "selected")

  /**
   * One String adapter serves all six text fields, for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "selected")

  @Volatile
  private var constructorRef: Constructor<WalletListTabDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WalletListTabDto)"

  override fun fromJson(reader: JsonReader): WalletListTabDto {
    var key: String? = null
    var code: String? = null
    var value_: String? = null
    var name: String? = null
    var title: String? = null
    var label: String? = null
    // Count and selected start from placeholders rather than null because the reflective path
    // passes them to primitive int and boolean parameters, where null could not be unboxed; when
    // the field is absent, its mask bit tells the constructor to ignore the placeholder.
    var count: Int? = 0
    var selected: Boolean? = false
    // All bits start set and each field read clears its own bit, from 0x1 for key up to 0x80 for
    // selected, so a low bit still set afterwards means that field was missing.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null makes the String adapter return null, which becomes a JsonDataException
          // naming the property and its JSON key; every branch below handles null the same way.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask = mask and 0x00000040.inv()
        }
        7 -> {
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
          mask = mask and 0x00000080.inv()
        }
      }
    }
    reader.endObject()
    // Only when all eight low bits are cleared were all fields present; JSON with just key and
    // count leaves mask 0xFFFFFFBE and takes the reflective branch.
    if (mask == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WalletListTabDto(
        key = key!!,
        code = code!!,
        value = value_!!,
        name = name!!,
        title = title!!,
        label = label!!,
        count = count!!,
        selected = selected!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletListTabDto> = this.constructorRef ?:
          WalletListTabDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Fields still null or at their placeholder are passed as they are, the mask marks which of
      // them the constructor replaces with its own defaults, and the final null fills the marker
      // parameter.
      return localConstructor.newInstance(
        key,
        code,
        value_,
        name,
        title,
        label,
        count,
        selected,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WalletListTabDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, even one holding a default, in the same order as the option list.
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
