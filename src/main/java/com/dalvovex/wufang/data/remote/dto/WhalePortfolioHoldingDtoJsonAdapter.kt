/*
 * Converts WhalePortfolioHoldingDto to and from a JSON object with 28 snake_case keys. fromJson
 * walks the object once, decodes each known key into a local with a string, double or untyped
 * adapter, and records in a bitmask which keys it saw. When all 28 appear, the primary constructor
 * is called directly. Otherwise a reflected constructor that also takes the mask fills the missing
 * properties with their declared defaults, and that constructor is cached. toJson writes every
 * property back in the same key order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhalePortfolioHoldingDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhalePortfolioHoldingDto>() {
  /**
   * Each key's position here must equal both its branch number in fromJson and the bit that branch
   * clears. Inserting or reordering keys without renumbering those would send values to the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("position_id", "address",
      "blockchain", "category", "position_type", "protocol_name", "asset_symbol", "asset_name",
      "contract_address", "token_id", "quantity", "quantity_display", "cost_basis_price_usd",
      "cost_basis_price_display", "current_price_usd", "current_price_display", "current_value_usd",
      "current_value_display", "unrealized_pnl_usd", "unrealized_pnl_display",
      "unrealized_pnl_pct", "unrealized_pnl_pct_display", "allocation_pct",
      "allocation_pct_display", "is_hidden", "icon_url", "source", "fetched_at")

  /**
   * The last argument only names a property for Moshi's error messages. This single adapter
   * decodes every string-typed key, not just position_id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "positionId")

  /**
   * Decodes token_id and is_hidden with no fixed type, so each may come back as a String, Double,
   * Boolean, List, Map or null, depending on the JSON.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "tokenId")

  /**
   * The boxed Double type lets a JSON null decode to null instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "quantity")

  @Volatile
  private var constructorRef: Constructor<WhalePortfolioHoldingDto>? = null

  /**
   * Returns a fixed label naming the DTO. The 46 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("WhalePortfolioHoldingDto").append(')')
  }

  override fun fromJson(reader: JsonReader): WhalePortfolioHoldingDto? {
    // Each set bit marks a field absent from the JSON, which then takes its default value.
    var mask0 = -1
    // All locals start null. The mask, not these values, decides whether a property falls back to
    // its default.
    var positionId: String? = null
    var address: String? = null
    var blockchain: String? = null
    var category: String? = null
    var positionType: String? = null
    var protocolName: String? = null
    var assetSymbol: String? = null
    var assetName: String? = null
    var contractAddress: String? = null
    var tokenId: Any? = null
    var quantity: Double? = null
    var quantityDisplay: String? = null
    var costBasisPriceUsd: Double? = null
    var costBasisPriceDisplay: String? = null
    var currentPriceUsd: Double? = null
    var currentPriceDisplay: String? = null
    var currentValueUsd: Double? = null
    var currentValueDisplay: String? = null
    var unrealizedPnlUsd: Double? = null
    var unrealizedPnlDisplay: String? = null
    var unrealizedPnlPct: Double? = null
    var unrealizedPnlPctDisplay: String? = null
    var allocationPct: Double? = null
    var allocationPctDisplay: String? = null
    var isHidden: Any? = null
    var iconUrl: String? = null
    var source: String? = null
    var fetchedAt: String? = null
    reader.beginObject()
    // Keys may arrive in any order, and selectName maps each one to its options index or to -1.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          positionId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared whether or not the decoded value is null. So "position_id": null
          // yields a null property, while omitting the key yields the default. A repeated key is
          // decoded again and the later value wins.
          mask0 = mask0 and (1 shl 0).inv()
        }

        1 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }

        2 -> {
          blockchain = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }

        3 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }

        4 -> {
          positionType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }

        5 -> {
          protocolName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }

        6 -> {
          assetSymbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }

        7 -> {
          assetName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }

        8 -> {
          contractAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }

        9 -> {
          // token_id goes through the untyped adapter, so a numeric id arrives as a Double, not as
          // an integer or a string.
          tokenId = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }

        10 -> {
          // Even bits 10 through 22 are numeric properties, and each is followed on the next odd
          // bit by its display-string counterpart.
          quantity = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }

        11 -> {
          quantityDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }

        12 -> {
          costBasisPriceUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }

        13 -> {
          costBasisPriceDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }

        14 -> {
          currentPriceUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }

        15 -> {
          currentPriceDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }

        16 -> {
          currentValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }

        17 -> {
          currentValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }

        18 -> {
          unrealizedPnlUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }

        19 -> {
          unrealizedPnlDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }

        20 -> {
          unrealizedPnlPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }

        21 -> {
          unrealizedPnlPctDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }

        22 -> {
          allocationPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }

        23 -> {
          allocationPctDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }

        24 -> {
          // is_hidden is untyped as well, so it may hold a Boolean, a string or a Double,
          // depending on the JSON.
          isHidden = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }

        25 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 25).inv()
        }

        26 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 26).inv()
        }

        27 -> {
          // Bit 27 is the highest one used, so bits 28 to 31 are never cleared.
          fetchedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 27).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName is needed because selectName leaves an unmatched name unconsumed. skipValue
          // then discards the whole value, including any nested object or array, and no mask bit
          // changes.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 27 leaves only the top four bits set, 0xf0000000, which means every key
    // was present. Example: if only "source" (bit 26) is missing, mask0 is 0xf4000000, so this
    // test fails and the reflected constructor is used, with source taking its default.
    if (mask0 == 0xf0000000.toInt()) {
      return WhalePortfolioHoldingDto(
        positionId = positionId,
        address = address,
        blockchain = blockchain,
        category = category,
        positionType = positionType,
        protocolName = protocolName,
        assetSymbol = assetSymbol,
        assetName = assetName,
        contractAddress = contractAddress,
        tokenId = tokenId,
        quantity = quantity,
        quantityDisplay = quantityDisplay,
        costBasisPriceUsd = costBasisPriceUsd,
        costBasisPriceDisplay = costBasisPriceDisplay,
        currentPriceUsd = currentPriceUsd,
        currentPriceDisplay = currentPriceDisplay,
        currentValueUsd = currentValueUsd,
        currentValueDisplay = currentValueDisplay,
        unrealizedPnlUsd = unrealizedPnlUsd,
        unrealizedPnlDisplay = unrealizedPnlDisplay,
        unrealizedPnlPct = unrealizedPnlPct,
        unrealizedPnlPctDisplay = unrealizedPnlPctDisplay,
        allocationPct = allocationPct,
        allocationPctDisplay = allocationPctDisplay,
        isHidden = isHidden,
        iconUrl = iconUrl,
        source = source,
        fetchedAt = fetchedAt,
      )
    }
    // Some fields were absent: use the synthetic defaults constructor.
    val localConstructor: Constructor<WhalePortfolioHoldingDto> = this.constructorRef
        ?: WhalePortfolioHoldingDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Any::class.java, Double::class.javaObjectType, String::class.java,
            Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
            String::class.java, Double::class.javaObjectType, String::class.java,
            Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
            String::class.java, Double::class.javaObjectType, String::class.java,
            Any::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter types listed must match the DTO's constructor order and types exactly,
          // followed by an Int mask and the marker type. Any mismatch throws NoSuchMethodException
          // on the first parse that lacks a key.
          this.constructorRef = it
        }
    // mask0 makes each property whose bit is set among 0 to 27 use its declared default and ignore
    // the null local passed for it. The trailing null fills the marker parameter. Reflection wraps
    // an exception from a default expression in InvocationTargetException.
    return localConstructor.newInstance(
      positionId,
      address,
      blockchain,
      category,
      positionType,
      protocolName,
      assetSymbol,
      assetName,
      contractAddress,
      tokenId,
      quantity,
      quantityDisplay,
      costBasisPriceUsd,
      costBasisPriceDisplay,
      currentPriceUsd,
      currentPriceDisplay,
      currentValueUsd,
      currentValueDisplay,
      unrealizedPnlUsd,
      unrealizedPnlDisplay,
      unrealizedPnlPct,
      unrealizedPnlPctDisplay,
      allocationPct,
      allocationPctDisplay,
      isHidden,
      iconUrl,
      source,
      fetchedAt,
      mask0,
      null,
    )
  }

  /**
   * Writes the 28 keys in options order and rejects a null value with NullPointerException.
   * Whether null properties appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WhalePortfolioHoldingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("position_id")
    nullableStringAdapter.toJson(writer, value_.positionId)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("blockchain")
    nullableStringAdapter.toJson(writer, value_.blockchain)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("position_type")
    nullableStringAdapter.toJson(writer, value_.positionType)
    writer.name("protocol_name")
    nullableStringAdapter.toJson(writer, value_.protocolName)
    writer.name("asset_symbol")
    nullableStringAdapter.toJson(writer, value_.assetSymbol)
    writer.name("asset_name")
    nullableStringAdapter.toJson(writer, value_.assetName)
    writer.name("contract_address")
    nullableStringAdapter.toJson(writer, value_.contractAddress)
    writer.name("token_id")
    // token_id goes back through the untyped adapter, so a Double read earlier is written as a
    // JSON number such as 5.0, not as the original integer text.
    nullableAnyAdapter.toJson(writer, value_.tokenId)
    writer.name("quantity")
    nullableDoubleAdapter.toJson(writer, value_.quantity)
    writer.name("quantity_display")
    nullableStringAdapter.toJson(writer, value_.quantityDisplay)
    writer.name("cost_basis_price_usd")
    nullableDoubleAdapter.toJson(writer, value_.costBasisPriceUsd)
    writer.name("cost_basis_price_display")
    nullableStringAdapter.toJson(writer, value_.costBasisPriceDisplay)
    writer.name("current_price_usd")
    nullableDoubleAdapter.toJson(writer, value_.currentPriceUsd)
    writer.name("current_price_display")
    nullableStringAdapter.toJson(writer, value_.currentPriceDisplay)
    writer.name("current_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.currentValueUsd)
    writer.name("current_value_display")
    nullableStringAdapter.toJson(writer, value_.currentValueDisplay)
    writer.name("unrealized_pnl_usd")
    nullableDoubleAdapter.toJson(writer, value_.unrealizedPnlUsd)
    writer.name("unrealized_pnl_display")
    nullableStringAdapter.toJson(writer, value_.unrealizedPnlDisplay)
    writer.name("unrealized_pnl_pct")
    nullableDoubleAdapter.toJson(writer, value_.unrealizedPnlPct)
    writer.name("unrealized_pnl_pct_display")
    nullableStringAdapter.toJson(writer, value_.unrealizedPnlPctDisplay)
    writer.name("allocation_pct")
    nullableDoubleAdapter.toJson(writer, value_.allocationPct)
    writer.name("allocation_pct_display")
    nullableStringAdapter.toJson(writer, value_.allocationPctDisplay)
    writer.name("is_hidden")
    nullableAnyAdapter.toJson(writer, value_.isHidden)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("fetched_at")
    nullableStringAdapter.toJson(writer, value_.fetchedAt)
    writer.endObject()
  }
}
