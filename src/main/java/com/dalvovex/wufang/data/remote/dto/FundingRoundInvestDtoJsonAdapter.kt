/*
 * Converts FundingRoundInvestDto to and from a JSON object whose four keys, "invest_id", "name",
 * "logo" and "type", are all strings. fromJson reads the known keys into locals and records which
 * were seen in mask0. It then builds the object directly when all four arrived, or through a
 * cached reflective defaults constructor otherwise. toJson writes all four keys back in the same
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FundingRoundInvestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FundingRoundInvestDto>() {
  /**
   * A key's position in this list is both its case number in fromJson and the bit it clears in
   * mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("invest_id", "name", "logo",
      "type")

  /**
   * One adapter serves all four fields; JSON null results are rejected in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "investId")

  @Volatile
  private var constructorRef: Constructor<FundingRoundInvestDto>? = null

  /**
   * 43 is 21 for "GeneratedJsonAdapter(" plus 21 for the class name plus 1 for ")".
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FundingRoundInvestDto").append(')') }

  override fun fromJson(reader: JsonReader): FundingRoundInvestDto {
    var investId: String? = null
    var name: String? = null
    var logo: String? = null
    var type: String? = null
    // A set bit n means parameter n was not read and should take its default, which here is the
    // empty string.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            investId = stringAdapter.fromJson(reader)
            if (investId == null) {
                // A JSON null that is present is an error, unlike a missing key, which falls back
                // to "".
                throw Util.unexpectedNull("investId", "invest_id", reader)
            }
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            logo = stringAdapter.fromJson(reader)
            if (logo == null) {
                throw Util.unexpectedNull("logo", "logo", reader)
            }
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            type = stringAdapter.fromJson(reader)
            if (type == null) {
                throw Util.unexpectedNull("type", "type", reader)
            }
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0–3 are all cleared. For example, an object holding only "name" and
    // "logo" leaves bits 0 and 3 set, so mask0 = 0xfffffff9 and the reflective path fills investId
    // and type with "".
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FundingRoundInvestDto(
        investId = investId!!,
        name = name!!,
        logo = logo!!,
        type = type!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (once)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FundingRoundInvestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Storing the constructor lets later calls skip the getDeclaredConstructor lookup.
          this.constructorRef = it
        }
      return localConstructor.newInstance(
        investId,
        name,
        logo,
        type,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FundingRoundInvestDto?) {
    // A null value is refused rather than written; wrap the adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invest_id")
    stringAdapter.toJson(writer, value_.investId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
