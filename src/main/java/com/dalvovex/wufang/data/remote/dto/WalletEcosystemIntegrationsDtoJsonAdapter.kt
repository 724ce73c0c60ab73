/*
 * Reads and writes WalletEcosystemIntegrationsDto as a JSON object with keys title, limit_text and
 * list. fromJson walks the object once, matching each name through options, keeping values in
 * locals and clearing one bit of mask0 per key seen. The mask then picks either the plain
 * constructor or the default-argument constructor cached in constructorRef. toJson writes the same
 * three keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletEcosystemIntegrationsDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WalletEcosystemIntegrationsDto>() {
  /**
   * selectName returns an index into this list, so the order here must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "limit_text", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfWalletEcosystemIntegrationDtoAdapter:
      JsonAdapter<List<WalletEcosystemIntegrationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WalletEcosystemIntegrationDto::class.java), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<WalletEcosystemIntegrationsDto>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("WalletEcosystemIntegrationsDto").append(')') }

  public override fun fromJson(reader: JsonReader): WalletEcosystemIntegrationsDto {
    var title: String? = null
    var limitText: String? = null
    var list: List<WalletEcosystemIntegrationDto>? = null
    // Bit i stays set while parameter i has no value from the JSON, so -1 starts with all
    // parameters marked missing.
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
          // A JSON null throws here because the property is non-null; only a missing key falls
          // back to a default, through the mask.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (-2)
        }
        1 -> {
          limitText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitText",
              "limit_text", reader)
          mask0 = mask0 and (-3)
        }
        2 -> {
          list = listOfWalletEcosystemIntegrationDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and (-5)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -8 means bits 0 to 2 were all cleared, so every key appeared and no defaults are needed.
    if (mask0 == -8) {
      @Suppress("UNCHECKED_CAST")
      return WalletEcosystemIntegrationsDto(
        title = title as String,
        limitText = limitText as String,
        list = list as List<WalletEcosystemIntegrationDto>
      )
    } else {
      // Example: with only title present, mask0 is -2, so bits 1 and 2 tell this constructor to
      // use the declared defaults for limitText and list; the trailing null fills the marker
      // parameter.
      val localConstructor: Constructor<WalletEcosystemIntegrationsDto> =
          this.constructorRef ?: WalletEcosystemIntegrationsDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          title,
          limitText,
          list,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WalletEcosystemIntegrationsDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("limit_text")
    stringAdapter.toJson(writer, value_.limitText)
    writer.name("list")
    listOfWalletEcosystemIntegrationDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
