/*
 * Converts ContentFeedbackSelectedDto to and from a JSON object with the keys vote_type and
 * reason_codes. fromJson tracks in a bitmask which of the two keys it read, then calls the
 * two-argument constructor directly or, if a key was absent, a reflected defaults constructor
 * cached in constructorRef. toJson writes both keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [ContentFeedbackSelectedDto] 的 JsonAdapter（与 moshi-kotlin-codegen 生成结构对齐）.
 */
@Suppress("unused")
class ContentFeedbackSelectedDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContentFeedbackSelectedDto>() {

    /**
     * Each key's index in this table is the branch number that selectName yields in fromJson:
     * vote_type 0, reason_codes 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vote_type",
        "reason_codes",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "voteType",
    )
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "reasonCodes",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ContentFeedbackSelectedDto)"

    override fun fromJson(reader: JsonReader): ContentFeedbackSelectedDto {
        var voteType: String? = null
        var reasonCodes: List<String>? = null
        // All bits start set and each key read clears its own bit (vote_type bit 0, reason_codes
        // bit 1), so a bit still set marks a key missing from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull rather than leaving the
                    // field unset.
                    voteType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("voteType", "vote_type", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    reasonCodes = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reasonCodes", "reason_codes", reader)
                    mask0 = mask0 and 2.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Both bits cleared gives -1 and not 1 and not 2, which is -4; then both values were read,
        // so the !! below cannot fail.
        if (mask0 == -4) {
            return ContentFeedbackSelectedDto(voteType!!, reasonCodes!!)
        }
        // The Kotlin defaults constructor takes both values, the mask and a marker; it is looked
        // up on the first fallback and reused afterwards.
        val cs = constructorRef ?: ContentFeedbackSelectedDto::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return cs.newInstance(voteType, reasonCodes, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ContentFeedbackSelectedDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vote_type")
        stringAdapter.toJson(writer, value_.voteType)
        writer.name("reason_codes")
        listOfStringAdapter.toJson(writer, value_.reasonCodes)
        writer.endObject()
    }

    /**
     * Volatile so that a constructor stored by one thread is visible to others; concurrent first
     * calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ContentFeedbackSelectedDto>? = null
}
