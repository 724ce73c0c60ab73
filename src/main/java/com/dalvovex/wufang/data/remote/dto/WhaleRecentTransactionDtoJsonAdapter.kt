/*
 * Converts WhaleRecentTransactionDto to and from JSON objects with snake_case keys, for use by
 * Moshi. fromJson reads the object once and matches each key against options. It decodes the value
 * with one of three shared delegate adapters and clears that key's bit in mask0. The final mask
 * picks either the plain constructor or a cached reflective constructor that fills in defaults.
 * toJson writes the same 31 keys in the same order. The key order in options, the branch numbers,
 * the bit positions and the reflective parameter list must all stay aligned with the DTO's
 * constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The delegate adapters are looked up once, when the adapter is built, and reused for every read
 * and write.
 */
class WhaleRecentTransactionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleRecentTransactionDto>() {
    /**
     * One delegate serves all 25 nullable String properties. The trailing name only appears in
     * Moshi's error messages, so it names the first such property rather than all of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "activityId",
        )

    /**
     * The boxed Double type lets a JSON null decode to null instead of failing as a primitive
     * would. It is shared by the five numeric properties.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "fromQuantity",
        )

    /**
     * label_confidence_pct is typed Any, so Moshi's object adapter picks the runtime type for each
     * value: a JSON number becomes a Double, a string a String, an object a Map, and so on.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(
            Any::class.java,
            emptySet(),
            "labelConfidencePct",
        )

    /**
     * A capacity of 47 is the exact length: 21 characters for the prefix, 25 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(capacity = 47) {
            append("GeneratedJsonAdapter(").append("WhaleRecentTransactionDto")
            append(')')
        }

    /**
     * Keys may arrive in any order and unknown keys are skipped. If a key appears twice, its last
     * value wins. A missing key leaves its local at null and its mask bit set.
     */
    override fun fromJson(reader: JsonReader): WhaleRecentTransactionDto {
        var activityId: String? = null
        var activityTime: String? = null
        var blockchain: String? = null
        // Holds the type_label value. It is passed to the property transactionTypeLabel, and
        // toJson reads it back from there.
        var typeKey: String? = null
        var typeLabel: String? = null
        var activityType: String? = null
        var activityTypeName: String? = null
        var direction: String? = null
        var fromSymbol: String? = null
        var toSymbol: String? = null
        var assetPair: String? = null
        var fromQuantity: Double? = null
        var fromQuantityDisplay: String? = null
        var toQuantity: Double? = null
        var toQuantityDisplay: String? = null
        var quantity: Double? = null
        var quantityDisplay: String? = null
        var valueUsd: Double? = null
        var valueDisplay: String? = null
        var operationType: String? = null
        var fromChain: String? = null
        var toChain: String? = null
        var protocolName: String? = null
        var behaviorLabel: String? = null
        var labelRule: String? = null
        var labelConfidence: Double? = null
        var labelConfidencePct: Any? = null
        var description: String? = null
        var txHash: String? = null
        var txHashDisplay: String? = null
        var source: String? = null
        // Bit i of mask0 stands for options index i and starts out set; a set bit means the key
        // was not seen. For example, a body with only activity_id and blockchain clears bits 0 and
        // 2, leaving 0xFFFFFFFA.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for any other
            // key, so these branch numbers must follow the options order exactly.
            when (reader.selectName(options)) {
                0 -> {
                    activityId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null. An explicit null
                    // therefore overrides the constructor default, while an absent key does not.
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    activityTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    blockchain = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    typeKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }

                4 -> {
                    typeLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }

                5 -> {
                    activityType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }

                6 -> {
                    activityTypeName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }

                7 -> {
                    direction = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }

                8 -> {
                    fromSymbol = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }

                9 -> {
                    toSymbol = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }

                10 -> {
                    assetPair = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1024.inv())
                }

                11 -> {
                    // If the Double delegate cannot read the value as a number, it throws and the
                    // whole parse stops here.
                    fromQuantity = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (2048.inv())
                }

                12 -> {
                    fromQuantityDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4096.inv())
                }

