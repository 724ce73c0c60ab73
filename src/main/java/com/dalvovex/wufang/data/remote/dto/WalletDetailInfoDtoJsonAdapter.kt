/*
 * Converts WalletDetailInfoDto to and from a JSON object with the keys wallet, basic_info,
 * app_download and related_links. Each value is handled by a nested Moshi adapter, fetched once
 * when this adapter is built. fromJson reads the keys in any order into locals and records in a
 * bit mask which ones it saw. It then calls the plain constructor if all four were present, or
 * else a reflected constructor that fills in defaults, cached in constructorRef. toJson always
 * writes all four names in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletDetailInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletDetailInfoDto>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the order
     * must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wallet", "basic_info",
            "app_download", "related_links")

    private val nullableWalletSimpleRefDtoAdapter: JsonAdapter<WalletSimpleRefDto?> =
            moshi.adapter(WalletSimpleRefDto::class.java, emptySet(), "wallet")

    private val listOfWalletDetailInfoItemDtoAdapter:
            JsonAdapter<List<WalletDetailInfoItemDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            WalletDetailInfoItemDto::class.java), emptySet(), "basicInfo")

    private val listOfWalletAppDownloadDtoAdapter: JsonAdapter<List<WalletAppDownloadDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WalletAppDownloadDto::class.java),
            emptySet(), "appDownload")

    private val listOfWalletRelatedLinkDtoAdapter: JsonAdapter<List<WalletRelatedLinkDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WalletRelatedLinkDto::class.java),
            emptySet(), "relatedLinks")

    @Volatile
    private var constructorRef: Constructor<WalletDetailInfoDto>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("WalletDetailInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletDetailInfoDto {
        var wallet: WalletSimpleRefDto? = null
        var basicInfo: List<WalletDetailInfoItemDto>? = null
        var appDownload: List<WalletAppDownloadDto>? = null
        var relatedLinks: List<WalletRelatedLinkDto>? = null
        // Each bit still set marks a property that was absent and takes its default value.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their whole value, nested or not, so
                    // extra server fields don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    wallet = nullableWalletSimpleRefDtoAdapter.fromJson(reader)
                    // An explicit JSON null is accepted here and still counts as present, so
                    // wallet ends up null rather than taking its default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    basicInfo = listOfWalletDetailInfoItemDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("basicInfo", "basic_info", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    appDownload = listOfWalletAppDownloadDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("appDownload", "app_download", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    relatedLinks = listOfWalletRelatedLinkDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("relatedLinks", "related_links", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its four low bits cleared, so every key was seen; the !! checks hold
        // because the list branches already reject null.
        if (mask == -16) {
            return WalletDetailInfoDto(
                wallet = wallet,
                basicInfo = basicInfo!!,
                appDownload = appDownload!!,
                relatedLinks = relatedLinks!!,
            )
        }
        val localConstructor: Constructor<WalletDetailInfoDto> = this.constructorRef ?:
                WalletDetailInfoDto::class.java.getDeclaredConstructor(WalletSimpleRefDto::class.java,
                List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with defaults. For
        // example, with only wallet and basic_info present the mask is -1 & ~1 & ~2 = -4, which
        // leaves bits 4 and 8 set for appDownload and relatedLinks. The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            wallet,
            basicInfo,
            appDownload,
            relatedLinks,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletDetailInfoDto?) {
        if (value_ == null) {
            // Only non-null values can be written; a caller with an optional value must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wallet")
        nullableWalletSimpleRefDtoAdapter.toJson(writer, value_.wallet)
        writer.name("basic_info")
        listOfWalletDetailInfoItemDtoAdapter.toJson(writer, value_.basicInfo)
        writer.name("app_download")
        listOfWalletAppDownloadDtoAdapter.toJson(writer, value_.appDownload)
        writer.name("related_links")
        listOfWalletRelatedLinkDtoAdapter.toJson(writer, value_.relatedLinks)
        writer.endObject()
    }
}
