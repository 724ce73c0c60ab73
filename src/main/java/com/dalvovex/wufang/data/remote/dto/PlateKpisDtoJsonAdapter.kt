/*
 * Converts PlateKpisDto to and from a JSON object with six keys, each holding a PlateKpiItemDto.
 * fromJson reads keys in any order, passes every value to one shared item adapter, and tracks seen
 * keys in a bit mask. The mask decides between the plain constructor and a reflected defaults
 * constructor. toJson writes all six keys in a fixed order through the same item adapter.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "RedundantVisibilityModifier")
public class PlateKpisDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateKpisDto>() {
  /**
   * The position in this list is the index selectName returns, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sectors", "market_cap", "volume",
      "estimated_net_flow_7d", "average_change_24h", "hottest_sector")

  /**
   * One adapter serves all six fields, and the branches below assign its result with no null
   * check, unlike the string fields in the item adapter.
   */
  private val nullablePlateKpiItemDtoAdapter: JsonAdapter<PlateKpiItemDto?> =
      moshi.adapter(PlateKpiItemDto::class.java, emptySet(), "sectors")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PlateKpisDto").append(')') }

  @Volatile
  private var constructorRef: Constructor<PlateKpisDto>? = null

  public override fun fromJson(reader: JsonReader): PlateKpisDto {
    var sectors: PlateKpiItemDto? = null
    var marketCap: PlateKpiItemDto? = null
    var volume: PlateKpiItemDto? = null
    var estimatedNetFlow7d: PlateKpiItemDto? = null
    var averageChange24h: PlateKpiItemDto? = null
    var hottestSector: PlateKpiItemDto? = null
    // All bits start set; keys 0 to 5 clear bits 0 to 5, so 0xffffffc0 means every key was
    // present.
    var mask0 = -1
    reader.beginObject()
    // A duplicate key overwrites the earlier value, and clearing the same bit again changes
    // nothing.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sectors = nullablePlateKpiItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          marketCap = nullablePlateKpiItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          volume = nullablePlateKpiItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          estimatedNetFlow7d = nullablePlateKpiItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          averageChange24h = nullablePlateKpiItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          hottestSector = nullablePlateKpiItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value, nested or not, leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with only sectors and volume clears bits 0 and 2, giving 0xfffffffa. That
    // fails this test, so the defaults constructor gives the other four fields their null
    // defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PlateKpisDto(
        sectors = sectors,
        marketCap = marketCap,
        volume = volume,
        estimatedNetFlow7d = estimatedNetFlow7d,
        averageChange24h = averageChange24h,
        hottestSector = hottestSector
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (invoked when one or more defaults is set)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PlateKpisDto::class.java.getDeclaredConstructor(PlateKpiItemDto::class.java,
          PlateKpiItemDto::class.java, PlateKpiItemDto::class.java, PlateKpiItemDto::class.java,
          PlateKpiItemDto::class.java, PlateKpiItemDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes after the six fields, and the final null fills the marker parameter of the
      // defaults constructor.
      return localConstructor.newInstance(
        sectors,
        marketCap,
        volume,
        estimatedNetFlow7d,
        averageChange24h,
        hottestSector,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PlateKpisDto?) {
    // Only a null PlateKpisDto itself is refused; null fields inside it go on to the item adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sectors")
    nullablePlateKpiItemDtoAdapter.toJson(writer, value_.sectors)
    writer.name("market_cap")
    nullablePlateKpiItemDtoAdapter.toJson(writer, value_.marketCap)
    writer.name("volume")
    nullablePlateKpiItemDtoAdapter.toJson(writer, value_.volume)
    writer.name("estimated_net_flow_7d")
    nullablePlateKpiItemDtoAdapter.toJson(writer, value_.estimatedNetFlow7d)
    writer.name("average_change_24h")
    nullablePlateKpiItemDtoAdapter.toJson(writer, value_.averageChange24h)
    writer.name("hottest_sector")
    nullablePlateKpiItemDtoAdapter.toJson(writer, value_.hottestSector)
    writer.endObject()
  }
}
