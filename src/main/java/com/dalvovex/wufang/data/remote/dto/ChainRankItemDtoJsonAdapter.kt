/*
 * Converts ChainRankItemDto to and from a JSON object whose snake_case keys are listed in options,
 * one key per constructor parameter. fromJson walks the object once. It matches each key by its
 * position in options, decodes it with one of four shared adapters and clears that position's bit
 * in a mask. When bits 0 through 26 are all cleared, it calls the primary constructor. Otherwise
 * it passes the mask to the Kotlin default-argument constructor, found once by reflection and
 * cached in constructorRef, so absent keys take the class defaults. toJson writes all 27 keys back
 * in the same fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainRankItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChainRankItemDto>() {
    /**
     * A key's position in this list is both the value selectName returns and the mask bit fromJson
     * clears, so chain_name is case 0 and bit 0, and rank is case 26 and bit 26. Inserting or
     * reordering a key means renumbering the when branches and masks, and keeping the constructor
     * parameter order in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chain_name",
        "token_symbol",
        "logo",
        "tags",
        "consensus_mechanism",
        "chain_layer",
        "protocols",
        "defi_tvl",
        "tps",
        "defi_tvl_text",
        "tps_text",
        "change_1d",
        "change_7d",
        "change_1m",
        "stables_mcap",
        "dex_volume_24h",
        "chain_fees_24h",
        "chain_fees_change_24h",
        "chain_fees_change_pct_24h",
        "net_inflow_30d",
        "net_inflow_change_30d",
        "net_inflow_change_pct_30d",
        "net_inflow_source",
        "active_addresses_24h",
        "mcap_tvl",
        "nft_volume_24h",
        "rank",
    )

    /**
     * Shared by every non-null String property, not only chainName; the last argument only names
     * the property in Moshi's lookup error messages. Null results are rejected by the checks in
     * fromJson, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "chainName",
    )

    /**
     * Same String type as stringAdapter, used for every nullable String property, so a JSON null
     * is kept as null and still counts as a key that was read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tokenSymbol",
    )

    /**
     * Decodes tags as a List of ChainInfoTagDto; a null list is rejected in fromJson.
     */
    private val listOfChainInfoTagDtoAdapter: JsonAdapter<List<ChainInfoTagDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ChainInfoTagDto::class.java),
        emptySet(),
        "tags",
    )

    /**
     * Reads rank as a JSON number into a boxed Int, so a null result can be caught by the non-null
     * check below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "rank",
    )

    @Volatile
    private var constructorRef: Constructor<ChainRankItemDto>? = null

    /**
     * Returns a fixed label naming the adapter and its target type; 38 is only the builder's
     * starting capacity.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("ChainRankItemDto")
        append(')')
    }

    /**
     * Reads one JSON object into ChainRankItemDto. Unknown keys are skipped, and a repeated key
     * keeps its last value. An explicit null for chain_name, tags, chain_layer, protocols or rank
     * throws through Util.unexpectedNull instead of falling back to a default.
     */
    override fun fromJson(reader: JsonReader): ChainRankItemDto {
        var chainName: String? = null
        var tokenSymbol: String? = null
        var logo: String? = null
        var tags: List<ChainInfoTagDto>? = null
        var consensusMechanism: String? = null
        var chainLayer: String? = null
        var protocols: String? = null
        var defiTvl: String? = null
        var tps: String? = null
        var defiTvlText: String? = null
        var tpsText: String? = null
        var change1d: String? = null
        var change7d: String? = null
        var change1m: String? = null
        var stablesMcap: String? = null
        var dexVolume24h: String? = null
        var chainFees24h: String? = null
        var chainFeesChange24h: String? = null
        var chainFeesChangePct24h: String? = null
        var netInflow30d: String? = null
        var netInflowChange30d: String? = null
        var netInflowChangePct30d: String? = null
        var netInflowSource: String? = null
        var activeAddresses24h: String? = null
        var mcapTvl: String? = null
        var nftVolume24h: String? = null
        // Starts at 0, not null, because the reflective path passes it to a primitive int
        // parameter, where null cannot be unboxed; while bit 26 stays set the constructor ignores
        // it and uses rank's default.
        var rank: Int? = 0
        // All 32 bits start set, meaning not read; each branch clears the bit matching its options
        // index, and bits 27 to 31 are never touched.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matched key in options, or -1 for any name not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their whole values, including nested objects or arrays, are
                    // consumed, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    chainName = stringAdapter.fromJson(reader)
                    if (chainName == null) {
                        throw Util.unexpectedNull("chainName", "chain_name", reader)
                    }
                    // Clears bit 0; each later branch clears its own bit in the same way, for
                    // example case 3 uses 0xfffffff7 to clear bit 3.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    tokenSymbol = nullableStringAdapter.fromJson(reader)
                    // A nullable field's bit is cleared even when the JSON value is null, so an
                    // explicit null overrides the constructor default instead of using it.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    tags = listOfChainInfoTagDtoAdapter.fromJson(reader)
                    // An explicit null for tags throws rather than producing an empty list or the
                    // default.
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    consensusMechanism = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // chain_layer and protocols reuse the non-null stringAdapter, so like
                    // chain_name they reject null.
                    chainLayer = stringAdapter.fromJson(reader)
                    if (chainLayer == null) {
                        throw Util.unexpectedNull("chainLayer", "chain_layer", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    protocols = stringAdapter.fromJson(reader)
                    if (protocols == null) {
                        throw Util.unexpectedNull("protocols", "protocols", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    defiTvl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    tps = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    defiTvlText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    tpsText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    change1d = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    change7d = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    change1m = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    stablesMcap = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    dexVolume24h = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    chainFees24h = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    chainFeesChange24h = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    chainFeesChangePct24h = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    netInflow30d = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    netInflowChange30d = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    netInflowChangePct30d = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    netInflowSource = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    activeAddresses24h = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    mcapTvl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    nftVolume24h = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    rank = intAdapter.fromJson(reader)
                    if (rank == null) {
                        throw Util.unexpectedNull("rank", "rank", reader)
                    }
                    // Clears bit 26, the highest bit used, which leaves 0xf8000000 once all 27
                    // keys have been read.
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
            }
        }
        reader.endObject()
        // Example: an object with only chain_name and rank leaves mask0 at 0xfbfffffe, which
        // differs from 0xf8000000, so the reflective branch runs.
        if (mask0 == 0xf8000000.toInt()) {
            // Every property was read, so the primary constructor can be called directly
            @Suppress("UNCHECKED_CAST")
            return ChainRankItemDto(
                chainName = chainName!!,
                tokenSymbol = tokenSymbol,
                logo = logo,
                tags = tags!!,
                consensusMechanism = consensusMechanism,
                chainLayer = chainLayer!!,
                protocols = protocols!!,
                defiTvl = defiTvl,
                tps = tps,
                defiTvlText = defiTvlText,
                tpsText = tpsText,
                change1d = change1d,
                change7d = change7d,
                change1m = change1m,
                stablesMcap = stablesMcap,
                dexVolume24h = dexVolume24h,
                chainFees24h = chainFees24h,
                chainFeesChange24h = chainFeesChange24h,
                chainFeesChangePct24h = chainFeesChangePct24h,
                netInflow30d = netInflow30d,
                netInflowChange30d = netInflowChange30d,
                netInflowChangePct30d = netInflowChangePct30d,
                netInflowSource = netInflowSource,
                activeAddresses24h = activeAddresses24h,
                mcapTvl = mcapTvl,
                nftVolume24h = nftVolume24h,
                rank = rank!!
            )
        } else {
            // The parameter list must match the primary constructor's order, followed by one int
            // for the mask and the DefaultConstructorMarker class. Int::class.javaPrimitiveType is
            // used for rank and the mask because both are primitive int parameters, not boxed
            // Integer.
            val localConstructor = this.constructorRef ?: ChainRankItemDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, List::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing non-null properties arrive here as null. The constructor reads the mask and
            // replaces each argument whose bit is still set with its default. The trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                chainName,
                tokenSymbol,
                logo,
                tags,
                consensusMechanism,
                chainLayer,
                protocols,
                defiTvl,
                tps,
                defiTvlText,
                tpsText,
                change1d,
                change7d,
                change1m,
                stablesMcap,
                dexVolume24h,
                chainFees24h,
                chainFeesChange24h,
                chainFeesChangePct24h,
                netInflow30d,
                netInflowChange30d,
                netInflowChangePct30d,
                netInflowSource,
                activeAddresses24h,
                mcapTvl,
                nftVolume24h,
                rank,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Writes every property in options order. Nullable values go through nullableStringAdapter,
     * and whether their keys appear with null or are dropped follows the writer's serializeNulls
     * setting. A null value_ itself throws, so callers that need null support wrap the adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ChainRankItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chain_name")
        stringAdapter.toJson(writer, value_.chainName)
        writer.name("token_symbol")
        nullableStringAdapter.toJson(writer, value_.tokenSymbol)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("tags")
        listOfChainInfoTagDtoAdapter.toJson(writer, value_.tags)
        writer.name("consensus_mechanism")
        nullableStringAdapter.toJson(writer, value_.consensusMechanism)
        writer.name("chain_layer")
        stringAdapter.toJson(writer, value_.chainLayer)
        writer.name("protocols")
        stringAdapter.toJson(writer, value_.protocols)
        writer.name("defi_tvl")
        nullableStringAdapter.toJson(writer, value_.defiTvl)
        writer.name("tps")
        nullableStringAdapter.toJson(writer, value_.tps)
        writer.name("defi_tvl_text")
        nullableStringAdapter.toJson(writer, value_.defiTvlText)
        writer.name("tps_text")
        nullableStringAdapter.toJson(writer, value_.tpsText)
        writer.name("change_1d")
        nullableStringAdapter.toJson(writer, value_.change1d)
        writer.name("change_7d")
        nullableStringAdapter.toJson(writer, value_.change7d)
        writer.name("change_1m")
        nullableStringAdapter.toJson(writer, value_.change1m)
        writer.name("stables_mcap")
        nullableStringAdapter.toJson(writer, value_.stablesMcap)
        writer.name("dex_volume_24h")
        nullableStringAdapter.toJson(writer, value_.dexVolume24h)
        writer.name("chain_fees_24h")
        nullableStringAdapter.toJson(writer, value_.chainFees24h)
        writer.name("chain_fees_change_24h")
        nullableStringAdapter.toJson(writer, value_.chainFeesChange24h)
        writer.name("chain_fees_change_pct_24h")
        nullableStringAdapter.toJson(writer, value_.chainFeesChangePct24h)
        writer.name("net_inflow_30d")
        nullableStringAdapter.toJson(writer, value_.netInflow30d)
        writer.name("net_inflow_change_30d")
        nullableStringAdapter.toJson(writer, value_.netInflowChange30d)
        writer.name("net_inflow_change_pct_30d")
        nullableStringAdapter.toJson(writer, value_.netInflowChangePct30d)
        writer.name("net_inflow_source")
        nullableStringAdapter.toJson(writer, value_.netInflowSource)
        writer.name("active_addresses_24h")
        nullableStringAdapter.toJson(writer, value_.activeAddresses24h)
        writer.name("mcap_tvl")
        nullableStringAdapter.toJson(writer, value_.mcapTvl)
        writer.name("nft_volume_24h")
        nullableStringAdapter.toJson(writer, value_.nftVolume24h)
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.endObject()
    }
}
