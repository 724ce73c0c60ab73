/*
 * Converts OptionCallPutDistDto to and from a JSON object with the keys symbol, count,
 * exchange_tab and list, handing each value to an adapter obtained from Moshi in the init block.
 * fromJson records which keys appeared in the bit mask mask1 and accepts a JSON null for any of
 * them. If all four keys appeared it builds the DTO directly. Otherwise it passes the values and
 * the mask to the reflectively found defaults constructor, cached in constructorRef for later
 * calls. toJson writes the four keys in the order listed in options.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [OptionCallPutDistDto] 的 [JsonAdapter]。
 */
class OptionCallPutDistDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OptionCallPutDistDto>() {

    /**
     * Stays null until the first object that lacks a key; volatile so a constructor stored by one
     * thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<OptionCallPutDistDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "symbol", "count", "exchange_tab", "list"
    )

    private val stringAdapter: JsonAdapter<String?>

    private val intAdapter: JsonAdapter<Int?>

    private val exchangeTabAdapter: JsonAdapter<List<OptionsOIRatioTabDto>?>

    private val listAdapter: JsonAdapter<List<OptionCallPutDistItemDto>?>

    init {
        val types: Set<Annotation> = emptySet()
        stringAdapter = moshi.adapter(String::class.java, types, "symbol")

        intAdapter = moshi.adapter(Int::class.javaObjectType, types, "count")

        // List properties need a parameterized List type so that Moshi picks an adapter for the
        // element DTO.
        exchangeTabAdapter = moshi.adapter(
            Types.newParameterizedType(List::class.java, OptionsOIRatioTabDto::class.java),
            types, "exchangeTab"
        )

        listAdapter = moshi.adapter(
            Types.newParameterizedType(List::class.java, OptionCallPutDistItemDto::class.java),
            types, "list"
        )
    }

    /**
     * 42 is the 21-character prefix plus the 20-character type name plus the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("OptionCallPutDistDto").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): OptionCallPutDistDto {
        reader.beginObject()
        // Bits 0x1, 0x2, 0x4 and 0x8 track symbol, count, exchange_tab and list; a repeated key
        // only overwrites the value, since its bit is already cleared.
        var mask1 = -1

        var symbol: String? = null
        var count: Int? = null
        var exchangeTab: List<OptionsOIRatioTabDto>? = null
        var list: List<OptionCallPutDistItemDto>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    symbol = stringAdapter.fromJson(reader)
                    // A JSON null is stored as it is and still clears the bit, so the key counts
                    // as present.
                    mask1 = mask1 and (0x1.inv())
                }

                1 -> {
                    count = intAdapter.fromJson(reader)
                    mask1 = mask1 and (0x2.inv())
                }

                2 -> {
                    exchangeTab = exchangeTabAdapter.fromJson(reader)
                    mask1 = mask1 and (0x4.inv())
                }

                3 -> {
                    list = listAdapter.fromJson(reader)
                    mask1 = mask1 and (0x8.inv())
                }
            }
        }
        reader.endObject()

        // Example: if only symbol and list are present, mask1 ends as -1 with 0x1 and 0x8 cleared,
        // which is -10 and not 0xf.inv() (-16). The bits for count and exchange_tab stay set, so
        // the reflective branch runs.
        return if (mask1 == 0xf.inv()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            OptionCallPutDistDto(
                symbol = symbol,
                count = count,
                exchangeTab = exchangeTab,
                list = list
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<OptionCallPutDistDto> = this.constructorRef ?: OptionCallPutDistDto::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                List::class.java,
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // In Kotlin's synthetic defaults constructor, a set mask bit makes that parameter take
            // its declared default, which is null here; the trailing marker argument is passed as
            // null.
            localConstructor.newInstance(
                symbol,
                count,
                exchangeTab,
                list,
                mask1,
                null
            )
        }
    }

    /**
     * A null DTO throws here, so nullable output needs the adapter wrapped with nullSafe, as the
     * message says.
     */
    override fun toJson(writer: JsonWriter, value: OptionCallPutDistDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("exchange_tab")
        exchangeTabAdapter.toJson(writer, value.exchangeTab)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
