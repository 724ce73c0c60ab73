/*
 * Converts ChainOverviewCardDto to and from a JSON object with seven keys, using one String
 * adapter and one nullable Double adapter. fromJson records in a bit mask which keys appeared. If
 * all of them did, it calls the primary constructor; otherwise a cached reflective
 * default-argument constructor fills the gaps. value and change may be JSON null, while the five
 * string properties reject null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainOverviewCardDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChainOverviewCardDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "title",
        "value",
        "display",
        "unit",
        "change",
        "subtitle"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Uses the boxed Double type so this adapter can read and write null for value and change.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    /**
     * Looked up on the first object with a missing key, then reused for later ones.
     */
    @Volatile
    private var constructorRef: Constructor<ChainOverviewCardDto>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ChainOverviewCardDto").append(')') }

    override fun fromJson(reader: JsonReader): ChainOverviewCardDto {
        reader.beginObject()
        var mask0 = -1
        var key: String? = null
        var title: String? = null
        var value: Double? = null
        var display: String? = null
        var unit: String? = null
        var change: Double? = null
        var subtitle: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null for key throws a JsonDataException, whereas an absent key leaves bit 0
                // set so that key becomes "".
                0 -> key = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)).also { mask0 = mask0 and (1.inv()) }
                1 -> title = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)).also { mask0 = mask0 and (1 shl 1).inv() }
                // value accepts an explicit null and still clears its bit, so {"value": null}
                // stores null rather than treating the key as absent.
                2 -> {
                    value = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> display = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display", "display", reader)).also { mask0 = mask0 and (1 shl 3).inv() }
                4 -> unit = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)).also { mask0 = mask0 and (1 shl 4).inv() }
                5 -> {
                    change = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> subtitle = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)).also { mask0 = mask0 and (1 shl 6).inv() }
            }
        }
        reader.endObject()
        // -128 is -1 with the seven low bits cleared. For example, {"key":"a","change":1.5} gives
        // -1 & ~1 & ~32 = -34, so title, value, display, unit and subtitle fall back to "" or
        // null.
        return if (mask0 == -128) {
            ChainOverviewCardDto(key = key!!, title = title!!, value = value, display = display!!, unit = unit!!, change = change, subtitle
            = subtitle!!)
        } else {
            // Some fields were absent: use the synthetic constructor that fills in defaults from the mask
            val localConstructor: Constructor<ChainOverviewCardDto> = this.constructorRef ?: ChainOverviewCardDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
                        // Arguments follow declaration order, then the mask whose set bits select
                        // defaults, then null for the marker parameter; the mask is the only
                        // primitive int in the signature.
                        return localConstructor.newInstance(key,
            title,
            value,
            display,
            unit,
            change,
            subtitle,
            mask0,
            null)
        }
    }

    /**
     * Throws on a null card rather than writing JSON null; wrap the adapter with nullSafe() to
     * allow that.
     */
    override fun toJson(writer: JsonWriter, value_: ChainOverviewCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        // value and change go through the nullable adapter, so a null property is passed to the
        // writer as a null value instead of failing.
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("display")
        stringAdapter.toJson(writer, value_.display)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("change")
        nullableDoubleAdapter.toJson(writer, value_.change)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.endObject()
    }
}
