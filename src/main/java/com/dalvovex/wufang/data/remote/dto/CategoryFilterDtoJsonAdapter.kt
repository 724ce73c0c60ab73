/*
 * Reads and writes CategoryFilterDto as a five-key JSON object, with separate Moshi adapters for
 * the untyped id, the three strings and the int. fromJson records in a bit mask which keys it saw,
 * then calls the primary constructor when all five arrived, or otherwise a reflective defaults
 * constructor that fills absent properties from their declared defaults. toJson writes every
 * property in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryFilterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryFilterDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "key", "name",
      "selected")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "selected")

  /**
   * The defaults constructor is looked up on first need and cached here; volatile so a reference
   * stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<CategoryFilterDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CategoryFilterDto").append(')') }

  override fun fromJson(reader: JsonReader): CategoryFilterDto {
    var id: Any? = null
    var value: String? = null
    var key: String? = null
    var name: String? = null
    // Starts at 0, not null, because it is passed to a primitive int parameter of the reflective
    // constructor even when the key is absent.
    var selected: Int? = 0
    // All bits start set; bit n stands for the n-th option and is cleared once that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          // The key may be absent, but an explicit JSON null is rejected for the non-null String
          // and Int properties.
          value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          selected = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
          mask0 = mask0 and (0x10.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value has exactly the five low bits cleared, meaning every key was present. Example: if
    // only selected is missing, mask0 ends as 0xfffffff0 and the else branch runs.
    if (mask0 == 0xffffffe0.toInt()) {
      return CategoryFilterDto(
        id = id,
        value = value!!,
        key = key!!,
        name = name!!,
        selected = selected!!,
      )
    } else {
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<CategoryFilterDto> =
          this.constructorRef ?:
          CategoryFilterDto::class.java.getDeclaredConstructor(Any::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Set bits in mask0 tell the constructor which arguments to replace with defaults, so the
      // null strings passed for absent keys are not stored.
      return localConstructor.newInstance(id, value, key, name, selected, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CategoryFilterDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableAnyAdapter.toJson(writer, value_.id)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("selected")
    intAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
