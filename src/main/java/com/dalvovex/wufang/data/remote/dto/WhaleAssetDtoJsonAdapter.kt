/*
 * Converts between JSON objects and WhaleAssetDto with Moshi, mapping snake_case keys such as
 * asset_name and token_price_change_24h to the constructor's parameters. fromJson matches each key
 * against one Options table and decodes its value through one of four delegate adapters. For every
 * field it reads, it clears a bit in a mask. If all fourteen fields arrived, it calls the
 * constructor directly; otherwise it calls the defaults constructor through reflection and keeps
 * that constructor in constructorRef. toJson writes the fourteen keys back in the same fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WhaleAssetDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleAssetDto>() {
  /**
   * The position of each name here is the case number that selectName returns in fromJson and also
   * the bit cleared in mask0, so reordering or inserting a name means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "asset_name",
      "asset_description", "is_active", "whale_accounts", "long_value_usd", "short_value_usd",
      "position_value_usd", "position_value_display", "token_price_usd", "token_price_display",
      "token_price_change_24h", "token_price_change_24h_display", "fetched_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  /**
   * Used for is_active and whale_accounts, which accept any JSON shape; Moshi's standard object
   * adapter turns objects into maps, arrays into lists and numbers into Double.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "isActive")

  /**
   * The boxed Double type lets a JSON null decode to null for the five numeric fields instead of
   * failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "longValueUsd")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "positionValueDisplay")

  @Volatile
  private var constructorRef: Constructor<WhaleAssetDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WhaleAssetDto").append(')') }

  override fun fromJson(reader: JsonReader): WhaleAssetDto {
    var symbol: String? = null
    var assetName: String? = null
    var assetDescription: String? = null
    var isActive: Any? = null
    var whaleAccounts: Any? = null
    var longValueUsd: Double? = null
    var shortValueUsd: Double? = null
    var positionValueUsd: Double? = null
    var positionValueDisplay: String? = null
    var tokenPriceUsd: Double? = null
    var tokenPriceDisplay: String? = null
    var tokenPriceChange24h: Double? = null
    var tokenPriceChange24hDisplay: String? = null
    var fetchedAt: String? = null
    // Starts with every bit set; each field read clears its bit (symbol is bit 0 through
    // fetched_at at bit 13), so a bit still set afterwards means that parameter was absent from
    // the JSON.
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
          // An explicit JSON null for this key throws, while a missing key leaves bit 0 set and
          // lets the constructor default apply.
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          assetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetName",
              "asset_name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          assetDescription = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("assetDescription", "asset_description", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null is stored and the bit is still cleared, so an explicit null overrides any
          // default for this parameter.
          isActive = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          whaleAccounts = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          longValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          shortValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          positionValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          positionValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          tokenPriceUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          tokenPriceDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          tokenPriceChange24h = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          tokenPriceChange24hDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          fetchedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has only the low 14 bits clear, which means every field appeared; the casts below
    // hold because the three text fields clear their bits only after a non-null value is assigned.
    if (mask0 == 0xffffc000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return WhaleAssetDto(
        symbol = symbol as String,
        assetName = assetName as String,
        assetDescription = assetDescription as String,
        isActive = isActive,
        whaleAccounts = whaleAccounts,
        longValueUsd = longValueUsd,
        shortValueUsd = shortValueUsd,
        positionValueUsd = positionValueUsd,
        positionValueDisplay = positionValueDisplay,
        tokenPriceUsd = tokenPriceUsd,
        tokenPriceDisplay = tokenPriceDisplay,
        tokenPriceChange24h = tokenPriceChange24h,
        tokenPriceChange24hDisplay = tokenPriceChange24hDisplay,
        fetchedAt = fetchedAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WhaleAssetDto> = this.constructorRef ?:
          WhaleAssetDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Any::class.java, Any::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stored only after a successful lookup, so later calls skip getDeclaredConstructor.
          this.constructorRef = it
        }
      // mask0 tells the constructor which parameters to replace with defaults. For example, if
      // only symbol, asset_name and asset_description were present, mask0 is 0xfffffff8 and bits 3
      // to 13 select defaults for the other eleven; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
        symbol,
        assetName,
        assetDescription,
        isActive,
        whaleAccounts,
        longValueUsd,
        shortValueUsd,
        positionValueUsd,
        positionValueDisplay,
        tokenPriceUsd,
        tokenPriceDisplay,
        tokenPriceChange24h,
        tokenPriceChange24hDisplay,
        fetchedAt,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WhaleAssetDto?) {
    if (value_ == null) {
      // A null value cannot be written here, so callers with a possibly null value must wrap this
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("asset_name")
    stringAdapter.toJson(writer, value_.assetName)
    writer.name("asset_description")
    stringAdapter.toJson(writer, value_.assetDescription)
    // Null values of the nullable properties are written as JSON null, so whether their keys
    // appear depends on the writer's serializeNulls setting.
    writer.name("is_active")
    nullableAnyAdapter.toJson(writer, value_.isActive)
    writer.name("whale_accounts")
    nullableAnyAdapter.toJson(writer, value_.whaleAccounts)
    writer.name("long_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.longValueUsd)
    writer.name("short_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.shortValueUsd)
    writer.name("position_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.positionValueUsd)
    writer.name("position_value_display")
    nullableStringAdapter.toJson(writer, value_.positionValueDisplay)
    writer.name("token_price_usd")
    nullableDoubleAdapter.toJson(writer, value_.tokenPriceUsd)
    writer.name("token_price_display")
    nullableStringAdapter.toJson(writer, value_.tokenPriceDisplay)
    writer.name("token_price_change_24h")
    nullableDoubleAdapter.toJson(writer, value_.tokenPriceChange24h)
    writer.name("token_price_change_24h_display")
    nullableStringAdapter.toJson(writer, value_.tokenPriceChange24hDisplay)
    writer.name("fetched_at")
    nullableStringAdapter.toJson(writer, value_.fetchedAt)
    writer.endObject()
  }
}
