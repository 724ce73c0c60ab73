/*
 * Converts between JSON objects and OpportunityCalendarGroupDto using Moshi. Its helper adapters
 * for strings, ints and the event list come from the Moshi instance passed to the constructor.
 * fromJson reads keys in any order and skips unknown ones. It refuses explicit nulls and clears
 * one bit of a mask for each of the six keys it sees, then picks either the plain constructor or a
 * reflectively found defaults constructor. toJson writes all six properties back under their JSON
 * names in a fixed order.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpportunityCalendarGroupDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<OpportunityCalendarGroupDto>() {
    /**
     * selectName returns the index of a key in this list, and indexes 0 to 5 must match the when
     * branches in fromJson, so reordering the list changes which property each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source", "category", "count", "list",
            "remaining_count", "has_more")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "source")

    /**
     * One Int adapter serves count, remaining_count and has_more; the last argument only names the
     * property in Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "count")

    private val listOfOpportunityCalendarEventDtoAdapter:
            JsonAdapter<List<OpportunityCalendarEventDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            OpportunityCalendarEventDto::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<OpportunityCalendarGroupDto>? = null

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("OpportunityCalendarGroupDto").append(')') }

    override fun fromJson(reader: JsonReader): OpportunityCalendarGroupDto {
        var source: String? = null
        var category: String? = null
        // The int locals start at 0 rather than null so that a missing key still gives a primitive
        // value for that slot of the defaults constructor, which ignores it because the matching
        // mask bit stays set.
        var count: Int? = 0
        var list: List<OpportunityCalendarEventDto>? = null
        var remainingCount: Int? = 0
        var hasMore: Int? = 0
        // Each cleared bit marks a field that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        // An explicit JSON null is refused even though a missing key is allowed;
                        // the exception names both the Kotlin property and the JSON key.
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    category = stringAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    list = listOfOpportunityCalendarEventDtoAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    remainingCount = intAdapter.fromJson(reader)
                    if (remainingCount == null) {
                        throw Util.unexpectedNull("remainingCount", "remaining_count", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    hasMore = intAdapter.fromJson(reader)
                    if (hasMore == null) {
                        throw Util.unexpectedNull("hasMore", "has_more", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning every key was seen, so all
        // locals are non-null and the !! assertions hold. Example: if has_more is missing, bit
        // 0x20 stays set, mask0 is 0xffffffe0 and the else branch runs.
        return if (mask0 == 0xffffffc0.toInt()) {
            OpportunityCalendarGroupDto(
                source = source!!,
                category = category!!,
                count = count!!,
                list = list!!,
                remainingCount = remainingCount!!,
                hasMore = hasMore!!,
            )
        } else {
            // The lookup signature is the six property types, then an extra int for the mask, then
            // the marker type. newInstance passes mask0 in that int slot so properties whose bit
            // is still set take their declared defaults, and it passes null for the marker slot.
            val localConstructor: Constructor<OpportunityCalendarGroupDto> =
                this.constructorRef ?:
                    OpportunityCalendarGroupDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, List::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            localConstructor.newInstance(source, category, count, list, remainingCount, hasMore,
                    mask0, null)
        }
    }

    /**
     * A null value_ is refused. Every property is written, so a round trip emits all six keys even
     * when the input lacked some.
     */
    override fun toJson(writer: JsonWriter, value_: OpportunityCalendarGroupDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("list")
        listOfOpportunityCalendarEventDtoAdapter.toJson(writer, value_.list)
        writer.name("remaining_count")
        intAdapter.toJson(writer, value_.remainingCount)
        writer.name("has_more")
        intAdapter.toJson(writer, value_.hasMore)
        writer.endObject()
    }
}
