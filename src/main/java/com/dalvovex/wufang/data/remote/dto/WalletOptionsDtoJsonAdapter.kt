/*
 * Converts WalletOptionsDto to and from a JSON object holding four optional lists: chains,
 * connect_types, browser_wallets and hardware_wallets. Each list is handled by an adapter obtained
 * from the Moshi instance for its element type. fromJson walks the object's keys once and tracks
 * in a bit mask which of the four were present. It uses the plain constructor when all four were
 * present, and the cached default-argument constructor otherwise. toJson writes the four keys in a
 * fixed order and rejects a null root value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletOptionsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletOptionsDto>() {

    /**
     * The position of each name in this list is the index selectName returns. These positions must
     * stay aligned with the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chains",
        "connect_types",
        "browser_wallets",
        "hardware_wallets"
    )

    /**
     * Each list adapter is built once from a parameterized List type, so fromJson and toJson reuse
     * it instead of looking it up on every call.
     */
    private val nullableListOfWalletChainDtoAdapter: JsonAdapter<List<WalletChainDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WalletChainDto::class.java
            ),
            emptySet(),
            "chains"
        )

    private val nullableListOfWalletConnectTypeDtoAdapter: JsonAdapter<List<WalletConnectTypeDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WalletConnectTypeDto::class.java
            ),
            emptySet(),
            "connectTypes"
        )

    private val nullableListOfWalletBrowserWalletDtoAdapter: JsonAdapter<List<WalletBrowserWalletDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WalletBrowserWalletDto::class.java
            ),
            emptySet(),
            "browserWallets"
        )

    private val nullableListOfWalletHardwareWalletDtoAdapter: JsonAdapter<List<WalletHardwareWalletDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WalletHardwareWalletDto::class.java
            ),
            emptySet(),
            "hardwareWallets"
        )

    @Volatile
    private var constructorRef: Constructor<WalletOptionsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WalletOptionsDto)"

    override fun fromJson(reader: JsonReader): WalletOptionsDto {
        reader.beginObject()
        var chains: List<WalletChainDto>? = null
        var connectTypes: List<WalletConnectTypeDto>? = null
        var browserWallets: List<WalletBrowserWalletDto>? = null
        var hardwareWallets: List<WalletHardwareWalletDto>? = null
        // -1 has all bits set. chains clears bit 1, connect_types bit 2, browser_wallets bit 4 and
        // hardware_wallets bit 8, including when the JSON value is null.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    chains = nullableListOfWalletChainDtoAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    connectTypes = nullableListOfWalletConnectTypeDtoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    browserWallets = nullableListOfWalletBrowserWalletDtoAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    hardwareWallets = nullableListOfWalletHardwareWalletDtoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                -1 -> {
                    // An unrecognized key is skipped together with its whole value, so extra
                    // fields in the object do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // 0xFFFFFFF0 means all four low bits were cleared. If only chains and browser_wallets
        // arrive, the mask is -1 & ~1 & ~4 = 0xFFFFFFFA. Bits 2 and 8 remain set, so connectTypes
        // and hardwareWallets take their null defaults.
        return if (mask == 0xFFFFFFF0.toInt()) {
            WalletOptionsDto(
                chains = chains,
                connectTypes = connectTypes,
                browserWallets = browserWallets,
                hardwareWallets = hardwareWallets
            )
        } else {
            // 有字段缺失时走合成构造器，由 mask 决定使用默认值的字段
            val localConstructor = this.constructorRef
                ?: WalletOptionsDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The arguments must match the lookup above: the four lists in declaration order, then
            // the mask, then null for the marker parameter of the synthetic constructor.
            localConstructor.newInstance(
                chains,
                connectTypes,
                browserWallets,
                hardwareWallets,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WalletOptionsDto?) {
        // A null root value is refused here. Wrapping the adapter with nullSafe() deals with null
        // before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chains")
        nullableListOfWalletChainDtoAdapter.toJson(writer, value_.chains)
        writer.name("connect_types")
        nullableListOfWalletConnectTypeDtoAdapter.toJson(writer, value_.connectTypes)
        writer.name("browser_wallets")
        nullableListOfWalletBrowserWalletDtoAdapter.toJson(writer, value_.browserWallets)
        writer.name("hardware_wallets")
        nullableListOfWalletHardwareWalletDtoAdapter.toJson(writer, value_.hardwareWallets)
        writer.endObject()
    }
}
