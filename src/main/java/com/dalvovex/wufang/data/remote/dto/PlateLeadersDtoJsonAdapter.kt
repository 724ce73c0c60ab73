/*
 * Converts between JSON objects and PlateLeadersDto, reading six keys: five strings (id, name,
 * title, sub_title, board_share) and a list of PlateLeaderDto. The constructor fetches the
 * delegate adapters from the given Moshi once, and fromJson and toJson reuse them on every call.
 * fromJson records which keys it has seen in a bit mask, then uses either the plain constructor or
 * a reflective one that lets the class fill in what was absent. toJson writes every field back
 * out.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
public class PlateLeadersDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateLeadersDto>() {
  /**
   * The index of each name here is the value selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "title", "sub_title",
      "board_share", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfPlateLeaderDtoAdapter: JsonAdapter<List<PlateLeaderDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlateLeaderDto::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<PlateLeadersDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PlateLeadersDto").append(')') }

  public override fun fromJson(reader: JsonReader): PlateLeadersDto {
    var id: String? = null
    var name: String? = null
    var title: String? = null
    var subTitle: String? = null
    var boardShare: String? = null
    var list: List<PlateLeaderDto>? = null
    // Bit i stays set until the key at option index i is read; a repeated key clears the same bit
    // again and its last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested or not.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected with an error naming both the property and the JSON
          // key, rather than stored.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle",
              "sub_title", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          boardShare = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boardShare",
              "board_share", reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          list = listOfPlateLeaderDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and (32.inv())
        }
      }
    }
    reader.endObject()
    // This holds only when all six low bits are cleared, that is when every key appeared. With
    // only id and list present, mask0 is -1 with bits 1 and 32 cleared, 0xffffffde, so the else
    // branch runs.
    if (mask0 == 0xffffffc0.toInt()) {
      return PlateLeadersDto(
        id = id!!,
        name = name!!,
        title = title!!,
        subTitle = subTitle!!,
        boardShare = boardShare!!,
        list = list!!,
      )
    } else {
      // The constructor takes the six values, the mask and a marker; for each bit still set it
      // ignores the passed null and uses the class's default for that parameter.
      val localConstructor: Constructor<PlateLeadersDto> = this.constructorRef ?:
          PlateLeadersDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          name,
          title,
          subTitle,
          boardShare,
          list,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PlateLeadersDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("sub_title")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("board_share")
    stringAdapter.toJson(writer, value_.boardShare)
    writer.name("list")
    listOfPlateLeaderDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
