/*
 * Converts ExchangeInfoFieldDto to and from JSON with Moshi. All five fields are non-null strings,
 * so a key given as JSON null fails the read. An absent key is recorded in a bit mask and later
 * filled with the field's empty-string default through the Kotlin default-argument constructor.
 * toJson writes every key each time.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeInfoFieldDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeInfoFieldDto>() {
    /**
     * The indexes from selectName follow this order: key 0, label 1, value 2, unit 3, coin_id 4;
     * unknown names give -1 and are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "value", "unit", "coin_id")

    /**
     * One String adapter serves all five fields, since they share a type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Caches the default-argument constructor, which is resolved the first time a key is missing.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeInfoFieldDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeInfoFieldDto)"

    override fun fromJson(reader: JsonReader): ExchangeInfoFieldDto {
        var key: String? = null
        var label: String? = null
        var value_: String? = null
        var unit: String? = null
        var coinId: String? = null
        // Bits 0 to 4 stand for the five fields; each bit starts set and is cleared when its key
        // is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null from the adapter means the JSON held null, which this non-null field
                    // cannot take, so reading stops with an error that names the property and the
                    // JSON key.
                    key =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    label =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("label", "label", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    value_ =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    unit =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("unit", "unit", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    coinId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("coinId", "coin_id", reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // When all five low bits are cleared, every field was read, so each local is non-null and
        // the casts hold.
        if (mask == 0xFFFFFFE0.toInt()) {
            return ExchangeInfoFieldDto(
                key = key as String,
                label = label as String,
                value = value_ as String,
                unit = unit as String,
                coinId = coinId as String,
            )
        }
        val constructorRef =
            this.constructorRef ?: ExchangeInfoFieldDto::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // Set bits select defaults: JSON that holds only key and value gives mask 0xFFFFFFFA, so
        // label, unit and coinId become empty strings.
        return constructorRef.newInstance(key, label, value_, unit, coinId, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ExchangeInfoFieldDto?,
    ) {
        // Writing a null DTO throws; callers must wrap the adapter in nullSafe() to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.endObject()
    }
}
