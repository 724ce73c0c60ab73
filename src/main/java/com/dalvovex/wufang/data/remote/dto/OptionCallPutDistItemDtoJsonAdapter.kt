/*
 * Converts between a six-key JSON object and OptionCallPutDistItemDto in both directions with
 * Moshi. fromJson matches each key against a fixed options table and decodes it with a String
 * adapter or a shared nullable Double adapter. It also records in a bit mask which keys appeared.
 * The mask decides whether the object is built with the plain constructor or with a reflective
 * defaults constructor, which is found once and then cached. toJson writes all six keys in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionCallPutDistItemDtoJsonAdapter (
    moshi: Moshi
) : JsonAdapter<OptionCallPutDistItemDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "call",
        "put", "total", "put_call", "price")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "date")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "call")

    @Volatile
    private var constructorRef: Constructor<OptionCallPutDistItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OptionCallPutDistItemDto)"

    override fun fromJson(reader: JsonReader): OptionCallPutDistItemDto? {
      var date: String? = null
      var call: Double? = null
      var put: Double? = null
      var total: Double? = null
      var putCall: Double? = null
      var price: Double? = null
      // Each bit starts set and is cleared when its key is read, bit 0 for date through bit 5 for
      // price; a key given as JSON null still clears its bit, and a repeated key overwrites the
      // earlier value.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            date = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (0xfffffffe).toInt()
          }
          1 -> {
            call = nullableDoubleAdapter.fromJson(reader)
            mask0 = mask0 and (0xfffffffd).toInt()
          }
          2 -> {
            put = nullableDoubleAdapter.fromJson(reader)
            mask0 = mask0 and (0xfffffffb).toInt()
          }
          3 -> {
            total = nullableDoubleAdapter.fromJson(reader)
            mask0 = mask0 and (0xfffffff7).toInt()
          }
          4 -> {
            putCall = nullableDoubleAdapter.fromJson(reader)
            mask0 = mask0 and (0xffffffef).toInt()
          }
          5 -> {
            price = nullableDoubleAdapter.fromJson(reader)
            mask0 = mask0 and (0xffffffdf).toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // True only when the low six bits are all cleared, meaning every key appeared. Example:
      // {"date":"d","call":1.0} leaves mask0 at 0xfffffffc, so the else branch runs and the
      // still-set bits for put, total, putCall and price make the constructor use their defaults.
      return if (mask0 == 0xffffffc0.toInt()) {
        // All parameters with defaults are non-null, constructor is synthetic, so
        // will be faster to access constructor directly
        OptionCallPutDistItemDto(
        date = date,
        call = call,
        put = put,
        total = total,
        putCall = putCall,
        price = price,
        )
      } else {
        val localConstructor: Constructor<OptionCallPutDistItemDto> = this.constructorRef ?:
            OptionCallPutDistItemDto::class.java.getDeclaredConstructor(String::class.java,
            Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
        localConstructor.newInstance(
        date,
        call,
        put,
        total,
        putCall,
        price,
        mask0,
        null
        )
      }
    }

    /**
     * Throws on a null value_ unless the adapter is wrapped with nullSafe(); null properties go
     * through the nullable adapters, and the writer's null-serialization setting decides how they
     * appear.
     */
    override fun toJson(writer: JsonWriter, value_: OptionCallPutDistItemDto?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("date")
      nullableStringAdapter.toJson(writer, value_.date)
      writer.name("call")
      nullableDoubleAdapter.toJson(writer, value_.call)
      writer.name("put")
      nullableDoubleAdapter.toJson(writer, value_.put)
      writer.name("total")
      nullableDoubleAdapter.toJson(writer, value_.total)
      writer.name("put_call")
      nullableDoubleAdapter.toJson(writer, value_.putCall)
      writer.name("price")
      nullableDoubleAdapter.toJson(writer, value_.price)
      writer.endObject()
    }
}
