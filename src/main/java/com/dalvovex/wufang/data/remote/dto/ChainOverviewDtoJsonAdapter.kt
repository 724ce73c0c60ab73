/*
 * Converts between JSON objects and ChainOverviewDto with Moshi, reading and writing one "cards"
 * array through a delegate list adapter. fromJson records which properties appeared in a bit mask.
 * When every property appeared it uses the primary constructor. Otherwise it uses a defaults
 * constructor, which is found by reflection on first need and cached in constructorRef.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainOverviewDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChainOverviewDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cards")

  private val listOfChainOverviewCardDtoAdapter:
      JsonAdapter<List<ChainOverviewCardDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ChainOverviewCardDto::class.java), emptySet(), "cards")

  @Volatile
  private var constructorRef: Constructor<ChainOverviewDto>? = null

  /**
   * Capacity 38 is the exact result length: 21 characters of prefix, 16 for the class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ChainOverviewDto").append(')') }

  override fun fromJson(reader: JsonReader): ChainOverviewDto {
    var cards: List<ChainOverviewCardDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // cards
          cards = listOfChainOverviewCardDtoAdapter.fromJson(reader)
          // An explicit JSON null for cards is rejected here instead of falling back to a default.
          if (cards == null) {
              throw Util.unexpectedNull("cards", "cards", reader)
          }
          // Clearing bit 0 records that cards was read; a repeated "cards" key just overwrites the
          // list.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      ChainOverviewDto(
        cards = cards as List<ChainOverviewCardDto>
      )
    } else {
      // Reached only when no "cards" key appeared, so bit 0 stays set and the constructor supplies
      // the default for cards.
      val localConstructor: Constructor<ChainOverviewDto> = this.constructorRef ?:
          ChainOverviewDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          cards,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChainOverviewDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cards")
    listOfChainOverviewCardDtoAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }
}
