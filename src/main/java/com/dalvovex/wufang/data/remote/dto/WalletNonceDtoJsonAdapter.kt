/*
 * Converts WalletNonceDto to and from a JSON object with the keys nonce, issued_at and expires_in.
 * One shared nullable String adapter handles the first two keys and a nullable Long adapter
 * handles the last. fromJson reads the keys in any order and records in a bit mask which of the
 * three appeared. When all three appeared it calls the constructor directly; otherwise it goes
 * through Kotlin's default-argument constructor. toJson always writes all three keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletNonceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletNonceDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("nonce", "issued_at", "expires_in")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nonce")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "expiresIn")

    /**
     * Holds the reflective constructor after the first lookup. Volatile makes the cached reference
     * visible across threads, and if two threads race, the lookup is simply repeated.
     */
    @Volatile
    private var constructorRef: Constructor<WalletNonceDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WalletNonceDto)"

    override fun fromJson(reader: JsonReader): WalletNonceDto {
        reader.beginObject()
        var nonce: String? = null
        var issuedAt: String? = null
        var expiresIn: Long? = null
        // Starts with every bit set. Each recognized key clears its own bit (nonce 1, issued_at 2,
        // expires_in 4), even when its value is JSON null. A repeated key overwrites the earlier
        // value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nonce = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    issuedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    expiresIn = nullableLongAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFF8 only when all three keys were seen. With only nonce and
        // expires_in present, the mask is 0xFFFFFFFA: bit 2 stays set, so the synthetic
        // constructor gives issuedAt its declared default.
        return if (mask == 0xFFFFFFF8.toInt()) {
            WalletNonceDto(
                nonce = nonce,
                issuedAt = issuedAt,
                expiresIn = expiresIn
            )
        } else {
            // 有字段缺失时走合成构造器，由 mask 决定使用默认值的字段
            val localConstructor = this.constructorRef
                ?: WalletNonceDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(nonce, issuedAt, expiresIn, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: WalletNonceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nonce")
        nullableStringAdapter.toJson(writer, value_.nonce)
        writer.name("issued_at")
        nullableStringAdapter.toJson(writer, value_.issuedAt)
        writer.name("expires_in")
        nullableLongAdapter.toJson(writer, value_.expiresIn)
        writer.endObject()
    }
}
