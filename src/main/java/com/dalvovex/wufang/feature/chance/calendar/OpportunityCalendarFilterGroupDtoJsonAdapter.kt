/*
 * Reads and writes OpportunityCalendarFilterGroupDto for Moshi, with the same pattern as the
 * filter adapter but two properties. fromJson tracks name and list in a two-bit mask. When both
 * keys are present it calls the constructor directly. Otherwise it uses the reflected
 * default-argument constructor, cached in constructorRef, so missing keys take the defaults
 * declared on the data class.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class OpportunityCalendarFilterGroupDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpportunityCalendarFilterGroupDto>() {
    /**
     * selectName returns 0 for "name" and 1 for "list", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    private val listOfOpportunityCalendarFilterOptionDtoAdapter:
        JsonAdapter<List<OpportunityCalendarFilterOptionDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OpportunityCalendarFilterOptionDto::class.java,
            ),
            emptySet(),
            "list",
        )

    @Volatile
    private var constructorRef: Constructor<OpportunityCalendarFilterGroupDto>? = null

    /**
     * 55 is the exact length of the result, 21 + 33 + 1 characters.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("OpportunityCalendarFilterGroupDto").append(')')
    }

    override fun fromJson(reader: JsonReader): OpportunityCalendarFilterGroupDto {
        var name: String? = null
        var list: List<OpportunityCalendarFilterOptionDto>? = null
        // Bit 0 tracks name and bit 1 tracks list; -1 means neither has been read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A key present with a null value throws instead of falling back to the empty
                    // default.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    list = listOfOpportunityCalendarFilterOptionDtoAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were seen.
        if (mask == -4) {
            @Suppress("UNCHECKED_CAST")
            return OpportunityCalendarFilterGroupDto(
                name = name as String,
                list = list as List<OpportunityCalendarFilterOptionDto>,
            )
        } else {
            // Example: {"name":"A"} leaves mask -1 and not 1 = -2 with bit 1 set, so the
            // constructor ignores the null passed for list and uses emptyList().
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OpportunityCalendarFilterGroupDto> =
                constructorRef
                    ?: OpportunityCalendarFilterGroupDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            return localConstructor.newInstance(
                name,
                list,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: OpportunityCalendarFilterGroupDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both properties are always written, so an empty list still appears as [].
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("list")
        listOfOpportunityCalendarFilterOptionDtoAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
