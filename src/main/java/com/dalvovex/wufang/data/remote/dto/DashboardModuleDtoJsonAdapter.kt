/*
 * Converts between JSON objects and DashboardModuleDto: the module_title and groups keys are read
 * and written, and each value is handed to an adapter obtained from the supplied Moshi instance.
 * While reading, a bitmask records which keys were present. When both were seen, the data class
 * constructor is called directly. Otherwise a constructor found by reflection is called, so that
 * the missing properties take their declared defaults. Writing always emits both keys in the same
 * order.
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
class DashboardModuleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardModuleDto>() {
  /**
   * The order matters here: selectName returns 0 for module_title and 1 for groups, and these
   * indexes match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("module_title", "groups")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleTitle")

  private val listOfDashboardGroupDtoAdapter: JsonAdapter<List<DashboardGroupDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DashboardGroupDto::class.java),
      emptySet(), "groups")

  /**
   * Holds the default-argument constructor, which is looked up on the first read that lacks a key
   * and reused afterwards. It is volatile, so a value stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<DashboardModuleDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DashboardModuleDto").append(')') }

  override fun fromJson(reader: JsonReader): DashboardModuleDto {
      var moduleTitle: String? = null
      var groups: List<DashboardGroupDto>? = null
      // All bits start set and each key that is read clears its own bit. A bit still set when the
      // constructor is called tells it to use that parameter's default.
      var _mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
              // An explicit JSON null fails with an error naming both the property and the key;
              // only an absent key falls back to a default.
              moduleTitle = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("moduleTitle", "module_title", reader)
              _mask0 = _mask0 and 0xfffffffe.toInt()
          }
          1 -> {
              groups = listOfDashboardGroupDtoAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("groups", "groups", reader)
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
      // When both keys were read, -1 and 0xfffffffe and 0xfffffffd gives 0xfffffffc, so both
      // locals were assigned and the !! casts hold.
      if (_mask0 == 0xfffffffc.toInt()) {
        return DashboardModuleDto(
          moduleTitle = moduleTitle!!,
          groups = groups!!,
        )
      } else {
        val localConstructor: Constructor<DashboardModuleDto> = this.constructorRef ?:
            DashboardModuleDto::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
          moduleTitle,
          groups,
          _mask0,
          null,
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: DashboardModuleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("module_title")
    stringAdapter.toJson(writer, value_.moduleTitle)
    writer.name("groups")
    listOfDashboardGroupDtoAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
