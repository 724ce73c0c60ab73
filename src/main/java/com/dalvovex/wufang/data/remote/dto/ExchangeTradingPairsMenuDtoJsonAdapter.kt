/*
 * Reads and writes ExchangeTradingPairsMenuDto, whose only key "type" holds a list of lists of
 * menu items, handled by one nested-list child adapter. fromJson skips unknown keys and clears
 * mask bit 0 when "type" is read. It calls the plain constructor only if that bit was cleared;
 * otherwise a cached reflective constructor applies the class default. toJson always writes the
 * "type" key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeTradingPairsMenuDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExchangeTradingPairsMenuDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val listOfListOfExchangeMenuItemDtoAdapter:
      JsonAdapter<List<List<ExchangeMenuItemDto>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, ExchangeMenuItemDto::class.java)),
      emptySet(), "type")

  /**
   * Looked up on the first object that lacked "type" and reused for later ones.
   */
  @Volatile
  private var constructorRef: Constructor<ExchangeTradingPairsMenuDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ExchangeTradingPairsMenuDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeTradingPairsMenuDto {
    var type: List<List<ExchangeMenuItemDto>>? = null
    // Starts with every bit set; only bit 0 is ever cleared.
    var mask_0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for "type" ends parsing with an exception; only an absent key yields
          // the default.
          type = listOfListOfExchangeMenuItemDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)
          mask_0 = mask_0 and 0xfffffffe.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    if (mask_0 == 0xfffffffe.toInt()) {
      return ExchangeTradingPairsMenuDto(
        type = type!!
      )
    } else {
      @Suppress("UNCHECKED_CAST", "RedundantSuppression",
          "UNCHECKED_CAST_TO_NARROWED_PRIMITIVE"
      )
      // For {} the mask stays -1, so this constructor receives a null list with bit 0 set and
      // builds the object with type = emptyList().
      val localConstructor: Constructor<ExchangeTradingPairsMenuDto> =
          this.constructorRef ?: ExchangeTradingPairsMenuDto::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          mask_0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ExchangeTradingPairsMenuDto?) {
    if (value == null) {
      throw NullPointerException("value_" +  " was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    listOfListOfExchangeMenuItemDtoAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
