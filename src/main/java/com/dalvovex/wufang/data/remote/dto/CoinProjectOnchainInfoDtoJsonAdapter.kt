/*
 * Converts CoinProjectOnchainInfoDto to and from JSON with Moshi, handing each field to a nested
 * adapter obtained once from the Moshi instance at construction. fromJson walks the object,
 * matches each key against a fixed name table, and records in a bit mask which of the five fields
 * appeared. When all five appeared it calls the constructor directly. Otherwise it passes the mask
 * to the Kotlin default-arguments constructor, which is found by reflection once and cached, so
 * missing fields take their declared defaults. toJson writes all five keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinProjectOnchainInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CoinProjectOnchainInfoDto>() {
    /**
     * Cached reflective constructor; volatile so a value stored by one thread is seen by others,
     * and concurrent first calls may each look it up before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<CoinProjectOnchainInfoDto>? = null

    /**
     * Key positions here fix the indices selectName returns, which the when branches in fromJson
     * rely on, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin_id", "symbol", "metrics", "holder_distribution", "updated_at",
    )
    /**
     * Shared by all three String fields: coinId, symbol and updatedAt.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "coinId")

    private val listOfCoinOnchainMetricDtoAdapter: JsonAdapter<List<CoinOnchainMetricDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CoinOnchainMetricDto::class.java),
            emptySet(),
            "metrics"
        )

    private val nullableCoinHolderDistributionDtoAdapter: JsonAdapter<CoinHolderDistributionDto?> =
        moshi.adapter(CoinHolderDistributionDto::class.java, emptySet(), "holderDistribution")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CoinProjectOnchainInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CoinProjectOnchainInfoDto {
        var coinId: String? = null
        var symbol: String? = null
        var metrics: List<CoinOnchainMetricDto>? = null
        var holderDistribution: CoinHolderDistributionDto? = null
        var updatedAt: String? = null
        // Every bit starts set, and bit n is cleared when the key at options index n is read, so
        // any of bits 0 to 4 still set marks an absent field.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a non-null field throws instead of falling back to
                    // the default, and a repeated key overwrites the earlier value.
                    coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coinId",
                        "coin_id",
                        reader
                    )
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "symbol", "symbol", reader
                    )
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    metrics = listOfCoinOnchainMetricDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "metrics",
                        "metrics",
                        reader
                    )
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    // Null is accepted here and still clears bit 3, leaving holderDistribution
                    // null.
                    holderDistribution = nullableCoinHolderDistributionDtoAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updatedAt",
                        "updated_at",
                        reader
                    )
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with bits 0 to 4 cleared, meaning all five keys were seen, so every non-null
        // local is set and the !! assertions hold.
        if (mask == -32) {
            // Non-reflection constructor with all (optional) params.
            return CoinProjectOnchainInfoDto(
                coinId = coinId!!,
                symbol = symbol!!,
                metrics = metrics!!,
                holderDistribution = holderDistribution,
                updatedAt = updatedAt!!,
            )
        } else {
            // Reflection constructor with optional parameters (using default values).
            var localConstructor = constructorRef
            // The parameter types mirror the five properties, followed by the mask int and the
            // marker that the Kotlin default-arguments constructor takes.
            if (localConstructor == null) {
                localConstructor = CoinProjectOnchainInfoDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    CoinHolderDistributionDto::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Set mask bits tell that constructor which arguments to replace with defaults. For
            // example, when only symbol is missing, bits 0, 2, 3 and 4 are cleared, giving mask
            // -30, so symbol becomes "" and the null passed for it is ignored.
            return localConstructor.newInstance(
                coinId,
                symbol,
                metrics,
                holderDistribution,
                updatedAt,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoinProjectOnchainInfoDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, whatever order they arrived in.
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("metrics")
        listOfCoinOnchainMetricDtoAdapter.toJson(writer, value_.metrics)
        writer.name("holder_distribution")
        // A null holderDistribution goes to the nullable adapter rather than dropping the key;
        // whether a null is actually emitted depends on the writer's serializeNulls setting.
        nullableCoinHolderDistributionDtoAdapter.toJson(writer, value_.holderDistribution)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
