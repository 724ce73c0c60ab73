/*
 * Converts WalletOverviewDto to and from JSON with Moshi, and hands the card list to an adapter
 * looked up for List<WalletOverviewCardDto>. While reading, a bit mask records whether the cards
 * key arrived. If it did, the primary constructor is called directly. If not, a reflective
 * constructor that takes the mask lets the class default fill the gap; that constructor is looked
 * up once and cached. Writing always emits the cards key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class WalletOverviewDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletOverviewDto>() {

    /**
     * selectName returns a matched key's position in this list, so 0 means cards and -1 means any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cards")

    private val listOfWalletOverviewCardDtoAdapter: JsonAdapter<List<WalletOverviewCardDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WalletOverviewCardDto::class.java), emptySet(), "cards")

    @Volatile
    private var constructorRef: Constructor<WalletOverviewDto>? = null

    override fun fromJson(reader: JsonReader): WalletOverviewDto {
        var cards: List<WalletOverviewCardDto>? = null
        // Every bit starts set, and bit 0 is cleared once cards is read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for cards throws instead of falling back to the empty
                    // list.
                    cards = listOfWalletOverviewCardDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cards", "cards", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        if (mask == 0xfffffffe.toInt()) {
            return WalletOverviewDto(cards = cards!!)
        }

        // Fall back to the synthetic defaults constructor when some fields were absent
        val localConstructor = constructorRef ?: WalletOverviewDto::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // With cards absent, bit 0 stays set, so the defaults constructor uses emptyList() and
        // ignores the null cards argument.
        return localConstructor.newInstance(cards, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: WalletOverviewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cards")
        listOfWalletOverviewCardDtoAdapter.toJson(writer, value_.cards)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WalletOverviewDto)"
}
