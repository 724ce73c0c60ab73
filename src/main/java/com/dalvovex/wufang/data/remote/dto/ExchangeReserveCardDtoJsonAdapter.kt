/*
 * Converts JSON objects with six snake_case keys to ExchangeReserveCardDto and back. fromJson
 * reads the keys in any order into locals and clears one mask bit per key seen. If all six
 * arrived, it calls the constructor directly; otherwise a reflective constructor, cached in
 * constructorRef, fills the missing fields with defaults. toJson writes all six keys in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeReserveCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeReserveCardDto>() {
    /**
     * selectName returns each name's index in this list, and both the when branches in fromJson
     * and the mask bits follow that index, so reordering the names breaks the mapping.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "value", "value_usd", "coverage_text", "audit_text",
            "por_verified")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * The boxed Double type lets a JSON null for value_usd stay null rather than be rejected.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "valueUsd")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "auditText")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "porVerified")

    /**
     * Looked up on the first object that is missing a key; a race between threads only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeReserveCardDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeReserveCardDto)"

    override fun fromJson(reader: JsonReader): ExchangeReserveCardDto {
        reader.beginObject()
        var title: String? = null
        var value: String? = null
        var valueUsd: Double? = null
        var coverageText: String? = null
        var auditText: String? = null
        // Starts as false, not null, so the primitive boolean constructor parameter always
        // receives a value; when por_verified is absent, its mask bit stays set and the
        // constructor's own default applies.
        var porVerified: Boolean? = false
        // All bits start set; bit n is cleared when key n of options is read, so the bits still
        // set mark parameters to default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null field fails here through Util.unexpectedNull
                    // instead of reaching the constructor; a repeated key overwrites the earlier
                    // value.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    valueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    coverageText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coverageText", "coverage_text", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    auditText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    porVerified = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("porVerified", "por_verified", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are all cleared. Example: input with only title and value
        // leaves mask at 0xfffffffc, so the reflective branch runs with bits 2 to 5 set.
        return if (mask == 0xffffffc0.toInt()) {
            ExchangeReserveCardDto(
                title = title!!,
                value = value!!,
                valueUsd = valueUsd,
                coverageText = coverageText!!,
                auditText = auditText,
                porVerified = porVerified!!,
            )
        } else {
            val localConstructor: Constructor<ExchangeReserveCardDto> =
                this.constructorRef ?: ExchangeReserveCardDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Double::class.javaObjectType,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask tells the constructor which of the six arguments to replace with defaults,
            // and the trailing null fills the marker parameter.
            localConstructor.newInstance(title, value, valueUsd, coverageText, auditText,
                porVerified, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ExchangeReserveCardDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("value_usd")
        nullableDoubleAdapter.toJson(writer, value.valueUsd)
        writer.name("coverage_text")
        stringAdapter.toJson(writer, value.coverageText)
        writer.name("audit_text")
        nullableStringAdapter.toJson(writer, value.auditText)
        writer.name("por_verified")
        booleanAdapter.toJson(writer, value.porVerified)
        writer.endObject()
    }
}
