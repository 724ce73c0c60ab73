/*
 * Reads and writes CommentMentionItemDto as a JSON object with nine string members. fromJson walks
 * the object once, matching each name against options by index, storing the value and clearing
 * that field's bit in mask. Afterwards it calls the primary constructor when every field was seen,
 * or else the defaults-aware constructor found by reflection and cached in constructorRef. toJson
 * emits the same nine names in the same order. One String adapter serves all fields, and nulls are
 * rejected in both directions.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentMentionItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommentMentionItemDto>() {
    /**
     * Order matters: selectName returns the index into this list, and each index matches a when
     * branch and a bit position, from id at 0 with bit 0x1 to extra at 8 with bit 0x100.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "trigger",
            "group",
            "name",
            "subtitle",
            "avatar",
            "badge",
            "symbol",
            "extra",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<CommentMentionItemDto>? = null

    override fun fromJson(reader: JsonReader): CommentMentionItemDto {
        reader.beginObject()
        var id: String? = null
        var trigger: String? = null
        var group: String? = null
        var name: String? = null
        var subtitle: String? = null
        var avatar: String? = null
        var badge: String? = null
        var symbol: String? = null
        var extra: String? = null
        // Each bit cleared marks a field read from JSON; set bits fall back to defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped together with their values, so parsing
                    // carries on.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default. A
                    // repeated key overwrites the earlier value and clears the same bit again.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    trigger = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trigger", "trigger", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    group = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("group", "group", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    subtitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    avatar = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatar", "avatar", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    badge = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("badge", "badge", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    symbol = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("symbol", "symbol", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    extra = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("extra", "extra", reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()

        // Clearing nine bits from -1 gives -512, which is all ones except the low nine bits. So
        // this branch runs only when every field appeared and each local is non-null.
        return if (mask == -512) {
            CommentMentionItemDto(
                id = id!!,
                trigger = trigger!!,
                group = group!!,
                name = name!!,
                subtitle = subtitle!!,
                avatar = avatar!!,
                badge = badge!!,
                symbol = symbol!!,
                extra = extra!!,
            )
        } else {
            // Example: JSON with only id and name clears bits 0x1 and 0x8, giving mask -10. The
            // reflective constructor takes nine strings, this int mask and a marker, and
            // substitutes the empty-string default for each field whose bit is still set, ignoring
            // the null passed for it.
            val localConstructor: Constructor<CommentMentionItemDto> =
                constructorRef
                    ?: CommentMentionItemDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also { constructorRef = it }
            localConstructor.newInstance(
                id,
                trigger,
                group,
                name,
                subtitle,
                avatar,
                badge,
                symbol,
                extra,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: CommentMentionItemDto?,
    ) {
        // The value must be non-null; nullable writes need the adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine members are always written, empty strings included, so a round trip keeps every
        // value.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("trigger")
        stringAdapter.toJson(writer, value.trigger)
        writer.name("group")
        stringAdapter.toJson(writer, value.group)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.name("badge")
        stringAdapter.toJson(writer, value.badge)
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.name("extra")
        stringAdapter.toJson(writer, value.extra)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommentMentionItemDto)"
}
