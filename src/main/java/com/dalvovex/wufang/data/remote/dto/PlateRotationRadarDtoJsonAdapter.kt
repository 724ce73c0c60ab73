/*
 * Converts PlateRotationRadarDto to and from JSON with Moshi. fromJson reads the object once,
 * matching keys by their position in options and reading values through the shared string or int
 * adapter. It clears one bit of mask0 for each key it sees. With all eight keys present it calls
 * the primary constructor; otherwise it calls the reflected defaults constructor cached in
 * constructorRef, so absent properties take their declared defaults. toJson writes every key for a
 * non-null value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateRotationRadarDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateRotationRadarDto>() {
  /**
   * Key order fixes the index selectName returns, and that index picks both the when branch and
   * the mask0 bit, so reordering one without the others misassigns fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "short_name",
      "state", "market_cap", "avg_change", "net_flow_7d", "order")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "order")

  @Volatile
  private var constructorRef: Constructor<PlateRotationRadarDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PlateRotationRadarDto").append(')') }

  override fun fromJson(reader: JsonReader): PlateRotationRadarDto {
    var id: String? = null
    var name: String? = null
    var shortName: String? = null
    var state: String? = null
    var marketCap: String? = null
    var avgChange: String? = null
    var netFlow7d: String? = null
    // Holds 0 only as a placeholder; when the key is absent its mask bit stays set and the
    // declared default is used.
    var order: Int? = 0
    // All bits start set, and bits 0 to 7 stand for the eight properties; a bit that is still set
    // means that key was not seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped along with their values, so extra response fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default, because the
          // property is non-null.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName",
              "short_name", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          marketCap = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketCap",
              "market_cap", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          avgChange = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avgChange",
              "avg_change", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          netFlow7d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("netFlow7d",
              "net_flow_7d", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Only the low eight bits are cleared, meaning every key was read.
    if (mask0 == 0xffffff00.toInt()) {
      // Every field was present, so the primary constructor can be called directly
      @Suppress("UNCHECKED_CAST")
      return PlateRotationRadarDto(
        id = id as String,
        name = name as String,
        shortName = shortName as String,
        state = state as String,
        marketCap = marketCap as String,
        avgChange = avgChange as String,
        netFlow7d = netFlow7d as String,
        order = order as Int
      )
    }

    // For example, if only id and order are present, mask0 ends as 0xffffff7e. Bits 1 to 6 then
    // tell this constructor to use empty strings for name through netFlow7d.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<PlateRotationRadarDto> = this.constructorRef ?:
        PlateRotationRadarDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask fills the Int slot after order, and null fills the marker slot.
    return localConstructor.newInstance(id, name, shortName, state, marketCap, avgChange,
        netFlow7d, order, mask0, null)
  }

  override fun toJson(writer: JsonWriter, `value_`: PlateRotationRadarDto?) {
    // Null input throws, so callers that need null output must wrap the adapter with nullSafe().
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value_`.id)
    writer.name("name")
    stringAdapter.toJson(writer, `value_`.name)
    writer.name("short_name")
    stringAdapter.toJson(writer, `value_`.shortName)
    writer.name("state")
    stringAdapter.toJson(writer, `value_`.state)
    writer.name("market_cap")
    stringAdapter.toJson(writer, `value_`.marketCap)
    writer.name("avg_change")
    stringAdapter.toJson(writer, `value_`.avgChange)
    writer.name("net_flow_7d")
    stringAdapter.toJson(writer, `value_`.netFlow7d)
    writer.name("order")
    intAdapter.toJson(writer, `value_`.order)
    writer.endObject()
  }
}
