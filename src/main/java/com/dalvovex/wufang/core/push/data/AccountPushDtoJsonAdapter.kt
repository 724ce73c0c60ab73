/*
 * Reads and writes AccountPushDto as a JSON object with the single key account_sw. fromJson tracks
 * whether that key appeared. When it did not, it builds the object through the default-argument
 * constructor, so the Kotlin default of 1 applies. toJson always writes the key.
 */
package com.dalvovex.wufang.core.push.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountPushDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountPushDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("account_sw")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "accountSw")

    @Volatile
    private var constructorRef: Constructor<AccountPushDto>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AccountPushDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountPushDto {
        var accountSw: Int? = null
        // Bit 0 stays set while account_sw is unseen, and a set bit tells the default-argument
        // constructor to use the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountSw = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2 even when the JSON value was null, so an
                    // explicit null stays null instead of becoming 1.
                    mask0 = mask0 and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return AccountPushDto(
                accountSw = accountSw
            )
        } else {
            // The constructor is looked up once and cached; it takes the value, the mask and a
            // null marker.
            val localConstructor: Constructor<AccountPushDto> = this.constructorRef ?: AccountPushDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
            return localConstructor.newInstance(
                accountSw,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AccountPushDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_sw")
        nullableIntAdapter.toJson(writer, value_.accountSw)
        writer.endObject()
    }
}
