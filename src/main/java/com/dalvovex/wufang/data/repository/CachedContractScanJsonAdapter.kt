/*
 * Converts a CachedContractScan to and from a JSON object with eight fixed keys. When reading, it
 * matches each key against a prebuilt options table and passes the value to one of three shared
 * adapters for String, Int and Long. The object is built only after the closing brace. Unknown
 * keys are skipped, while an explicit null or a missing key throws. When writing, it always emits
 * all eight keys in one fixed order.
 */
package com.dalvovex.wufang.data.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CachedContractScanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CachedContractScan>() {
    /**
     * selectName returns a key's position in this list, so the order must match the branch numbers
     * in fromJson; for example "verdict" is 6 and "timestamp" is 7.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "address",
            "name",
            "chainId",
            "dangerCount",
            "warnCount",
            "safeCount",
            "verdict",
            "timestamp",
        )

    /**
     * This one adapter reads and writes address, name, chainId and verdict.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            setOf(),
            "address",
        )

    /**
     * This one adapter handles dangerCount, warnCount and safeCount.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            setOf(),
            "dangerCount",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            setOf(),
            "timestamp",
        )

    /**
     * Returns a fixed label that names the target class.
     */
    override fun toString(): String =
        buildString(
            capacity = 40,
        ) {
            append("GeneratedJsonAdapter(").append("CachedContractScan").append(')')
        }

    /**
     * Every local starts as null, so a null left after the loop means that key never appeared. If
     * a key repeats, its later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CachedContractScan {
        var address: String? = null
        var name: String? = null
        var chainId: String? = null
        var dangerCount: Int? = null
        var warnCount: Int? = null
        var safeCount: Int? = null
        var verdict: String? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key with no match in options yields -1. Both its name and its value are
                    // skipped so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key whose value is JSON null throws unexpectedNull here instead of
                // storing null; {"address":null} fails at this point.
                0 ->
                    address =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("address", "address", reader)
                1 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                2 ->
                    chainId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("chainId", "chainId", reader)
                3 ->
                    dangerCount =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dangerCount", "dangerCount", reader)
                4 ->
                    warnCount =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("warnCount", "warnCount", reader)
                5 ->
                    safeCount =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("safeCount", "safeCount", reader)
                6 ->
                    verdict =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("verdict", "verdict", reader)
                7 ->
                    timestamp =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
            }
        }
        reader.endObject()
        // Any key still unset throws missingProperty. The checks run in argument order, so if both
        // name and timestamp are absent, name is the one reported.
        return CachedContractScan(
            address = address ?: throw Util.missingProperty("address", "address", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            chainId = chainId ?: throw Util.missingProperty("chainId", "chainId", reader),
            dangerCount = dangerCount ?: throw Util.missingProperty("dangerCount", "dangerCount", reader),
            warnCount = warnCount ?: throw Util.missingProperty("warnCount", "warnCount", reader),
            safeCount = safeCount ?: throw Util.missingProperty("safeCount", "safeCount", reader),
            verdict = verdict ?: throw Util.missingProperty("verdict", "verdict", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CachedContractScan?,
    ) {
        // A null value is rejected here. Nullable values must go through a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table. No property is omitted, so
        // fromJson can read this output back without hitting missingProperty.
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("chainId")
        stringAdapter.toJson(writer, value_.chainId)
        writer.name("dangerCount")
        intAdapter.toJson(writer, value_.dangerCount)
        writer.name("warnCount")
        intAdapter.toJson(writer, value_.warnCount)
        writer.name("safeCount")
        intAdapter.toJson(writer, value_.safeCount)
        writer.name("verdict")
        stringAdapter.toJson(writer, value_.verdict)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
