/*
 * Converts WalletListDto to and from a JSON object with the keys tabs, list, count, page and
 * page_size. fromJson matches each key against a fixed option table and decodes its value with a
 * delegate adapter taken from the Moshi instance. Each key it finds clears one bit of a mask. If
 * every key was present, the constructor is called directly. Otherwise the mask goes to a
 * reflectively found defaults constructor, so absent properties take their declared defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class WalletListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletListDto>() {
  /**
   * Key order fixes the indices that selectName returns, from tabs at 0 to page_size at 4, and
   * each index owns mask bit 1 shl index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tabs", "list", "count", "page",
      "page_size")

  private val listOfWalletListTabDtoAdapter: JsonAdapter<List<WalletListTabDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletListTabDto::class.java),
      emptySet(), "tabs")

  private val listOfWalletListItemDtoAdapter: JsonAdapter<List<WalletListItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletListItemDto::class.java),
      emptySet(), "list")

  /**
   * One delegate decodes and encodes all three integer properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  /**
   * Holds the defaults constructor after its first lookup, so later decodes with missing keys
   * reuse it instead of searching again.
   */
  @Volatile
  private var constructorRef: Constructor<WalletListDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WalletListDto").append(')') }

  override fun fromJson(reader: JsonReader): WalletListDto? {
    var tabs: List<WalletListTabDto>? = null
    var list: List<WalletListItemDto>? = null
    // These zeros are placeholders. When a key is absent its mask bit stays set, and the defaults
    // constructor uses the declared default instead of this value.
    var count: Int? = 0
    var page: Int? = 0
    var pageSize: Int? = 0
    // Starts with every bit set. Each recognised key clears its own bit, so a set bit among the
    // low five marks an absent property.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed and ignored rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here even though a missing key is allowed. Only absence
          // falls back to a default.
          tabs = listOfWalletListTabDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
              "tabs", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          list = listOfWalletListItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "page_size", reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning all five keys were read. For
    // example, with only tabs and list present the mask is 0xfffffffc. Bits 2 to 4 stay set, so
    // count, page and pageSize take their defaults.
    return if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      WalletListDto(
        tabs = tabs as List<WalletListTabDto>,
        list = list as List<WalletListItemDto>,
        count = count as Int,
        page = page as Int,
        pageSize = pageSize as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (once)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletListDto> = this.constructorRef ?:
          WalletListDto::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        tabs,
        list,
        count,
        page,
        pageSize,
        mask,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: WalletListDto?) {
    if (`value` == null) {
      // A null value is rejected. Callers that need null output wrap this adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All five keys are written every time, in this fixed order, even when the value holds
    // defaults.
    writer.name("tabs")
    listOfWalletListTabDtoAdapter.toJson(writer, `value`.tabs)
    writer.name("list")
    listOfWalletListItemDtoAdapter.toJson(writer, `value`.list)
    writer.name("count")
    intAdapter.toJson(writer, `value`.count)
    writer.name("page")
    intAdapter.toJson(writer, `value`.page)
    writer.name("page_size")
    intAdapter.toJson(writer, `value`.pageSize)
    writer.endObject()
  }
}
