/*
 * A Moshi adapter that turns a four-field JSON object into CoinInvestmentAiCaseDto and back, with
 * the three text fields sharing one String adapter and sources using a List<String> adapter.
 * fromJson records in a bitmask which keys arrived, then calls the plain constructor when all of
 * them did and a cached reflective default-filling constructor otherwise.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinInvestmentAiCaseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CoinInvestmentAiCaseDto>() {
  /**
   * selectName returns the index of a name in this list, and that index is what the when branches
   * below match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "detail", "sources",
      "confidence")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "sources")

  /**
   * Set on the first object that is missing a key; if threads race, the lookup just runs more than
   * once.
   */
  @Volatile
  private var constructorRef: Constructor<CoinInvestmentAiCaseDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CoinInvestmentAiCaseDto").append(')') }

  override fun fromJson(reader: JsonReader): CoinInvestmentAiCaseDto {
    var title: String? = null
    var detail: String? = null
    var sources: List<String>? = null
    var confidence: String? = null
    // Starts with all bits set, and each read clears title 1, detail 2, sources 4 or confidence 8,
    // so any bit still set marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail", "detail",
                reader)
            mask0 = mask0 and 2.inv()
        }
        2 -> {
            sources = listOfStringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("sources", "sources", reader)
            mask0 = mask0 and 4.inv()
        }
        3 -> {
            confidence = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("confidence", "confidence", reader)
            mask0 = mask0 and 8.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with the low four bits cleared, meaning every key was read. With only title and
    // sources read the mask is -6, so the else branch runs.
    if (mask0 == -16) {
      return CoinInvestmentAiCaseDto(
        title = title!!,
        detail = detail!!,
        sources = sources!!,
        confidence = confidence!!
      )
    } else {
      // Kotlin's synthetic constructor takes the mask and a marker after the real parameters and
      // applies defaults wherever a bit is set, ignoring the nulls passed in those slots.
      val localConstructor: Constructor<CoinInvestmentAiCaseDto> = this.constructorRef ?:
          CoinInvestmentAiCaseDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        title,
        detail,
        sources,
        confidence,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CoinInvestmentAiCaseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.name("sources")
    listOfStringAdapter.toJson(writer, value_.sources)
    writer.name("confidence")
    stringAdapter.toJson(writer, value_.confidence)
    writer.endObject()
  }
}
