/*
 * Converts WalletNewsUpdatesDto to and from JSON: a title, two lists, count, page and the
 * page_size key, with list elements handed to the adapters Moshi holds for WalletListTabDto and
 * NewsHeadlineDto. fromJson clears one mask bit per field it meets. It then calls the constructor
 * directly when all six fields were seen, or otherwise a cached reflective constructor that fills
 * the missing ones from the class defaults. toJson writes all six fields back under the same JSON
 * names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletNewsUpdatesDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WalletNewsUpdatesDto>() {
  /**
   * Index order here must match the when branches, and "page_size" is the wire name for pageSize.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "tabs", "list", "count",
      "page", "page_size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Each list adapter decodes its elements with the adapter Moshi holds for that element type, so
   * an exception from one element propagates out of the whole decode.
   */
  private val listOfWalletListTabDtoAdapter: JsonAdapter<List<WalletListTabDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletListTabDto::class.java),
      emptySet(), "tabs")

  private val listOfNewsHeadlineDtoAdapter: JsonAdapter<List<NewsHeadlineDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsHeadlineDto::class.java),
      emptySet(), "list")

  /**
   * One Int adapter is reused for count, page and pageSize.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  @Volatile
  private var constructorRef: Constructor<WalletNewsUpdatesDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WalletNewsUpdatesDto)"

  override fun fromJson(reader: JsonReader): WalletNewsUpdatesDto {
    var title: String? = null
    var tabs: List<WalletListTabDto>? = null
    var list: List<NewsHeadlineDto>? = null
    // The zeros only fill primitive constructor parameters; a missing page still becomes 1 and a
    // missing pageSize 20, because the mask hands those fields to the class defaults.
    var count: Int? = 0
    var page: Int? = 0
    var pageSize: Int? = 0
    // Bits 0x1 through 0x20 track title through pageSize, and a bit left set means that field was
    // not read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          tabs = listOfWalletListTabDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
              "tabs", reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          list = listOfNewsHeadlineDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          // Error messages name both the Kotlin property and its JSON key, which differ only for
          // this field.
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "page_size", reader)
          mask = mask and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // Six low bits cleared gives 0xFFFFFFC0; for {"title":"x","count":3} the mask ends at
    // 0xFFFFFFF6, so the object is built reflectively with empty lists, page 1 and pageSize 20.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WalletNewsUpdatesDto(
        title = title!!,
        tabs = tabs!!,
        list = list!!,
        count = count!!,
        page = page!!,
        pageSize = pageSize!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletNewsUpdatesDto> = this.constructorRef ?:
          WalletNewsUpdatesDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is looked up once and reused, and the trailing mask and null fill the
      // extra int and marker parameters in that lookup.
      return localConstructor.newInstance(
        title,
        tabs,
        list,
        count,
        page,
        pageSize,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WalletNewsUpdatesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are always written, defaults included, so decoding this output takes the direct
    // constructor path.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("tabs")
    listOfWalletListTabDtoAdapter.toJson(writer, value_.tabs)
    writer.name("list")
    listOfNewsHeadlineDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value_.pageSize)
    writer.endObject()
  }
}
