/*
 * Reads and writes DashboardModuleListDto as a JSON object with count and list keys, and the list
 * items go through the module adapter that Moshi supplies. The keys that are seen are tracked in a
 * bitmask. An absent count then falls back to zero and an absent list to an empty list, through
 * the defaulting constructor. Unknown keys are skipped, and a repeated key keeps its last value.
 * Writing always emits both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class DashboardModuleListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardModuleListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val listOfDashboardModuleDtoAdapter: JsonAdapter<List<DashboardModuleDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DashboardModuleDto::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<DashboardModuleListDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DashboardModuleListDto").append(')') }

  override fun fromJson(reader: JsonReader): DashboardModuleListDto {
      var count: Int? = 0
      var list: List<DashboardModuleDto>? = null
      // For {"list": []} only bit 1 is cleared, leaving 0xfffffffd. Bit 0 stays set, so the
      // constructor below substitutes count = 0.
      var _mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
              count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                  reader)
              _mask0 = _mask0 and 0xfffffffe.toInt()
          }
          1 -> {
              // A JSON null for list throws instead of becoming an empty list; only a missing key
              // gets the default.
              list = listOfDashboardModuleDtoAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("list", "list", reader)
              _mask0 = _mask0 and 0xfffffffd.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      if (_mask0 == 0xfffffffc.toInt()) {
        return DashboardModuleListDto(
          count = count!!,
          list = list!!,
        )
      } else {
        // The trailing Int and marker parameters are the bitmask and a placeholder that Kotlin
        // adds to constructors with default arguments; the placeholder is passed null below.
        val localConstructor: Constructor<DashboardModuleListDto> = this.constructorRef ?:
            DashboardModuleListDto::class.java.getDeclaredConstructor(Int::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        return localConstructor.newInstance(
          count,
          list,
          _mask0,
          null,
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: DashboardModuleListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("list")
    listOfDashboardModuleDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
