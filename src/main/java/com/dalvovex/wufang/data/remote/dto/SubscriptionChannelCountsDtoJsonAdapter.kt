/*
 * Maps SubscriptionChannelCountsDto to and from a JSON object with five nullable integer keys.
 * Reading records each key it sees as a cleared mask bit. It builds the object directly when all
 * five keys appeared, or else through a cached reflective constructor that fills the rest with
 * defaults. Writing emits all five keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Explicit Moshi adapter for [SubscriptionChannelCountsDto].
 */
public class SubscriptionChannelCountsDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionChannelCountsDto>() {
    /**
     * Indices returned by selectName follow this order and drive the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "app",
        "email",
        "telegram",
        "webhook",
        "discord",
    )

    /**
     * javaObjectType gives the boxed Integer so a JSON null maps to a null Int; one adapter serves
     * all five fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "app",
    )

    @Volatile
    private var constructorRef: Constructor<SubscriptionChannelCountsDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SubscriptionChannelCountsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionChannelCountsDto? {
        reader.beginObject()

        var app: Int? = null
        var email: Int? = null
        var telegram: Int? = null
        var webhook: Int? = null
        var discord: Int? = null
        // Bits 0 to 4 stand for app, email, telegram, webhook and discord; each read clears its
        // bit, and a repeated key just overwrites the local.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    app = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    email = nullableIntAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    telegram = nullableIntAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    webhook = nullableIntAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    discord = nullableIntAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
            }
        }

        reader.endObject()

        // -32 is -1 with the low five bits cleared, so every key appeared.
        return if (mask == -32) {
            SubscriptionChannelCountsDto(app, email, telegram, webhook, discord)
        } else {
            // Parameter types must match the defaults constructor exactly: five boxed Integers,
            // the primitive int mask and the marker class.
            val ctor = constructorRef ?: SubscriptionChannelCountsDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            // For JSON holding only app and discord, mask = -1 & ~1 & ~16 = -18, so email,
            // telegram and webhook keep their null defaults.
            ctor.newInstance(app, email, telegram, webhook, discord, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionChannelCountsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; JsonWriter drops such pairs unless
        // serializeNulls is enabled.
        writer.beginObject()
        writer.name("app")
        nullableIntAdapter.toJson(writer, value_.app)

        writer.name("email")
        nullableIntAdapter.toJson(writer, value_.email)

        writer.name("telegram")
        nullableIntAdapter.toJson(writer, value_.telegram)

        writer.name("webhook")
        nullableIntAdapter.toJson(writer, value_.webhook)

        writer.name("discord")
        nullableIntAdapter.toJson(writer, value_.discord)

        writer.endObject()
    }
}
