/*
 * Converts UnlockActivityDto to and from JSON through per-type adapters taken from Moshi at
 * construction. fromJson reads names in any order, skips unknown ones, and throws on a null or
 * absent required field. A bit mask records whether unlock_value_rwa appeared, and that choice
 * picks either the plain constructor or a cached reflective one that applies its default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UnlockActivityDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnlockActivityDto>() {
  /**
   * The index of each name here is the case number selectName returns in fromJson, so this order
   * must match the when branches; -1 means the name is not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "display_date",
      "unlock_value", "unlock_value_rwa", "unlock_count", "is_today")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "unlockValueRwa")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "unlockCount")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isToday")

  @Volatile
  private var constructorRef: Constructor<UnlockActivityDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UnlockActivityDto").append(')') }

  override fun fromJson(reader: JsonReader): UnlockActivityDto {
    var date: String? = null
    var displayDate: String? = null
    var unlockValue: String? = null
    var unlockValueRwa: Double? = null
    var unlockCount: Int? = null
    var isToday: Boolean? = null
    // Starts with all bits set; a cleared bit marks a parameter whose value was read. Bit 3 (0x8)
    // stands for unlockValueRwa, the fourth constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> displayDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayDate",
            "display_date", reader)
        2 -> unlockValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unlockValue",
            "unlock_value", reader)
        3 -> {
          unlockValueRwa = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> unlockCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unlockCount",
            "unlock_count", reader)
        5 -> isToday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isToday",
            "is_today", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff7 only when bit 3 was cleared, that is, when unlock_value_rwa
    // appeared. Every parameter then has an explicit value, so the plain constructor is called
    // with no defaults.
    if (mask0 == 0xfffffff7.toInt()) {
      return UnlockActivityDto(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        displayDate = displayDate ?: throw Util.missingProperty("displayDate", "display_date",
            reader),
        unlockValue = unlockValue ?: throw Util.missingProperty("unlockValue", "unlock_value",
            reader),
        unlockCount = unlockCount ?: throw Util.missingProperty("unlockCount", "unlock_count",
            reader),
        isToday = isToday ?: throw Util.missingProperty("isToday", "is_today", reader),
        unlockValueRwa = unlockValueRwa
      )
    }
    // Otherwise the Kotlin defaults constructor is used. Its extra Int takes the mask, and each
    // set bit (here bit 3) makes it apply the declared default of null; the trailing marker
    // argument is passed as null.
    @Suppress("DEPRECATION_ERROR")
    val localConstructor: Constructor<UnlockActivityDto> = this.constructorRef ?:
        UnlockActivityDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        date ?: throw Util.missingProperty("date", "date", reader),
        displayDate ?: throw Util.missingProperty("displayDate", "display_date", reader),
        unlockValue ?: throw Util.missingProperty("unlockValue", "unlock_value", reader),
        unlockValueRwa,
        unlockCount ?: throw Util.missingProperty("unlockCount", "unlock_count", reader),
        isToday ?: throw Util.missingProperty("isToday", "is_today", reader),
        mask0,
        null
    )
  }

  /**
   * Refuses a null value instead of writing JSON null; callers that need null output wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UnlockActivityDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("display_date")
    stringAdapter.toJson(writer, value_.displayDate)
    writer.name("unlock_value")
    stringAdapter.toJson(writer, value_.unlockValue)
    writer.name("unlock_value_rwa")
    nullableDoubleAdapter.toJson(writer, value_.unlockValueRwa)
    writer.name("unlock_count")
    intAdapter.toJson(writer, value_.unlockCount)
    writer.name("is_today")
    booleanAdapter.toJson(writer, value_.isToday)
    writer.endObject()
  }
}
