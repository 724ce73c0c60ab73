/*
 * Converts WalletEcosystemDto to and from JSON with Moshi, handing each of the four keys to a
 * nested adapter taken from the Moshi instance at construction. Reading gathers values into locals
 * and records in a bitmask which keys appeared. If every key arrived, it calls the primary
 * constructor; otherwise it uses the Kotlin default-argument constructor, which it finds by
 * reflection once and caches. Writing emits the same four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletEcosystemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletEcosystemDto>() {
    /**
     * selectName returns these positions, so the order must match the when branches in fromJson: 0
     * wallet, 1 title, 2 chains, 3 integrations.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("wallet", "title", "chains", "integrations")

    private val nullableWalletSimpleRefDtoAdapter: JsonAdapter<WalletSimpleRefDto?> =
        moshi.adapter(WalletSimpleRefDto::class.java, emptySet(), "wallet")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableWalletEcosystemChainsDtoAdapter: JsonAdapter<WalletEcosystemChainsDto?> =
        moshi.adapter(WalletEcosystemChainsDto::class.java, emptySet(), "chains")

    private val nullableWalletEcosystemIntegrationsDtoAdapter: JsonAdapter<WalletEcosystemIntegrationsDto?> =
        moshi.adapter(WalletEcosystemIntegrationsDto::class.java, emptySet(), "integrations")

    /**
     * Cached default-argument constructor; Volatile makes a stored reference visible to other
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WalletEcosystemDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("WalletEcosystemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletEcosystemDto {
        var wallet: WalletSimpleRefDto? = null
        var title: String? = null
        var chains: WalletEcosystemChainsDto? = null
        var integrations: WalletEcosystemIntegrationsDto? = null
        // Starts with all bits set, and each key read clears its bit (bit 0 wallet through bit 3
        // integrations), so a bit still set later means that argument was absent.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    wallet = nullableWalletSimpleRefDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // Only title rejects an explicit JSON null; the other three keys accept null.
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    chains = nullableWalletEcosystemChainsDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    integrations = nullableWalletEcosystemIntegrationsDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // -16 is -1 with the low four bits cleared, meaning all keys were seen; title!! holds
        // because a null title has already thrown.
        if (mask == -16) {
            // All required arguments received
            return WalletEcosystemDto(wallet, title!!, chains, integrations)
        } else {
            // Example: JSON with only title leaves mask -3 (bits 0, 2 and 3 set), so the synthetic
            // constructor fills wallet, chains and integrations with their declared defaults; the
            // trailing null passed below fills the marker parameter.
            val localConstructor: Constructor<WalletEcosystemDto> = constructorRef
                ?: WalletEcosystemDto::class.java.getDeclaredConstructor(
                    WalletSimpleRefDto::class.java,
                    String::class.java,
                    WalletEcosystemChainsDto::class.java,
                    WalletEcosystemIntegrationsDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                wallet,
                title,
                chains,
                integrations,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WalletEcosystemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("wallet")
        nullableWalletSimpleRefDtoAdapter.toJson(writer, value_.wallet)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("chains")
        nullableWalletEcosystemChainsDtoAdapter.toJson(writer, value_.chains)
        writer.name("integrations")
        nullableWalletEcosystemIntegrationsDtoAdapter.toJson(writer, value_.integrations)
        writer.endObject()
    }
}
