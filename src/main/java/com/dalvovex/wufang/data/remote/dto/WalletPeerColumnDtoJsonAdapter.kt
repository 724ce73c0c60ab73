/*
 * Reads and writes WalletPeerColumnDto JSON for Moshi and maps the keys sub_title and is_current
 * onto their properties. fromJson skips unknown keys and clears one mask bit for each recognised
 * key. It uses the primary constructor only when all five keys were seen. Otherwise a cached
 * reflective constructor receives the mask, and Kotlin applies the declared defaults for the
 * missing fields. toJson writes all five keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class WalletPeerColumnDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletPeerColumnDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "sub_title",
        "logo",
        "is_current",
    )
    /**
     * Only id goes through a nullable adapter, so id alone accepts an explicit JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "isCurrent")

    @Volatile
    private var constructorRef: Constructor<WalletPeerColumnDto>? = null

    override fun fromJson(reader: JsonReader): WalletPeerColumnDto {
        var id: Int? = null
        var name: String? = null
        var subTitle: String? = null
        var logo: String? = null
        // Starts at 0, not null, because the reflective call passes it to a primitive int
        // parameter, which rejects null even when the default replaces it.
        var isCurrent: Int? = 0
        // Bits 0 to 4 follow the option order id, name, sub_title, logo, is_current.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for name, sub_title, logo or is_current throws; only a missing
                    // key gets the default.
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    subTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subTitle", "sub_title", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    logo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    isCurrent = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCurrent", "is_current", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        // All five low bits cleared means every key was present.
        if (mask == 0xffffffe0.toInt()) {
            return WalletPeerColumnDto(
                id = id,
                name = name!!,
                subTitle = subTitle!!,
                logo = logo!!,
                isCurrent = isCurrent!!,
            )
        }

        // Fall back to the synthetic defaults constructor when some fields were absent
        val localConstructor = constructorRef ?: WalletPeerColumnDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType!!,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Set bits select defaults. For example, JSON with only name gives mask 0xfffffffd, so id
        // becomes null, subTitle and logo become empty strings, isCurrent becomes 0, and name
        // keeps the value that was read.
        return localConstructor.newInstance(
            id,
            name,
            subTitle,
            logo,
            isCurrent,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletPeerColumnDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("sub_title")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("is_current")
        intAdapter.toJson(writer, value_.isCurrent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WalletPeerColumnDto)"
}
