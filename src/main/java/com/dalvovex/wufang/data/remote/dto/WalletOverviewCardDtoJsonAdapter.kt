/*
 * Reads and writes WalletOverviewCardDto as a JSON object whose keys match the DTO's @Json names.
 * fromJson matches each key by its position in options and decodes it with one of two shared
 * delegate adapters. It records in a bitmask which keys were present. When all were present it
 * calls the primary constructor; otherwise it reflectively calls the Kotlin default-argument
 * constructor so absent fields get the data class defaults. toJson writes all fourteen fields in
 * that same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to resolve the delegate adapters below and is not kept
 * afterwards.
 */
class WalletOverviewCardDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletOverviewCardDto>() {

    /**
     * Order matters: selectName returns the position of the matched name here, and fromJson's
     * branches 0 to 13 and their mask bits follow this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "title",
        "value",
        "display_value",
        "display_unit",
        "sub_text",
        "change_text",
        "change_percent",
        "change_percent_text",
        "period",
        "change_period_text",
        "ratio_text",
        "count",
        "total"
    )

    /**
     * One String adapter serves all twelve text fields, both for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Boxed Int adapter for count and total, the only fields allowed to be JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<WalletOverviewCardDto>? = null

    override fun fromJson(reader: JsonReader): WalletOverviewCardDto {
        // Locals start null so that a missing key can be told apart from a present one, while the
        // mask below records which keys were present.
        var key: String? = null
        var title: String? = null
        var value: String? = null
        var displayValue: String? = null
        var displayUnit: String? = null
        var subText: String? = null
        var changeText: String? = null
        var changePercent: String? = null
        var changePercentText: String? = null
        var period: String? = null
        var changePeriodText: String? = null
        var ratioText: String? = null
        var count: Int? = null
        var total: Int? = null

        // All bits start set, and bit i (counted from zero in options order) is cleared when field
        // i is read, so a bit still set means that key was absent. Example: a body with only key
        // and count clears bits 0 and 12, so -1 and not 1 and not 4096 gives -4098.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key enters the same branch again, so the later value wins and its bit
            // simply stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // A JSON null for a text field fails the whole read rather than falling back
                    // to the empty-string default; only an absent key gets the default.
                    if (key == null) throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) throw Util.unexpectedNull("value__", "value", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    displayValue = stringAdapter.fromJson(reader)
                    if (displayValue == null) throw Util.unexpectedNull("displayValue", "display_value", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    displayUnit = stringAdapter.fromJson(reader)
                    if (displayUnit == null) throw Util.unexpectedNull("displayUnit", "display_unit", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    subText = stringAdapter.fromJson(reader)
                    if (subText == null) throw Util.unexpectedNull("subText", "sub_text", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    changeText = stringAdapter.fromJson(reader)
                    if (changeText == null) throw Util.unexpectedNull("changeText", "change_text", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    changePercent = stringAdapter.fromJson(reader)
                    if (changePercent == null) throw Util.unexpectedNull("changePercent", "change_percent", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    changePercentText = stringAdapter.fromJson(reader)
                    if (changePercentText == null) throw Util.unexpectedNull("changePercentText", "change_percent_text", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    period = stringAdapter.fromJson(reader)
                    if (period == null) throw Util.unexpectedNull("period", "period", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    changePeriodText = stringAdapter.fromJson(reader)
                    if (changePeriodText == null) throw Util.unexpectedNull("changePeriodText", "change_period_text", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    ratioText = stringAdapter.fromJson(reader)
                    if (ratioText == null) throw Util.unexpectedNull("ratioText", "ratio_text", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    // Here a JSON null is accepted and still clears the bit, so null is passed
                    // explicitly; because the declared default is also null, the result is the
                    // same.
                    count = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }
                -1 -> {
                    // Index -1 means the name is not in options, so the name and its whole value,
                    // nested or not, are skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16384 is -1 with bits 0 to 13 cleared, meaning all fourteen keys were seen, so every
        // text local is non-null here and the !! assertions cannot throw.
        return if (mask == -16384) {
            WalletOverviewCardDto(
                key = key!!,
                title = title!!,
                value = value!!,
                displayValue = displayValue!!,
                displayUnit = displayUnit!!,
                subText = subText!!,
                changeText = changeText!!,
                changePercent = changePercent!!,
                changePercentText = changePercentText!!,
                period = period!!,
                changePeriodText = changePeriodText!!,
                ratioText = ratioText!!,
                count = count,
                total = total
            )
        } else {
            // At least one key was missing, so this branch takes the synthetic constructor: it
            // accepts the fourteen values, then the mask whose set bits select defaults, then a
            // marker argument.
            var ctor = constructorRef
            if (ctor == null) {
                // The parameter types must match the synthetic constructor exactly: the fourteen
                // field types, then a primitive int for the mask, then the default-constructor
                // marker class.
                ctor = WalletOverviewCardDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType,  // Int? for count and total
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = ctor
            }
            // Absent text fields are still null at this point, but the constructor ignores those
            // arguments because their mask bits are set and substitutes the declared defaults; the
            // trailing null fills the marker slot.
            ctor!!.newInstance(key, title, value, displayValue, displayUnit, subText, changeText,
                           changePercent, changePercentText, period, changePeriodText, ratioText, count, total, mask, null)
        }
    }

    /**
     * A null DTO is rejected here, so a caller that needs to write null must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WalletOverviewCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written under the same names listed in options, so fromJson can read the output
        // back; count and total pass their possibly-null values through the nullable adapter.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("display_value")
        stringAdapter.toJson(writer, value_.displayValue)
        writer.name("display_unit")
        stringAdapter.toJson(writer, value_.displayUnit)
        writer.name("sub_text")
        stringAdapter.toJson(writer, value_.subText)
        writer.name("change_text")
        stringAdapter.toJson(writer, value_.changeText)
        writer.name("change_percent")
        stringAdapter.toJson(writer, value_.changePercent)
        writer.name("change_percent_text")
        stringAdapter.toJson(writer, value_.changePercentText)
        writer.name("period")
        stringAdapter.toJson(writer, value_.period)
        writer.name("change_period_text")
        stringAdapter.toJson(writer, value_.changePeriodText)
        writer.name("ratio_text")
        stringAdapter.toJson(writer, value_.ratioText)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    /**
     * The capacity of 43 is the exact combined length of the two appended strings.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("WalletOverviewCardDto)")
    }
}
