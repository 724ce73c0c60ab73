/*
 * Converts between JSON objects and PlateListDto, matching the list, count, page, page_size, order
 * and updated_at keys. The delegate adapters come from Moshi once at construction and are reused
 * afterwards. fromJson tracks which keys it has seen in a bit mask to choose between the direct
 * constructor and the defaults-aware one. toJson writes all six keys on every call.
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
public class PlateListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateListDto>() {
  /**
   * The positions in this list are the indexes matched by the when in fromJson, so the two must
   * stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count", "page",
      "page_size", "order", "updated_at")

  private val listOfPlateBoardDtoAdapter: JsonAdapter<List<PlateBoardDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlateBoardDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "order")

  @Volatile
  private var constructorRef: Constructor<PlateListDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PlateListDto").append(')') }

  public override fun fromJson(reader: JsonReader): PlateListDto {
    var list: List<PlateBoardDto>? = null
    // The three Int placeholders start at 0, not null, because the reflective constructor takes
    // primitive ints; when a key is missing, that 0 is ignored in favour of the default, so page
    // still becomes 1.
    var count: Int? = 0
    var page: Int? = 0
    var pageSize: Int? = 0
    var order: String? = null
    var updatedAt: String? = null
    // Starts with all bits set; each branch below clears its own bit, 1 for list up to 32 for
    // updated_at.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          list = listOfPlateBoardDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // A JSON null for any of the three numbers throws instead of falling back to the
          // default.
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "page_size", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          order = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
              reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
              "updated_at", reader)
          mask0 = mask0 and (32.inv())
        }
      }
    }
    reader.endObject()
    // Example: {"list":[],"count":3} clears bits 1 and 2, leaving mask0 at 0xfffffffc, so the else
    // branch runs and page, pageSize, order and updatedAt get 1, 20, "" and "". Only when all six
    // keys appear does mask0 equal 0xffffffc0.
    if (mask0 == 0xffffffc0.toInt()) {
      return PlateListDto(
        list = list!!,
        count = count!!,
        page = page!!,
        pageSize = pageSize!!,
        order = order!!,
        updatedAt = updatedAt!!,
      )
    } else {
      // Looked up on first need and cached in constructorRef; the parameter types mirror the six
      // properties, followed by the mask int and the marker that tells this constructor apart from
      // the primary one.
      val localConstructor: Constructor<PlateListDto> = this.constructorRef ?:
          PlateListDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          list,
          count,
          page,
          pageSize,
          order,
          updatedAt,
          mask0,
          null
      )
    }
  }

  /**
   * For a null value it throws before writing anything; wrapping the adapter with nullSafe() is
   * how a null gets written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: PlateListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfPlateBoardDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("order")
    stringAdapter.toJson(writer, value_.order)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
