/*
 * Converts CountDataDto<E> to and from a JSON object with the keys "count" and "list", using a
 * nullable String adapter for count and a list adapter built from the single element type passed
 * in. fromJson records in a bit mask which keys were read. When both keys are present it calls the
 * constructor directly; otherwise it calls the defaults constructor by reflection, which is looked
 * up once and then kept in constructorRef. toJson writes both keys every time, null values
 * included.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountDataDtoJsonAdapter<E>(
  moshi: Moshi,
  types: Array<java.lang.reflect.Type>
) : JsonAdapter<CountDataDto<E>>() {
  init {
    // The one entry in types becomes E for the list adapter built below, so any other count is
    // rejected at construction.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [E], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("count", "list")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "count")

  private val nullableListOfENullableAnyAdapter:
      JsonAdapter<List<E>?> = moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(),
      "list")

  @Volatile
  private var constructorRef: Constructor<CountDataDto<E>>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CountDataDto").append(')') }

  override fun fromJson(reader: JsonReader): CountDataDto<E> {
    var count: String? = null
    var list: List<E>? = null
    // Each bit that is still set marks a property whose default value must be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          count = this.nullableStringAdapter.fromJson(reader)
          // Bit 0 stands for count and bit 1 for list; a key counts as present even when its JSON
          // value is null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          list = this.nullableListOfENullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 and clearing both low bits gives 0xfffffffc. If only "count" arrived, the
    // mask stays 0xfffffffe and the defaults path supplies list.
    if (mask0 == 0xfffffffc.toInt()) {
      return CountDataDto<E>(
          count = count,
          list = list
      )
    } else {
      // Missing properties: go through the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CountDataDto<E>> = this.constructorRef
          ?: (CountDataDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<CountDataDto<E>>)
              .also { this.constructorRef = it }
      // Each bit still set in mask0 tells the defaults constructor to use that property's declared
      // default instead of the argument passed.
      return localConstructor.newInstance(
          count,
          list,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CountDataDto<E>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    this.nullableStringAdapter.toJson(writer, value_.count)
    writer.name("list")
    this.nullableListOfENullableAnyAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
