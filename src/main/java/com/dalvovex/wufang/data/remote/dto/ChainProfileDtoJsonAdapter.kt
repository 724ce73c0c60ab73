/*
 * Converts ChainProfileDto to and from JSON by handing each field to a sub-adapter obtained from
 * Moshi at construction. fromJson walks the object's keys and records which of the three fields
 * appeared in a bitmask. If all three were present, it builds the object with the plain
 * constructor. Otherwise it uses a cached reflective constructor that fills the missing fields
 * with their declared defaults. toJson writes all three fields in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainProfileDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChainProfileDto>() {
  /**
   * The order here fixes the selectName results 0, 1 and 2 that fromJson switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section",
      "chain_name", "cards")

  private val nullableChainSectionDtoAdapter: JsonAdapter<ChainSectionDto?> =
      moshi.adapter(ChainSectionDto::class.java, emptySet(), "section")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chainName")

  private val listOfChainProfileCardDtoAdapter:
      JsonAdapter<List<ChainProfileCardDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ChainProfileCardDto::class.java), emptySet(), "cards")

  @Volatile
  private var constructorRef: Constructor<ChainProfileDto>? = null

  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("ChainProfileDto").append(')') }

  override fun fromJson(reader: JsonReader): ChainProfileDto {
    var section: ChainSectionDto? = null
    var chainName: String? = null
    var cards: List<ChainProfileCardDto>? = null
    // Bit n stays set while field n is unseen, and starting at -1 sets every bit.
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
          section = nullableChainSectionDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x1).inv()
        }
        1 -> {
          // An explicit JSON null is rejected here rather than replaced by the default empty
          // string, unlike section, which accepts null.
          chainName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("chainName", "chain_name", reader)
          mask0 = mask0 and (0x2).inv()
        }
        2 -> {
          cards = listOfChainProfileCardDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cards", "cards", reader)
          mask0 = mask0 and (0x4).inv()
        }
      }
    }
    reader.endObject()
    // -0x8 means bits 0 to 2 are all cleared. For example, JSON with only cards gives -1 and ~4 =
    // -5, so the fallback path applies defaults for section and chainName.
    if (mask0 == -0x8) {
      return ChainProfileDto(
        section = section,
        chainName = chainName!!,
        cards = cards!!
      )
    }
    // Kotlin's default-argument constructor takes the mask and a marker after the fields, and it
    // is looked up once and kept in constructorRef.
    val localConstructor = constructorRef ?:
        ChainProfileDto::class.java.getDeclaredConstructor(ChainSectionDto::class.java,
        String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
      section,
      chainName,
      cards,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: ChainProfileDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    nullableChainSectionDtoAdapter.toJson(writer, value.section)
    writer.name("chain_name")
    stringAdapter.toJson(writer, value.chainName)
    writer.name("cards")
    listOfChainProfileCardDtoAdapter.toJson(writer, value.cards)
    writer.endObject()
  }
}
