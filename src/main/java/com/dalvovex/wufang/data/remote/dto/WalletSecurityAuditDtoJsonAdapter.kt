/*
 * Converts JSON objects to and from WalletSecurityAuditDto with Moshi, mapping snake_case keys
 * such as summary_text onto the Kotlin properties. fromJson reads the keys in any order, hands
 * each value to a child adapter from the Moshi instance, and records in a bitmask which of the
 * eight keys appeared. When all eight appeared it calls the primary constructor directly.
 * Otherwise it calls the Kotlin default-arguments constructor, which it finds once by reflection
 * and caches, so absent keys take their declared defaults. toJson writes all eight keys in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletSecurityAuditDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletSecurityAuditDto>() {

    /**
     * The order of these names fixes the index that selectName returns: index n is handled by
     * branch n and owns mask bit 1 shl n.
     */
    private val options = JsonReader.Options.of(
        "wallet",
        "title",
        "summary_text",
        "pass_count",
        "warning_count",
        "items",
        "footer_about",
        "footer_note",
    )

    /**
     * This is a nullable adapter, so only wallet accepts an explicit JSON null; every other key
     * rejects it.
     */
    private val nullableWalletSimpleRefDtoAdapter = moshi.adapter<WalletSimpleRefDto?>(
        WalletSimpleRefDto::class.java,
        emptySet(),
        "wallet",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "passCount")

    private val listOfWalletSecurityAuditItemDtoAdapter = moshi.adapter<List<WalletSecurityAuditItemDto>>(
        Types.newParameterizedType(List::class.java, WalletSecurityAuditItemDto::class.java),
        emptySet(),
        "items",
    )

    @Volatile
    private var constructorRef: Constructor<WalletSecurityAuditDto>? = null

    override fun fromJson(reader: JsonReader): WalletSecurityAuditDto? {
        var wallet: WalletSimpleRefDto? = null
        var title: String? = null
        var summaryText: String? = null
        var passCount: Int? = 0
        var warningCount: Int? = 0
        var items: List<WalletSecurityAuditItemDto>? = null
        var footerAbout: String? = null
        var footerNote: String? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 because the key is not in options, so its name and
                    // whole value are skipped and the key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null is stored and still clears the bit, so the null is passed
                    // on instead of any default.
                    wallet = nullableWalletSimpleRefDtoAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    // A JSON null for a non-null field throws at once, while an absent key leaves
                    // its bit set and goes to the default path.
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    summaryText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("summaryText", "summary_text", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    passCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("passCount", "pass_count", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    warningCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("warningCount", "warning_count", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    items = listOfWalletSecurityAuditItemDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    footerAbout = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("footerAbout", "footer_about", reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    footerNote = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("footerNote", "footer_note", reader)
                    mask = mask and 0x80.inv()
                }

                else -> {
                }
            }
        }
        reader.endObject()

        // -256 has only the low eight bits clear, which means every key was read and every
        // non-null local holds a value, so the !! checks below cannot fail.
        if (mask == -256) {
            return WalletSecurityAuditDto(
                wallet = wallet,
                title = title!!,
                summaryText = summaryText!!,
                passCount = passCount!!,
                warningCount = warningCount!!,
                items = items!!,
                footerAbout = footerAbout!!,
                footerNote = footerNote!!,
            )
        }

        // Example: JSON with every key except title gives mask -254 (0xFFFFFF02), so only the
        // title bit stays set and that parameter takes its default.
        val localConstructor = constructorRef
            ?: run {
                // These are the parameter types of the synthetic constructor: the eight
                // properties, then the int mask, then the DefaultConstructorMarker.
                val cs = arrayOf<Class<*>>(
                    WalletSimpleRefDto::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER!!,
                )
                WalletSecurityAuditDto::class.java.getDeclaredConstructor(*cs).also {
                    constructorRef = it
                }
            }

        // mask goes in as the bitmask argument and null fills the marker slot. Kotlin substitutes
        // defaults for parameters whose bit is still set and ignores the placeholder passed for
        // them, either null or 0.
        return localConstructor.newInstance(
            wallet,
            title,
            summaryText,
            passCount,
            warningCount,
            items,
            footerAbout,
            footerNote,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: WalletSecurityAuditDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("wallet")
        // Keys are written in options order with the same JSON names that fromJson reads, so this
        // adapter can read its own output back.
        nullableWalletSimpleRefDtoAdapter.toJson(writer, value.wallet)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("summary_text")
        stringAdapter.toJson(writer, value.summaryText)
        writer.name("pass_count")
        intAdapter.toJson(writer, value.passCount)
        writer.name("warning_count")
        intAdapter.toJson(writer, value.warningCount)
        writer.name("items")
        listOfWalletSecurityAuditItemDtoAdapter.toJson(writer, value.items)
        writer.name("footer_about")
        stringAdapter.toJson(writer, value.footerAbout)
        writer.name("footer_note")
        stringAdapter.toJson(writer, value.footerNote)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(WalletSecurityAuditDto)")
        return sb.toString()
    }
}
