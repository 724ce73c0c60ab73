/*
 * Converts WalletDynamicListDto to and from JSON with Moshi, mapping snake_case keys such as
 * page_size to the Kotlin properties. fromJson matches each key to its position in options, reads
 * the value with one of three shared delegate adapters, and records in a bit mask which of the
 * eleven fields arrived. If every key arrived it calls the constructor directly. Otherwise it
 * calls the synthetic defaults constructor, found once by reflection and then cached, so missing
 * keys take the class defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletDynamicListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletDynamicListDto>() {
  /**
   * Position in this list fixes both the number selectName returns and the mask bit each field
   * clears, so reordering names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tabs",
      "list", "count", "page", "page_size", "recent_24h_count", "recent_7d_count",
      "affected_wallet_count", "severity_counts", "filter_counts", "media_platform_count")

  /**
   * One list adapter serves tabs, severity_counts and filter_counts, since all three hold
   * WalletListTabDto lists.
   */
  private val listOfWalletListTabDtoAdapter: JsonAdapter<List<WalletListTabDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletListTabDto::class.java),
      emptySet(), "tabs")

  private val listOfWalletDynamicItemDtoAdapter:
      JsonAdapter<List<WalletDynamicItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletDynamicItemDto::class.java),
      emptySet(), "list")

  /**
   * Shared by all seven Int fields, not only count.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  @Volatile
  private var constructorRef: Constructor<WalletDynamicListDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WalletDynamicListDto)"

  override fun fromJson(reader: JsonReader): WalletDynamicListDto {
    var tabs: List<WalletListTabDto>? = null
    var list: List<WalletDynamicItemDto>? = null
    var count: Int = 0
    var page: Int = 0
    var pageSize: Int = 0
    var recent24hCount: Int = 0
    var recent7dCount: Int = 0
    var affectedWalletCount: Int = 0
    var severityCounts: List<WalletListTabDto>? = null
    var filterCounts: List<WalletListTabDto>? = null
    var mediaPlatformCount: Int = 0
    // Starts with all 32 bits set, and reading field n clears bit n. A bit still set after the
    // loop marks a key the JSON left out.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // stays aligned on the next key.
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a key that is present throws rather than falling back to the default;
          // defaults apply only when the key is absent.
          tabs = listOfWalletListTabDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tabs", "tabs", reader)
          // Clears bit 0. Each later branch clears its own bit; for example, page_size at index 4
          // uses 0xffffffef.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          list = listOfWalletDynamicItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize", "page_size",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          recent24hCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("recent24hCount", "recent_24h_count", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          recent7dCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("recent7dCount", "recent_7d_count", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          affectedWalletCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("affectedWalletCount", "affected_wallet_count", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          severityCounts = listOfWalletListTabDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("severityCounts", "severity_counts", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          filterCounts = listOfWalletListTabDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("filterCounts", "filter_counts", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          mediaPlatformCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("mediaPlatformCount", "media_platform_count", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has only the low 11 bits clear, one per field, so this branch runs only when all
    // eleven keys were read. A repeated key clears the same bit again, and its last value wins.
    if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WalletDynamicListDto(
          tabs = tabs!!,
          list = list!!,
          count = count,
          page = page,
          pageSize = pageSize,
          recent24hCount = recent24hCount,
          recent7dCount = recent7dCount,
          affectedWalletCount = affectedWalletCount,
          severityCounts = severityCounts!!,
          filterCounts = filterCounts!!,
          mediaPlatformCount = mediaPlatformCount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily cached)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletDynamicListDto> = this.constructorRef ?:
          WalletDynamicListDto::class.java.getDeclaredConstructor(List::class.java, List::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The constructor treats each bit still set in mask0 as "use the default". For example, JSON
      // with only list and count gives mask0 = 0xfffffff9, so tabs, page, pageSize and the rest
      // take their defaults (page 1, page size 20) instead of the zeros in the locals. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          tabs,
          list,
          count,
          page,
          pageSize,
          recent24hCount,
          recent7dCount,
          affectedWalletCount,
          severityCounts,
          filterCounts,
          mediaPlatformCount,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all eleven keys in a fixed order, default values included, so the output never omits a
   * field.
   */
  override fun toJson(writer: JsonWriter, value_: WalletDynamicListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabs")
    listOfWalletListTabDtoAdapter.toJson(writer, value_.tabs)
    writer.name("list")
    listOfWalletDynamicItemDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("recent_24h_count")
    intAdapter.toJson(writer, value_.recent24hCount)
    writer.name("recent_7d_count")
    intAdapter.toJson(writer, value_.recent7dCount)
    writer.name("affected_wallet_count")
    intAdapter.toJson(writer, value_.affectedWalletCount)
    writer.name("severity_counts")
    listOfWalletListTabDtoAdapter.toJson(writer, value_.severityCounts)
    writer.name("filter_counts")
    listOfWalletListTabDtoAdapter.toJson(writer, value_.filterCounts)
    writer.name("media_platform_count")
    intAdapter.toJson(writer, value_.mediaPlatformCount)
    writer.endObject()
  }
}
