/*
 * Reads and writes ExchangePlatformCoinDto as a JSON object with the keys "tab" and "list",
 * handing each value to the Moshi adapter for its type. While reading, fromJson clears one bit of
 * a mask for each key it finds. When both keys are present it calls the constructor directly.
 * Otherwise it passes the mask to the constructor that fills missing fields with their Kotlin
 * defaults, which is looked up once and then cached. toJson writes both keys in order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("REDUNDANT_VISIBILITY_MODIFIER", "deprecation")
public class ExchangePlatformCoinDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangePlatformCoinDto>() {
    /**
     * Index order matches the when branches below: 0 is "tab", 1 is "list", and any unknown name
     * gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tab", "list")

    private val listOfExchangeCycleTabDtoAdapter: JsonAdapter<List<ExchangeCycleTabDto>> =
        moshi.adapter<List<ExchangeCycleTabDto>>(Types.newParameterizedType(List::class.java,
            ExchangeCycleTabDto::class.java), emptySet(), "tab")

    private val nullableExchangePlatformCoinInfoDtoAdapter:
            JsonAdapter<ExchangePlatformCoinInfoDto?> =
        moshi.adapter<ExchangePlatformCoinInfoDto?>(ExchangePlatformCoinInfoDto::class.java,
            emptySet(), "list")

    /**
     * Cached between calls; concurrent first calls may each do the lookup, which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangePlatformCoinDto>? = null

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter").append('(').append("ExchangePlatformCoinDto").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): ExchangePlatformCoinDto {
        var tab: List<ExchangeCycleTabDto>? = null
        var list: ExchangePlatformCoinInfoDto? = null
        // Bit 0 stands for tab and bit 1 for list, and a set bit means that field is missing. For
        // example, if only "list" appears, the mask is 0xfffffffd, so tab gets emptyList().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for tab throws because the field is non-null, while a
                    // missing key falls back to the default.
                    tab = listOfExchangeCycleTabDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tab", "tab", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    list = nullableExchangePlatformCoinInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> reader.apply {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -4 only when both bits were cleared, so tab has been read and is
        // non-null.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ExchangePlatformCoinDto(
                tab = tab!!,
                list = list
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ExchangePlatformCoinDto> =
                this.constructorRef ?: ExchangePlatformCoinDto::class.java.getDeclaredConstructor(
                    List::class.java, ExchangePlatformCoinInfoDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which arguments to replace with defaults.
            return localConstructor.newInstance(tab, list, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ExchangePlatformCoinDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tab")
        listOfExchangeCycleTabDtoAdapter.toJson(writer, value_.tab)
        writer.name("list")
        nullableExchangePlatformCoinInfoDtoAdapter.toJson(writer, value_.`list`)
        writer.endObject()
    }
}
