/*
 * Reads and writes WhaleAssetClassesDto with Moshi, and each entry of list goes through the
 * WhaleAssetClassDto adapter that Moshi resolves for the element type. fromJson uses the same mask
 * scheme as the single-entry adapter, here over four properties, and picks the plain or the
 * reflective default-filling constructor once the object closes. toJson writes the four names in
 * options order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WhaleAssetClassesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WhaleAssetClassesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("address", "total_value_usd",
      "total_value_display", "list")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "totalValueUsd")

  /**
   * This is built from the parameterized type List<WhaleAssetClassDto>, so Moshi returns a
   * collection adapter and chooses the element adapter itself.
   */
  private val listOfWhaleAssetClassDtoAdapter: JsonAdapter<List<WhaleAssetClassDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WhaleAssetClassDto::class.java), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<WhaleAssetClassesDto>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WhaleAssetClassesDto").append(')') }

  public override fun fromJson(reader: JsonReader): WhaleAssetClassesDto {
    var address: String? = null
    var totalValueUsd: Double? = null
    var totalValueDisplay: String? = null
    // This stays nullable while reading, but a list that is present in the JSON can never be left
    // null, because of the check in case 3.
    var list: List<WhaleAssetClassDto>? = null
    // Each cleared bit marks a property read from JSON; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          totalValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          totalValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // A JSON null for list throws, because the property is non-null. A missing list instead
          // leaves bit 3 set and falls back to emptyList().
          list = listOfWhaleAssetClassDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with the low four bits cleared, meaning all four names were read, and the cast
    // holds because case 3 never leaves list null. For example, JSON holding only address gives a
    // mask of -2, so the reflective path sets both totals to null and list to emptyList().
    if (mask0 == -16) {
      return WhaleAssetClassesDto(
          address = address,
          totalValueUsd = totalValueUsd,
          totalValueDisplay = totalValueDisplay,
          list = list as List<WhaleAssetClassDto>
      )
    } else {
      // The constructor takes four values, the mask and a null marker, and is looked up once and
      // then cached, as in the single-entry adapter.
      val localConstructor: Constructor<WhaleAssetClassesDto> = this.constructorRef
          ?: WhaleAssetClassesDto::class.java.getDeclaredConstructor(String::class.java,
              Double::class.javaObjectType, String::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          address,
          totalValueUsd,
          totalValueDisplay,
          list,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WhaleAssetClassesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("total_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.totalValueUsd)
    writer.name("total_value_display")
    nullableStringAdapter.toJson(writer, value_.totalValueDisplay)
    writer.name("list")
    // list is non-null on the data class, so it is always written as a JSON array; an empty list
    // becomes [].
    listOfWhaleAssetClassDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
