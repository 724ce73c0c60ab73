/*
 * Converts PlateKpiItemDto to and from a JSON object keyed label, value, change_text, change_dir
 * and id. fromJson reads keys in any order into locals and marks each one seen in a bit mask. The
 * mask then picks either the plain constructor or a reflected defaults constructor that fills
 * absent fields. toJson writes all five keys in a fixed order through the same two adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "RedundantVisibilityModifier")
public class PlateKpiItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateKpiItemDto>() {
  /**
   * selectName returns the position in this list, so the when branches in fromJson rely on this
   * order: label 0, value 1, change_text 2, change_dir 3, id 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value",
      "change_text", "change_dir", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  /**
   * value is the only key read through this adapter and the only one whose result is not checked
   * for null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "value")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PlateKpiItemDto").append(')') }

  /**
   * Looked up on the first read that misses a key, then reused; concurrent first reads may each
   * look it up before one stores it.
   */
  @Volatile
  private var constructorRef: Constructor<PlateKpiItemDto>? = null

  public override fun fromJson(reader: JsonReader): PlateKpiItemDto {
    var label: String? = null
    var value_: Any? = null
    var changeText: String? = null
    var changeDir: String? = null
    var id: String? = null
    // All bits start set; each key seen clears its own bit, from bit 0 for label to bit 4 for id.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null here throws JsonDataException, while a missing key only leaves
          // its bit set.
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          value_ = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          changeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeText",
              "change_text", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          changeDir = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeDir",
              "change_dir", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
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
    // Example: if only label and id arrive, mask0 goes from -1 to 0xfffffffe, then to 0xffffffee.
    // That is not 0xffffffe0, so the reflected path runs, and bits 1 to 3 make it use defaults for
    // value, changeText and changeDir.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PlateKpiItemDto(
        label = label!!,
        value = value_,
        changeText = changeText!!,
        changeDir = changeDir!!,
        id = id!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (invoked when one or more defaults is set)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PlateKpiItemDto::class.java.getDeclaredConstructor(String::class.java, Any::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask, then a null for the marker
      // parameter.
      return localConstructor.newInstance(
        label,
        value_,
        changeText,
        changeDir,
        id,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PlateKpiItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("value")
    nullableAnyAdapter.toJson(writer, value_.value)
    writer.name("change_text")
    stringAdapter.toJson(writer, value_.changeText)
    writer.name("change_dir")
    stringAdapter.toJson(writer, value_.changeDir)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