                13 -> {
                    toQuantity = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (8192.inv())
                }

                14 -> {
                    toQuantityDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16384.inv())
                }

                15 -> {
                    quantity = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (32768.inv())
                }

                16 -> {
                    quantityDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (65536.inv())
                }

                17 -> {
                    valueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (131072.inv())
                }

                18 -> {
                    valueDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (262144.inv())
                }

                19 -> {
                    operationType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (524288.inv())
                }

                20 -> {
                    fromChain = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1048576.inv())
                }

                21 -> {
                    toChain = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2097152.inv())
                }

                22 -> {
                    protocolName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4194304.inv())
                }

                23 -> {
                    behaviorLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8388608.inv())
                }

                24 -> {
                    labelRule = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16777216.inv())
                }

                25 -> {
                    labelConfidence = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (33554432.inv())
                }

                26 -> {
                    labelConfidencePct = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (67108864.inv())
                }

                27 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (134217728.inv())
                }

                28 -> {
                    txHash = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (268435456.inv())
                }

                29 -> {
                    txHashDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (536870912.inv())
                }

                30 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1073741824.inv())
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the key, and skipValue drops the whole
                    // value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; hasNext returning false means the reader is already at the
        // end of the object.
        reader.endObject()
        // All 31 fields present: only the sign bit remains set.
        return if (mask0 == 0x80000000.toInt()) {
            // This path uses no reflection: every key was present, so every argument is given
            // explicitly.
            WhaleRecentTransactionDto(
                activityId = activityId,
                activityTime = activityTime,
                blockchain = blockchain,
                typeKey = typeKey,
                transactionTypeLabel = typeLabel,
                activityType = activityType,
                activityTypeName = activityTypeName,
                direction = direction,
                fromSymbol = fromSymbol,
                toSymbol = toSymbol,
                assetPair = assetPair,
                fromQuantity = fromQuantity,
                fromQuantityDisplay = fromQuantityDisplay,
                toQuantity = toQuantity,
                toQuantityDisplay = toQuantityDisplay,
                quantity = quantity,
                quantityDisplay = quantityDisplay,
                valueUsd = valueUsd,
                valueDisplay = valueDisplay,
                operationType = operationType,
                fromChain = fromChain,
                toChain = toChain,
                protocolName = protocolName,
                behaviorLabel = behaviorLabel,
                labelRule = labelRule,
                labelConfidence = labelConfidence,
                labelConfidencePct = labelConfidencePct,
                description = description,
                txHash = txHash,
                txHashDisplay = txHashDisplay,
                source = source,
            )
        } else {
            // Otherwise the Kotlin synthetic defaults constructor is used. Its parameters are the
            // 31 property types in declaration order, then an Int bitmask and the
            // DefaultConstructorMarker. The constructor is looked up once and cached in
            // constructorRef; threads racing here each resolve the same constructor, and the last
            // write wins. Adding, removing or reordering DTO properties requires changing this
            // list too, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef ?: WhaleRecentTransactionDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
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
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // mask0 tells the constructor which parameters to replace with their declared
            // defaults. In the 0xFFFFFFFA example, every property except activityId and blockchain
            // takes its default. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                activityId,
                activityTime,
                blockchain,
                typeKey,
                typeLabel,
                activityType,
                activityTypeName,
                direction,
                fromSymbol,
                toSymbol,
                assetPair,
                fromQuantity,
                fromQuantityDisplay,
                toQuantity,
                toQuantityDisplay,
                quantity,
                quantityDisplay,
                valueUsd,
                valueDisplay,
                operationType,
                fromChain,
                toChain,
                protocolName,
                behaviorLabel,
                labelRule,
                labelConfidence,
                labelConfidencePct,
                description,
                txHash,
                txHashDisplay,
                source,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: WhaleRecentTransactionDto?,
    ) {
        // A null value throws instead of being written as JSON null; handling nullability is left
        // to the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All 31 keys are written in options order, using the same names fromJson accepts. Null
        // properties are passed to the delegates as null, and whether the pair appears then
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("activity_id")
        nullableStringAdapter.toJson(writer, value.activityId)
        writer.name("activity_time")
        nullableStringAdapter.toJson(writer, value.activityTime)
        writer.name("blockchain")
        nullableStringAdapter.toJson(writer, value.blockchain)
        writer.name("type_key")
        nullableStringAdapter.toJson(writer, value.typeKey)
        writer.name("type_label")
        nullableStringAdapter.toJson(writer, value.transactionTypeLabel)
        writer.name("activity_type")
        nullableStringAdapter.toJson(writer, value.activityType)
        writer.name("activity_type_name")
        nullableStringAdapter.toJson(writer, value.activityTypeName)
        writer.name("direction")
        nullableStringAdapter.toJson(writer, value.direction)
        writer.name("from_symbol")
        nullableStringAdapter.toJson(writer, value.fromSymbol)
        writer.name("to_symbol")
        nullableStringAdapter.toJson(writer, value.toSymbol)
        writer.name("asset_pair")
        nullableStringAdapter.toJson(writer, value.assetPair)
        writer.name("from_quantity")
        nullableDoubleAdapter.toJson(writer, value.fromQuantity)
        writer.name("from_quantity_display")
        nullableStringAdapter.toJson(writer, value.fromQuantityDisplay)
        writer.name("to_quantity")
        nullableDoubleAdapter.toJson(writer, value.toQuantity)
        writer.name("to_quantity_display")
        nullableStringAdapter.toJson(writer, value.toQuantityDisplay)
        writer.name("quantity")
        nullableDoubleAdapter.toJson(writer, value.quantity)
        writer.name("quantity_display")
        nullableStringAdapter.toJson(writer, value.quantityDisplay)
        writer.name("value_usd")
        nullableDoubleAdapter.toJson(writer, value.valueUsd)
        writer.name("value_display")
        nullableStringAdapter.toJson(writer, value.valueDisplay)
        writer.name("operation_type")
        nullableStringAdapter.toJson(writer, value.operationType)
        writer.name("from_chain")
        nullableStringAdapter.toJson(writer, value.fromChain)
        writer.name("to_chain")
        nullableStringAdapter.toJson(writer, value.toChain)
        writer.name("protocol_name")
        nullableStringAdapter.toJson(writer, value.protocolName)
        writer.name("behavior_label")
        nullableStringAdapter.toJson(writer, value.behaviorLabel)
        writer.name("label_rule")
        nullableStringAdapter.toJson(writer, value.labelRule)
        writer.name("label_confidence")
        nullableDoubleAdapter.toJson(writer, value.labelConfidence)
        writer.name("label_confidence_pct")
        // The Any delegate writes whatever runtime value the property holds, so a number that was
        // read in as a Double is written back out as a JSON number.
        nullableAnyAdapter.toJson(writer, value.labelConfidencePct)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("tx_hash")
        nullableStringAdapter.toJson(writer, value.txHash)
        writer.name("tx_hash_display")
        nullableStringAdapter.toJson(writer, value.txHashDisplay)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<WhaleRecentTransactionDto>? = null
    /**
     * A name's index in this list is both its branch number in fromJson and its bit index in
     * mask0; for example, index 30 is source, with bit 1073741824. Options pre-encodes the names
     * so selectName can match them without building strings.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "activity_id",
            "activity_time",
            "blockchain",
            "type_key",
            "type_label",
            "activity_type",
            "activity_type_name",
            "direction",
            "from_symbol",
            "to_symbol",
            "asset_pair",
            "from_quantity",
            "from_quantity_display",
            "to_quantity",
            "to_quantity_display",
            "quantity",
            "quantity_display",
            "value_usd",
            "value_display",
            "operation_type",
            "from_chain",
            "to_chain",
            "protocol_name",
            "behavior_label",
            "label_rule",
            "label_confidence",
            "label_confidence_pct",
            "description",
            "tx_hash",
            "tx_hash_display",
            "source",
        )
}
