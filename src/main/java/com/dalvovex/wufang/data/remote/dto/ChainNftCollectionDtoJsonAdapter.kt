/*
 * Converts ChainNftCollectionDto to and from JSON for Moshi, mapping the snake_case keys onto the
 * Kotlin properties. fromJson matches each key against a fixed option table and decodes its value
 * with a shared Int, String or nullable String adapter. It also clears one bit in a mask for each
 * property it finds. If all twelve properties were seen, it calls the primary constructor.
 * Otherwise it passes the mask to Kotlin's default-argument constructor, which is looked up once
 * by reflection and cached, so missing properties take their declared defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ChainNftCollectionDto].
 */
class ChainNftCollectionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChainNftCollectionDto>() {

    /**
     * Order matters here: a key's position is the index selectName returns, the when branch that
     * handles it and the mask bit it clears, so adding a key means updating all three together.
     */
    private val options = JsonReader.Options.of(
        "rank",
        "collection_name",
        "symbol",
        "floor_price_native",
        "native_currency_symbol",
        "floor_price_display",
        "volume_24h_usd",
        "volume_24h_usd_display",
        "volume_24h_change_pct",
        "volume_24h_change_pct_display",
        "unique_addresses",
        "unique_addresses_display"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "rank")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "collectionName")
    /**
     * Shared by the ten optional properties, so a JSON null for any of them is kept as null rather
     * than rejected.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "symbol"
    )

    @Volatile private var constructorRef: Constructor<ChainNftCollectionDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChainNftCollectionDto)"

    /**
     * Reads one JSON object. Unknown keys are ignored, and if a key appears twice the later value
     * wins, because each branch simply overwrites its variable.
     */
    override fun fromJson(reader: JsonReader): ChainNftCollectionDto {
        // Starts at 0 only because a primitive needs a value; if rank's bit stays set, the
        // constructor replaces it with the declared default.
        var rank = 0
        var collectionName: String? = null
        var symbol: String? = null
        var floorPriceNative: String? = null
        var nativeCurrencySymbol: String? = null
        var floorPriceDisplay: String? = null
        var volume24hUsd: String? = null
        var volume24hUsdDisplay: String? = null
        var volume24hChangePct: String? = null
        var volume24hChangePctDisplay: String? = null
        var uniqueAddresses: String? = null
        var uniqueAddressesDisplay: String? = null
        // A bit is cleared for each property read; set bits mark properties that take their default
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its value are discarded, including any
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for rank or collection_name is rejected with an error naming
                    // both the property and the JSON key, because these properties are non-null.
                    rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rank",
                        "rank",
                        reader
                    )
                    // Worked example: starting from -1 (0xffffffff), reading rank gives
                    // 0xfffffffe, and then reading collection_name gives 0xfffffffc. Each branch n
                    // clears only bit n.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    collectionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "collectionName",
                        "collection_name",
                        reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null still clears the bit, so a key that is present but null
                    // counts as read and is passed through as null.
                    symbol = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    floorPriceNative = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    nativeCurrencySymbol = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    floorPriceDisplay = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    volume24hUsd = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    volume24hUsdDisplay = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    volume24hChangePct = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    volume24hChangePctDisplay = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    uniqueAddresses = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    uniqueAddressesDisplay = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()

        // Every property was present, so the primary constructor can be used directly
        if (mask == 0xfffff000.toInt()) {
            return ChainNftCollectionDto(
                rank = rank,
                collectionName = collectionName!!,
                symbol = symbol,
                floorPriceNative = floorPriceNative,
                nativeCurrencySymbol = nativeCurrencySymbol,
                floorPriceDisplay = floorPriceDisplay,
                volume24hUsd = volume24hUsd,
                volume24hUsdDisplay = volume24hUsdDisplay,
                volume24hChangePct = volume24hChangePct,
                volume24hChangePctDisplay = volume24hChangePctDisplay,
                uniqueAddresses = uniqueAddresses,
                uniqueAddressesDisplay = uniqueAddressesDisplay
            )
        }

        // Reached when some property was missing. For example, a payload with only rank and
        // collection_name leaves mask at 0xfffffffc, and its ten set bits tell the constructor
        // which defaults to apply.
        var ctor = constructorRef
        if (ctor == null) {
            // The parameter list mirrors Kotlin's default-argument constructor: the twelve
            // property types, then the Int mask, then the marker type. Any change to the data
            // class's parameters must be matched here.
            ctor = ChainNftCollectionDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }
        // Values for properties whose mask bit is set are ignored and replaced by their defaults.
        // The trailing null fills the marker slot.
        return ctor.newInstance(
            rank,
            collectionName,
            symbol,
            floorPriceNative,
            nativeCurrencySymbol,
            floorPriceDisplay,
            volume24hUsd,
            volume24hUsdDisplay,
            volume24hChangePct,
            volume24hChangePctDisplay,
            uniqueAddresses,
            uniqueAddressesDisplay,
            mask,
            null
        )
    }

    /**
     * Writes all twelve keys in one fixed order. Whether null values appear in the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ChainNftCollectionDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys use the same spelling as the options table, so passing the output back through
        // fromJson restores every property.
        writer.name("rank")
        intAdapter.toJson(writer, value.rank)
        writer.name("collection_name")
        stringAdapter.toJson(writer, value.collectionName)
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value.symbol)
        writer.name("floor_price_native")
        nullableStringAdapter.toJson(writer, value.floorPriceNative)
        writer.name("native_currency_symbol")
        nullableStringAdapter.toJson(writer, value.nativeCurrencySymbol)
        writer.name("floor_price_display")
        nullableStringAdapter.toJson(writer, value.floorPriceDisplay)
        writer.name("volume_24h_usd")
        nullableStringAdapter.toJson(writer, value.volume24hUsd)
        writer.name("volume_24h_usd_display")
        nullableStringAdapter.toJson(writer, value.volume24hUsdDisplay)
        writer.name("volume_24h_change_pct")
        nullableStringAdapter.toJson(writer, value.volume24hChangePct)
        writer.name("volume_24h_change_pct_display")
        nullableStringAdapter.toJson(writer, value.volume24hChangePctDisplay)
        writer.name("unique_addresses")
        nullableStringAdapter.toJson(writer, value.uniqueAddresses)
        writer.name("unique_addresses_display")
        nullableStringAdapter.toJson(writer, value.uniqueAddressesDisplay)
        writer.endObject()
    }
}
