/*
 * Converts one JSON object to a TgeUnlockDto and back with Moshi, using nineteen snake_case names
 * mapped onto the DTO's properties. fromJson matches each name to an index in options, decodes its
 * value with one of four shared value adapters, then builds the DTO. It uses the primary
 * constructor when url was present, or a reflected defaults constructor, cached in constructorRef,
 * when it was not. toJson writes every property under the same names in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "NAME_SHADOWING",
    "RedundantExplicitType",
    "RedundantNullableReturnType",
  )
class TgeUnlockDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TgeUnlockDto>() {
  /**
   * The position of each name here is the index selectName returns and the when branches in
   * fromJson switch on, so adding or reordering a name means renumbering those branches; index 18
   * is url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "symbol", "name",
      "logo", "price", "market_cap", "fully_diluted_valuation", "next_unlock_date",
      "next_unlock_time", "next_unlock_tokens", "unlock_value", "next_unlock_of_circulating",
      "next_unlock_of_supply", "total_locked", "total_unlocked", "total_supply", "chain",
      "url")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Shared by key, symbol and name; fromJson turns a null result for any of them into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Used for logo, next_unlock_date, next_unlock_time, chain and url, where a JSON null is kept as
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logo")

  /**
   * Resolved for the boxed Double so null can come back; used for all ten numeric fields from
   * price to total_supply.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "price")

  @Volatile
  private var constructorRef: Constructor<TgeUnlockDto>? = null

  /**
   * Capacity 34 is the exact result length: 21 characters of prefix, 12 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TgeUnlockDto").append(')') }

  /**
   * A repeated name overwrites the earlier value, so the last occurrence wins. Required fields
   * fail in two ways: an explicit JSON null throws unexpectedNull inside the loop, while an absent
   * name throws missingProperty when the DTO is built.
   */
  override fun fromJson(reader: JsonReader): TgeUnlockDto {
    var id: Long? = null
    var key: String? = null
    var symbol: String? = null
    var name: String? = null
    var logo: String? = null
    var price: Double? = null
    var marketCap: Double? = null
    var fullyDilutedValuation: Double? = null
    var nextUnlockDate: String? = null
    var nextUnlockTime: String? = null
    var nextUnlockTokens: Double? = null
    var unlockValue: Double? = null
    var nextUnlockOfCirculating: Double? = null
    var nextUnlockOfSupply: Double? = null
    var totalLocked: Double? = null
    var totalUnlocked: Double? = null
    var totalSupply: Double? = null
    var chain: String? = null
    var url: String? = null
    // Bit mask of constructor parameters with defaults that were read; a cleared bit means "set".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
            reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // Optional fields take null directly and touch no mask bit, since only url has a default
        // here.
        4 -> logo = nullableStringAdapter.fromJson(reader)
        5 -> price = nullableDoubleAdapter.fromJson(reader)
        6 -> marketCap = nullableDoubleAdapter.fromJson(reader)
        7 -> fullyDilutedValuation = nullableDoubleAdapter.fromJson(reader)
        8 -> nextUnlockDate = nullableStringAdapter.fromJson(reader)
        9 -> nextUnlockTime = nullableStringAdapter.fromJson(reader)
        10 -> nextUnlockTokens = nullableDoubleAdapter.fromJson(reader)
        11 -> unlockValue = nullableDoubleAdapter.fromJson(reader)
        12 -> nextUnlockOfCirculating = nullableDoubleAdapter.fromJson(reader)
        13 -> nextUnlockOfSupply = nullableDoubleAdapter.fromJson(reader)
        14 -> totalLocked = nullableDoubleAdapter.fromJson(reader)
        15 -> totalUnlocked = nullableDoubleAdapter.fromJson(reader)
        16 -> totalSupply = nullableDoubleAdapter.fromJson(reader)
        17 -> chain = nullableStringAdapter.fromJson(reader)
        // The bit is cleared whenever the name is present, even with a null value, so an explicit
        // null reaches the DTO as null while an absent url gets the constructor default.
        18 -> {
          url = nullableStringAdapter.fromJson(reader)
          // url (parameter 18) has a default value; mark it as present.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 starts at -1 with all bits set, and only the url branch clears bit 18 (0x40000). So it
    // equals 0xfffbffff exactly when url was read, and stays -1 otherwise.
    if (mask0 == 0xfffbffff.toInt()) {
      // Every defaulted parameter was read, so the primary constructor can be used directly.
      return TgeUnlockDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          key = key ?: throw Util.missingProperty("key", "key", reader),
          symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          logo = logo,
          price = price,
          marketCap = marketCap,
          fullyDilutedValuation = fullyDilutedValuation,
          nextUnlockDate = nextUnlockDate,
          nextUnlockTime = nextUnlockTime,
          nextUnlockTokens = nextUnlockTokens,
          unlockValue = unlockValue,
          nextUnlockOfCirculating = nextUnlockOfCirculating,
          nextUnlockOfSupply = nextUnlockOfSupply,
          totalLocked = totalLocked,
          totalUnlocked = totalUnlocked,
          totalSupply = totalSupply,
          chain = chain,
          url = url,
      )
    } else {
      // Use the synthetic defaults constructor so missing parameters take their default values.
      val localConstructor: Constructor<TgeUnlockDto> = this.constructorRef
          ?: TgeUnlockDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Double::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, String::class.java, String::class.java,
              Double::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The types above must match TgeUnlockDto's constructor exactly, followed by an Int
              // mask and the marker, or the lookup throws NoSuchMethodException. Caching it lets
              // later objects skip the reflection.
              this.constructorRef = it }
      // Bit 18 still set in mask0 makes the constructor ignore the null url passed here and use
      // its default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          key ?: throw Util.missingProperty("key", "key", reader),
          symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          logo,
          price,
          marketCap,
          fullyDilutedValuation,
          nextUnlockDate,
          nextUnlockTime,
          nextUnlockTokens,
          unlockValue,
          nextUnlockOfCirculating,
          nextUnlockOfSupply,
          totalLocked,
          totalUnlocked,
          totalSupply,
          chain,
          url,
          mask0,
          null,
      )
    }
  }

  /**
   * Each of the nineteen names is written in options order. Null optional values go through the
   * nullable adapters, so whether their names appear depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: TgeUnlockDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("market_cap")
    nullableDoubleAdapter.toJson(writer, value_.marketCap)
    writer.name("fully_diluted_valuation")
    nullableDoubleAdapter.toJson(writer, value_.fullyDilutedValuation)
    writer.name("next_unlock_date")
    nullableStringAdapter.toJson(writer, value_.nextUnlockDate)
    writer.name("next_unlock_time")
    nullableStringAdapter.toJson(writer, value_.nextUnlockTime)
    writer.name("next_unlock_tokens")
    nullableDoubleAdapter.toJson(writer, value_.nextUnlockTokens)
    writer.name("unlock_value")
    nullableDoubleAdapter.toJson(writer, value_.unlockValue)
    writer.name("next_unlock_of_circulating")
    nullableDoubleAdapter.toJson(writer, value_.nextUnlockOfCirculating)
    writer.name("next_unlock_of_supply")
    nullableDoubleAdapter.toJson(writer, value_.nextUnlockOfSupply)
    writer.name("total_locked")
    nullableDoubleAdapter.toJson(writer, value_.totalLocked)
    writer.name("total_unlocked")
    nullableDoubleAdapter.toJson(writer, value_.totalUnlocked)
    writer.name("total_supply")
    nullableDoubleAdapter.toJson(writer, value_.totalSupply)
    writer.name("chain")
    nullableStringAdapter.toJson(writer, value_.chain)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
