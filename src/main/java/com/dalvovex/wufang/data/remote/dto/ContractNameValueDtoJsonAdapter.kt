/*
 * Converts JSON objects keyed name, value and icon to ContractNameValueDto and back, using one
 * nullable string adapter for all three fields. fromJson records in a bit mask whether icon
 * appeared. It then builds the object either directly or through a cached reflective constructor,
 * which leaves a missing icon to the class's own default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContractNameValueDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContractNameValueDto>() {
      /**
       * selectName returns a key's index in this order, so branches 0, 1 and 2 in fromJson must
       * stay aligned with it; any other key yields -1.
       */
      private val options: JsonReader.Options =
          JsonReader.Options.of("name",
          "value",
          "icon")

      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "name")

      /**
       * Looked up on the first object that lacks icon, then reused; volatile lets a constructor
       * stored by one thread be seen by other threads.
       */
      @Volatile
      private var constructorRef: Constructor<ContractNameValueDto>? = null

      override fun toString(): String = buildString(42) {
          append("GeneratedJsonAdapter(").append("ContractNameValueDto").append(')') }

      override fun fromJson(reader: JsonReader): ContractNameValueDto {
        var name: String? = null
        var value_: String? = null
        var icon: String? = null
        // All bits set means every defaultable argument is still missing; only bit 2, for icon, is
        // ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
            0 -> {
              name = this.nullableStringAdapter.fromJson(reader)
            }
            1 -> {
              value_ = this.nullableStringAdapter.fromJson(reader)
            }
            2 -> {
              // icon
              icon = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x0004.inv()
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // 0xfffffffb is -1 with bit 2 cleared, so it means icon appeared, even as an explicit
        // null; with icon absent the mask stays -1 and the reflective branch runs.
        if (mask0 == 0xfffffffb.toInt()) {
          return ContractNameValueDto(
              name = name,
              value = value_,
              icon = icon
          )
        } else {
          val localConstructor: Constructor<ContractNameValueDto> = this.constructorRef ?:
              ContractNameValueDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          return localConstructor.newInstance(
              name,
              value_,
              icon,
              mask0,
              null
          )
        }
      }

      override fun toJson(writer: JsonWriter, value_: ContractNameValueDto?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("value")
        this.nullableStringAdapter.toJson(writer, value_.value)
        writer.name("icon")
        this.nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
      }
    }
