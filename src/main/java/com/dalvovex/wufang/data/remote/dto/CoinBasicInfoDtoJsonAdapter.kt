/*
 * Converts CoinBasicInfoDto to and from JSON with Moshi, mapping snake_case keys such as coin_id
 * and next_halving onto its eight String properties. fromJson reads keys through the options
 * table, keeps each value in a local and clears one mask bit for each key found. If all eight keys
 * appear, it calls the primary constructor directly. Otherwise a cached reflected constructor
 * receives the mask, so missing properties take their declared empty-string defaults. toJson
 * writes the eight keys back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * CoinBasicInfoDtoJsonAdapter — CoinBasicInfoDto용 Moshi JsonAdapter.
 *
 * 누락된 필드는 기본값 생성자(마스크 + DefaultConstructorMarker)로 채운다.
 */
class CoinBasicInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CoinBasicInfoDto>() {

    /**
     * The index selectName returns is a key's position in this list, and each when branch below
     * depends on it, so the key order and the branch numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin_id", "symbol", "mainnet", "consensus", "launch_time", "block_time", "founder", "next_halving"
    )
    /**
     * One non-null String adapter serves all eight properties; the "coinId" passed here is only
     * the first field's name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "coinId")

    @Volatile
    private var constructorRef: Constructor<CoinBasicInfoDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CoinBasicInfoDto)"

    override fun fromJson(reader: JsonReader): CoinBasicInfoDto? {
        var coinIdLocal: String? = null
        var symbolLocal: String? = null
        var mainnetLocal: String? = null
        var consensusLocal: String? = null
        var launchTimeLocal: String? = null
        var blockTimeLocal: String? = null
        var founderLocal: String? = null
        var nextHalvingLocal: String? = null
        // -1 has every bit set. Bit n, for option index 0 to 7, is cleared once its key is read.
        var maskLocal = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Every property is non-null, so a JSON null for any key throws via
                    // unexpectedNull. Only a key that is absent falls back to the empty-string
                    // default.
                    coinIdLocal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coinId", "coin_id", reader)
                    maskLocal = maskLocal and (1 shl 0).inv()
                }
                1 -> {
                    symbolLocal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("symbol", "symbol", reader)
                    maskLocal = maskLocal and (1 shl 1).inv()
                }
                2 -> {
                    mainnetLocal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mainnet", "mainnet", reader)
                    maskLocal = maskLocal and (1 shl 2).inv()
                }
                3 -> {
                    consensusLocal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("consensus", "consensus", reader)
                    maskLocal = maskLocal and (1 shl 3).inv()
                }
                4 -> {
                    launchTimeLocal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("launchTime", "launch_time", reader)
                    maskLocal = maskLocal and (1 shl 4).inv()
                }
                5 -> {
                    blockTimeLocal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("blockTime", "block_time", reader)
                    maskLocal = maskLocal and (1 shl 5).inv()
                }
                6 -> {
                    founderLocal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("founder", "founder", reader)
                    maskLocal = maskLocal and (1 shl 6).inv()
                }
                7 -> {
                    nextHalvingLocal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextHalving", "next_halving", reader)
                    // A repeated key overwrites the earlier local, and clearing an already cleared
                    // bit changes nothing.
                    maskLocal = maskLocal and (1 shl 7).inv()
                }
                -1 -> {
                    // Unknown keys are skipped as name plus value, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 하위 8비트가 모두 지워졌으면 모든 필드가 존재함
        if (maskLocal == -256) {
            // With all eight keys present, -1 with bits 0 to 7 cleared equals -256. Each local has
            // then been set non-null, so these assertions hold.
            return CoinBasicInfoDto(
                coinId = coinIdLocal!!,
                symbol = symbolLocal!!,
                mainnet = mainnetLocal!!,
                consensus = consensusLocal!!,
                launchTime = launchTimeLocal!!,
                blockTime = blockTimeLocal!!,
                founder = founderLocal!!,
                nextHalving = nextHalvingLocal!!
            )
        }

        // Example: a payload with only coin_id and symbol leaves the mask at -1 & ~1 & ~2 = -4.
        // Bits 2 to 7 stay set, so this path runs and mainnet through nextHalving become "".
        var constructorCache = constructorRef
        if (constructorCache == null) {
            // The parameters are the eight Strings, then an int mask, then the marker type, the
            // shape Kotlin gives the defaults constructor of a class whose parameters have
            // defaults.
            constructorCache = CoinBasicInfoDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        // Locals for absent keys are still null here. The set mask bits make the constructor
        // ignore them and use "" instead, and the final null fills the marker slot.
        return constructorCache.newInstance(
            coinIdLocal, symbolLocal, mainnetLocal, consensusLocal,
            launchTimeLocal, blockTimeLocal, founderLocal, nextHalvingLocal,
            maskLocal, null
        )
    }

    override fun toJson(writer: JsonWriter, value: CoinBasicInfoDto?) {
        // A null value is rejected rather than written; wrap the adapter with nullSafe() to allow
        // it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written every time, so a decoded and re-encoded object carries every
        // key even when the input lacked some, with "" in their place.
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value.coinId)
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.name("mainnet")
        stringAdapter.toJson(writer, value.mainnet)
        writer.name("consensus")
        stringAdapter.toJson(writer, value.consensus)
        writer.name("launch_time")
        stringAdapter.toJson(writer, value.launchTime)
        writer.name("block_time")
        stringAdapter.toJson(writer, value.blockTime)
        writer.name("founder")
        stringAdapter.toJson(writer, value.founder)
        writer.name("next_halving")
        stringAdapter.toJson(writer, value.nextHalving)
        writer.endObject()
    }
}
