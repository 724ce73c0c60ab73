/*
 * Converts AuthScanItemDto to and from JSON objects with nine snake_case keys: eight nullable
 * strings and one nullable integer. fromJson reads keys in any order into locals and passes them
 * all directly to the constructor. toJson writes the nine keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthScanItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthScanItemDto>() {
    /**
     * The position of each name here is the index matched by fromJson's when branches, so the two
     * must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "symbol", "logo", "asset_platform_id", "approved_contract",
            "approved_amount", "approved_time", "approval_hash", "risk_type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Uses the boxed Integer type, so a risk_type of JSON null reads as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "riskType")

    /**
     * 37 is the exact length of the resulting text, used as the builder's initial capacity.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("AuthScanItemDto").append(')')
        }

    /**
     * No presence mask is kept, because every property defaults to null, so a missing key and an
     * explicit null produce the same object.
     */
    override fun fromJson(reader: JsonReader): AuthScanItemDto {
        var name: String? = null
        var symbol: String? = null
        var logo: String? = null
        var assetPlatformId: String? = null
        var approvedContract: String? = null
        var approvedAmount: String? = null
        var approvedTime: String? = null
        var approvalHash: String? = null
        var riskType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value; names outside the options list match
            // as -1 and are skipped along with their values.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> symbol = nullableStringAdapter.fromJson(reader)
                2 -> logo = nullableStringAdapter.fromJson(reader)
                3 -> assetPlatformId = nullableStringAdapter.fromJson(reader)
                4 -> approvedContract = nullableStringAdapter.fromJson(reader)
                5 -> approvedAmount = nullableStringAdapter.fromJson(reader)
                6 -> approvedTime = nullableStringAdapter.fromJson(reader)
                7 -> approvalHash = nullableStringAdapter.fromJson(reader)
                8 -> riskType = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"symbol":"X","risk_type":2,"extra":1} yields symbol X and riskType 2, the
        // other seven properties stay null, and extra is ignored.
        return AuthScanItemDto(
            name = name,
            symbol = symbol,
            logo = logo,
            assetPlatformId = assetPlatformId,
            approvedContract = approvedContract,
            approvedAmount = approvedAmount,
            approvedTime = approvedTime,
            approvalHash = approvalHash,
            riskType = riskType,
        )
    }

    /**
     * A null value throws unless the adapter is wrapped with nullSafe. With a default Moshi
     * writer, a null property drops its key from the output.
     */
    override fun toJson(writer: JsonWriter, `value`: AuthScanItemDto?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, `value`.name)
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, `value`.symbol)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, `value`.logo)
        writer.name("asset_platform_id")
        nullableStringAdapter.toJson(writer, `value`.assetPlatformId)
        writer.name("approved_contract")
        nullableStringAdapter.toJson(writer, `value`.approvedContract)
        writer.name("approved_amount")
        nullableStringAdapter.toJson(writer, `value`.approvedAmount)
        writer.name("approved_time")
        nullableStringAdapter.toJson(writer, `value`.approvedTime)
        writer.name("approval_hash")
        nullableStringAdapter.toJson(writer, `value`.approvalHash)
        writer.name("risk_type")
        nullableIntAdapter.toJson(writer, `value`.riskType)
        writer.endObject()
    }
}
