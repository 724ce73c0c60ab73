/*
 * Converts ExchangeTradingPairDto to and from a JSON object with Moshi, mapping twenty snake_case
 * keys to its properties. Reading matches each key against the options table, decodes its value
 * with one of three shared delegate adapters, and clears that key's bit in a mask, so absent keys
 * keep their bit set. When every key was seen, the primary constructor is called directly.
 * Otherwise a defaults constructor, looked up by reflection and then cached, receives the mask and
 * fills the missing properties from their declared defaults. Writing emits the keys in the same
 * order as the options table.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ExchangeTradingPairDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangeTradingPairDto>() {

    /**
     * Index order here is the contract for fromJson: selectName returns a key's position in this
     * list, and that position is both the when branch and the bit number in mask0, so reordering
     * or inserting a key means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "rank",
        "pair",
        "base",
        "target",
        "name",
        "logo",
        "kind",
        "contract_type",
        "type_text",
        "category",
        "price",
        "price_text",
        "change_percent_24h",
        "change_percent_24h_text",
        "volume_24h",
        "volume_24h_text",
        "depth",
        "depth_text",
        "funding_rate",
        "funding_rate_text"
    )


    /**
     * Each delegate is obtained once from the Moshi instance at construction; intAdapter serves
     * only rank, while stringAdapter is shared by all fourteen string properties even though it is
     * requested under the name pair.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "rank")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "pair")

    /**
     * Uses the boxed Double type so the adapter can yield null; it serves the five numeric market
     * fields, where a JSON null is kept rather than rejected.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "price")

    /**
     * Filled by the first decode that has a missing key; volatile so other threads see the stored
     * constructor, and a race only means the same constructor is looked up more than once.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeTradingPairDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeTradingPairDto)"

    override fun fromJson(reader: JsonReader): ExchangeTradingPairDto {
        // rank starts at 0 instead of null because it is passed to a primitive int parameter in
        // the reflective call, where a null would be rejected; when the key is absent, that 0 is
        // ignored because its mask bit stays set.
        var rank: Int? = 0
        var pair: String? = null
        var base: String? = null
        var target: String? = null
        var name: String? = null
        var logo: String? = null
        var kind: String? = null
        var contractType: String? = null
        var typeText: String? = null
        var category: String? = null
        var price: Double? = null
        var priceText: String? = null
        var changePercent24h: Double? = null
        var changePercent24hText: String? = null
        var volume24h: Double? = null
        var volume24hText: String? = null
        var depth: Double? = null
        var depthText: String? = null
        var fundingRate: Double? = null
        var fundingRateText: String? = null

        // Each bit still set marks a property that was absent and takes its default value
        var mask0 = -1

        // beginObject throws if the next token is not an object, so an array or null body fails
        // before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for any non-null property fails here with an exception naming
                    // both the Kotlin property and the JSON key; a repeated key simply overwrites
                    // the earlier value.
                    rank = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
                    // Example: clearing bit 0 turns -1 into -2; in every branch the bit number
                    // equals the branch index.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    pair = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pair", "pair", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    base = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base", "base", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    target = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    logo = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    kind = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    contractType = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contractType", "contract_type", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    typeText = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("typeText", "type_text", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    category = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    // Unlike the string branches, a JSON null is accepted and still clears the
                    // bit, so an explicit null reaches the object as null instead of the
                    // property's default.
                    price = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    priceText = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceText", "price_text", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    changePercent24h = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    changePercent24hText = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "changePercent24hText",
                            "change_percent_24h_text",
                            reader
                        )
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    volume24h = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    volume24hText = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("volume24hText", "volume_24h_text", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    depth = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    depthText = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("depthText", "depth_text", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    fundingRate = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    fundingRateText = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fundingRateText", "funding_rate_text", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }

                -1 -> {
                    // Keys not in options leave the mask untouched; the name and its whole value,
                    // nested or not, are skipped so parsing continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace before building leaves the reader positioned after this
        // object for the caller.
        reader.endObject()

        // -1048576 is -1 with only the low twenty bits cleared, so this branch runs only when all
        // twenty keys appeared; no default is then needed, and the !! assertions cannot fail
        // because each non-null branch already rejected null.
        if (mask0 == -1048576) {
            return ExchangeTradingPairDto(
                rank = rank!!,
                pair = pair!!,
                base = base!!,
                target = target!!,
                name = name!!,
                logo = logo!!,
                kind = kind!!,
                contractType = contractType!!,
                typeText = typeText!!,
                category = category!!,
                price = price,
                priceText = priceText!!,
                changePercent24h = changePercent24h,
                changePercent24hText = changePercent24hText!!,
                volume24h = volume24h,
                volume24hText = volume24hText!!,
                depth = depth,
                depthText = depthText!!,
                fundingRate = fundingRate,
                fundingRateText = fundingRateText!!
            )
        } else {
            // Parameter types must match the DTO constructor exactly: the twenty property types in
            // order, with boxed Double for nullable numbers, then the primitive int mask and the
            // marker that Kotlin appends to a constructor with default arguments.
            val localConstructor = this.constructorRef
                ?: (ExchangeTradingPairDto::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it })
            // Absent non-null properties arrive here as null, and the constructor replaces every
            // argument whose mask bit is set with its default; a body missing only logo gives mask
            // -1048576 or 32, which is -1048544, so only logo is defaulted.
            return localConstructor.newInstance(
                rank,
                pair,
                base,
                target,
                name,
                logo,
                kind,
                contractType,
                typeText,
                category,
                price,
                priceText,
                changePercent24h,
                changePercent24hText,
                volume24h,
                volume24hText,
                depth,
                depthText,
                fundingRate,
                fundingRateText,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeTradingPairDto?) {
        if (value_ == null) {
            // This adapter rejects a null value itself; a nullable DTO must be written through
            // nullSafe(), which handles null before delegating here.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every non-null property is always emitted, in the same key order the reader expects.
        writer.beginObject()
        writer.name("rank")
        this.intAdapter.toJson(writer, value_.rank)
        writer.name("pair")
        this.stringAdapter.toJson(writer, value_.pair)
        writer.name("base")
        this.stringAdapter.toJson(writer, value_.base)
        writer.name("target")
        this.stringAdapter.toJson(writer, value_.target)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        this.stringAdapter.toJson(writer, value_.logo)
        writer.name("kind")
        this.stringAdapter.toJson(writer, value_.kind)
        writer.name("contract_type")
        this.stringAdapter.toJson(writer, value_.contractType)
        writer.name("type_text")
        this.stringAdapter.toJson(writer, value_.typeText)
        writer.name("category")
        this.stringAdapter.toJson(writer, value_.category)
        writer.name("price")
        // A null number is handed to the writer as null; if the writer omits nulls, the key
        // vanishes, and a later fromJson treats it as absent, taking the defaults path rather than
        // the direct one.
        this.nullableDoubleAdapter.toJson(writer, value_.price)
        writer.name("price_text")
        this.stringAdapter.toJson(writer, value_.priceText)
        writer.name("change_percent_24h")
        this.nullableDoubleAdapter.toJson(writer, value_.changePercent24h)
        writer.name("change_percent_24h_text")
        this.stringAdapter.toJson(writer, value_.changePercent24hText)
        writer.name("volume_24h")
        this.nullableDoubleAdapter.toJson(writer, value_.volume24h)
        writer.name("volume_24h_text")
        this.stringAdapter.toJson(writer, value_.volume24hText)
        writer.name("depth")
        this.nullableDoubleAdapter.toJson(writer, value_.depth)
        writer.name("depth_text")
        this.stringAdapter.toJson(writer, value_.depthText)
        writer.name("funding_rate")
        this.nullableDoubleAdapter.toJson(writer, value_.fundingRate)
        writer.name("funding_rate_text")
        this.stringAdapter.toJson(writer, value_.fundingRateText)
        writer.endObject()
    }
}
