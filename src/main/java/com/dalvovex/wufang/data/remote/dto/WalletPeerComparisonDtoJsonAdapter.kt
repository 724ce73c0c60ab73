/*
 * Converts WalletPeerComparisonDto to and from a JSON object, mapping snake_case keys such as
 * wallet_id onto the Kotlin properties. Reading matches each key against a fixed name table, hands
 * the value to a per-type adapter and clears one mask bit per field seen. When every field
 * arrived, the data class constructor is called directly. Otherwise a defaults constructor, found
 * by reflection and cached after first use, fills the missing fields. Writing emits all nine keys
 * in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletPeerComparisonDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletPeerComparisonDto>() {
  /**
   * The key order fixes the indexes that selectName returns, so index i in fromJson and bit i of
   * the mask both refer to the i-th key listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wallet_id", "title", "category",
      "category_tag", "columns", "rows", "ai_advice", "message", "count")

  /**
   * The boxed Int type lets a JSON null for wallet_id become a null walletId instead of an error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "walletId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfWalletPeerColumnDtoAdapter:
      JsonAdapter<List<WalletPeerColumnDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletPeerColumnDto::class.java),
      emptySet(), "columns")

  private val listOfWalletPeerRowDtoAdapter: JsonAdapter<List<WalletPeerRowDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletPeerRowDto::class.java),
      emptySet(), "rows")

  /**
   * Non-null adapter for count, so unlike wallet_id, a JSON null here ends in unexpectedNull.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "count")

  /**
   * Cached defaults constructor; volatile so a lookup made on one thread is seen by others, and a
   * race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WalletPeerComparisonDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("WalletPeerComparisonDto").append(')') }

  override fun fromJson(reader: JsonReader): WalletPeerComparisonDto {
    var walletId: Int? = null
    var title: String? = null
    var category: String? = null
    var categoryTag: String? = null
    var columns: List<WalletPeerColumnDto>? = null
    var rows: List<WalletPeerRowDto>? = null
    var aiAdvice: String? = null
    var message: String? = null
    var count: Int? = 0
    // All bits start set, meaning every parameter would take its default; each field that is read
    // clears its own bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          walletId = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          // An explicit JSON null for a non-null String property throws rather than falling back
          // to the default.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          categoryTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryTag",
              "category_tag", reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          columns = listOfWalletPeerColumnDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("columns", "columns", reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          rows = listOfWalletPeerRowDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rows",
              "rows", reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          aiAdvice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiAdvice",
              "ai_advice", reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask = mask and (1 shl 8).inv()
        }
      }
    }
    reader.endObject()
    // The nine fields use bits 0 to 8, so reading all of them leaves -1 with its low nine bits
    // cleared, which is 0xfffffe00.
    if (mask == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return WalletPeerComparisonDto(
        walletId = walletId,
        title = title as String,
        category = category as String,
        categoryTag = categoryTag as String,
        columns = columns as List<WalletPeerColumnDto>,
        rows = rows as List<WalletPeerRowDto>,
        aiAdvice = aiAdvice as String,
        message = message as String,
        count = count as Int
      )
    }
    // Reflection constructor with a mask argument appended.
    val localConstructor: Constructor<WalletPeerComparisonDto> = this.constructorRef ?:
        WalletPeerComparisonDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, String::class.java, String::class.java,
        List::class.java, List::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The defaults constructor replaces each parameter whose mask bit is still set with its
    // declared default, so the nulls held for absent fields are never used. Example: if only title
    // and count are read, bits 1 and 8 are cleared, giving mask 0xfffffefd, and the other seven
    // parameters take their defaults. The final null fills the marker parameter.
    return localConstructor.newInstance(
      walletId,
      title,
      category,
      categoryTag,
      columns,
      rows,
      aiAdvice,
      message,
      count,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WalletPeerComparisonDto?) {
    // Only non-null values are accepted; nullable handling comes from wrapping this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are written in the order of the options table, defaults included, such as an
    // empty title or a zero count.
    writer.beginObject()
    writer.name("wallet_id")
    nullableIntAdapter.toJson(writer, value_.walletId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("category_tag")
    stringAdapter.toJson(writer, value_.categoryTag)
    writer.name("columns")
    listOfWalletPeerColumnDtoAdapter.toJson(writer, value_.columns)
    writer.name("rows")
    listOfWalletPeerRowDtoAdapter.toJson(writer, value_.rows)
    writer.name("ai_advice")
    stringAdapter.toJson(writer, value_.aiAdvice)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
