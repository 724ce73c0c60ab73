/*
 * Converts JSON objects to and from ReportIndexDto, mapping the snake_case keys to properties.
 * Reading matches each key against a fixed option list and passes its value to an adapter that
 * Moshi provides when this adapter is built. It also records in a bit mask which keys were seen.
 * When all three keys appear, the primary constructor runs directly; otherwise a reflective
 * constructor that takes the mask fills the missing properties with their declared defaults.
 * Writing emits all three keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
public class ReportIndexDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportIndexDto>() {
  /**
   * The key order fixes the indices that selectName returns: 0 for tabs, 1 for frequency_options
   * and 2 for updated_at, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tabs", "frequency_options",
      "updated_at")

  private val listOfReportTabDtoAdapter: JsonAdapter<List<ReportTabDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReportTabDto::class.java), emptySet(),
      "tabs")

  private val listOfReportFilterOptionDtoAdapter: JsonAdapter<List<ReportFilterOptionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReportFilterOptionDto::class.java),
      emptySet(), "frequencyOptions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "updatedAt")

  /**
   * The defaults constructor is cached after the first lookup; Volatile lets a constructor stored
   * by one thread be seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ReportIndexDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReportIndexDto").append(')') }

  public override fun fromJson(reader: JsonReader): ReportIndexDto {
    var tabs: List<ReportTabDto>? = null
    var frequencyOptions: List<ReportFilterOptionDto>? = null
    var updatedAt: String? = null
    // All bits start set, and each key read clears its own bit (bit 0 tabs, bit 1
    // frequency_options, bit 2 updated_at), so a bit still set marks a property to default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null under a known key throws instead of falling back to the default.
          tabs = listOfReportTabDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
              "tabs", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          frequencyOptions = listOfReportFilterOptionDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("frequencyOptions", "frequency_options", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
              "updated_at", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all clear. For example, when only tabs is read, mask0 is
    // 0xfffffffe, so bits 1 and 2 stay set and the else branch gives frequencyOptions an empty
    // list and updatedAt an empty string.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters were present
      @Suppress("UNCHECKED_CAST")
      ReportIndexDto(
        tabs = tabs!!,
        frequencyOptions = frequencyOptions!!,
        updatedAt = updatedAt!!
      )
    } else {
      // Reflection with default parameter values
      var localConstructor: Constructor<ReportIndexDto>? = constructorRef
      if (localConstructor == null) {
        // The lookup signature is the three properties, then the int mask, then the marker type
        // that Kotlin adds to constructors with default arguments.
        localConstructor = ReportIndexDto::class.java.getDeclaredConstructor(List::class.java,
            List::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      localConstructor.newInstance(
          tabs,
          frequencyOptions,
          updatedAt,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ReportIndexDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value equals the default.
    writer.beginObject()
    writer.name("tabs")
    listOfReportTabDtoAdapter.toJson(writer, value_.tabs)
    writer.name("frequency_options")
    listOfReportFilterOptionDtoAdapter.toJson(writer, value_.frequencyOptions)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
