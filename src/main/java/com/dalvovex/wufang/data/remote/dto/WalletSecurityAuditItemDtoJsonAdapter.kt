/*
 * Reads and writes WalletSecurityAuditItemDto with Moshi, using one string adapter for all six
 * keys. fromJson clears one mask bit for each key it meets, rejects explicit nulls and skips
 * unknown keys. With all six keys present it uses the primary constructor. Otherwise it passes the
 * mask to the reflected default-arguments constructor, so missing fields get their empty-string
 * defaults. toJson emits all six keys in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletSecurityAuditItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletSecurityAuditItemDto>() {

    /**
     * The index n from selectName selects branch n and mask bit 1 shl n, so reordering these names
     * changes that mapping.
     */
    private val options = JsonReader.Options.of(
        "key",
        "title",
        "subtitle",
        "description",
        "status",
        "logo",
    )

    /**
     * One String adapter serves every field, since all six are non-null strings.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<WalletSecurityAuditItemDto>? = null

    override fun fromJson(reader: JsonReader): WalletSecurityAuditItemDto? {
        var key: String? = null
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var status: String? = null
        var logo: String? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unrecognised key, both the name and the value are discarded.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws at once, unlike an absent key, which falls back to the
                    // default.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    description =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and 0x20.inv()
                }

                else -> {
                }
            }
        }
        reader.endObject()

        // -64 leaves only the low six bits clear, so every key was read and none of the !! casts
        // can fail.
        if (mask == -64) {
            return WalletSecurityAuditItemDto(
                key = key!!,
                title = title!!,
                subtitle = subtitle!!,
                description = description!!,
                status = status!!,
                logo = logo!!,
            )
        }

        // Example: JSON that lacks only logo ends with mask -32 (0xFFFFFFE0), and logo becomes an
        // empty string.
        val localConstructor = constructorRef
            ?: run {
                // Six String parameters, then the int bitmask, then the DefaultConstructorMarker,
                // matching the synthetic Kotlin constructor.
                val cs = arrayOf<Class<*>>(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER!!,
                )
                WalletSecurityAuditItemDto::class.java.getDeclaredConstructor(*cs).also {
                    constructorRef = it
                }
            }

        // Null is passed for every absent field, but its bit is set, so Kotlin replaces it with
        // the default; the last null fills the marker slot.
        return localConstructor.newInstance(key, title, subtitle, description, status, logo, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: WalletSecurityAuditItemDto?) {
        // Rejects a null value; callers that need nulls wrap this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(WalletSecurityAuditItemDto)")
        return sb.toString()
    }
}
