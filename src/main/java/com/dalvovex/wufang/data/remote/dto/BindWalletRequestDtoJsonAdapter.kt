/*
 * Reads and writes BindWalletRequestDto as a JSON object of five string keys, all handled by one
 * shared String adapter. Every key is required and must be non-null. A JSON null fails at once at
 * that key through unexpectedNull, while a missing key fails only after endObject through
 * missingProperty. The class has no defaults, so there is no mask and no reflective constructor.
 * Unknown keys are skipped, and if a key repeats, the last value wins.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BindWalletRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BindWalletRequestDto>() {

    /**
     * The position of each name is the index that selectName returns, which the branches 0 to 4
     * below depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nonce", "address",
        "connect_type", "signature", "wallet_name")

    /**
     * One adapter serves all five fields, because every property has the same non-null String
     * type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "nonce")

    override fun toString(): String = "GeneratedJsonAdapter(BindWalletRequestDto)"

    override fun fromJson(reader: JsonReader): BindWalletRequestDto {
        var nonce: String? = null
        var address: String? = null
        var connectType: String? = null
        var signature: String? = null
        var walletName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null result means the JSON value was null, and it is rejected here instead of
                // being stored.
                0 -> nonce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonce",
                        "nonce", reader)
                1 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "address", "address", reader)
                2 -> connectType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "connectType", "connect_type", reader)
                3 -> signature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "signature", "signature", reader)
                4 -> walletName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "walletName", "wallet_name", reader)
            }
        }
        reader.endObject()
        // Any local that is still null at this point was never present in the object, and the
        // error names both the property and its JSON key.
        return BindWalletRequestDto(
            nonce = nonce ?: throw Util.missingProperty("nonce", "nonce", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            connectType = connectType ?: throw Util.missingProperty("connectType", "connect_type",
                    reader),
            signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
            walletName = walletName ?: throw Util.missingProperty("walletName", "wallet_name",
                    reader)
        )
    }

    /**
     * Fields are written in a fixed order, and each one goes through the same non-null String
     * adapter used for reading.
     */
    override fun toJson(writer: JsonWriter, value_: BindWalletRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nonce")
        stringAdapter.toJson(writer, value_.nonce)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("connect_type")
        stringAdapter.toJson(writer, value_.connectType)
        writer.name("signature")
        stringAdapter.toJson(writer, value_.signature)
        writer.name("wallet_name")
        stringAdapter.toJson(writer, value_.walletName)
        writer.endObject()
    }
}
