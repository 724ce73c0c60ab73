/*
 * Converts between JSON objects and OpportunityCalendarFilterDto values for Moshi. fromJson
 * matches each key against a fixed name table and hands string and list values to adapters taken
 * from the Moshi instance at construction. It records which of the six properties were read in a
 * bit mask. When all six arrived it calls the primary constructor; otherwise it passes the mask to
 * the Kotlin default-argument constructor, looked up by reflection and cached. toJson writes all
 * six properties back under the same JSON names in a fixed order.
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
class OpportunityCalendarFilterDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpportunityCalendarFilterDto>() {
    /**
     * The position in this table is the index selectName returns, so its order must match the when
     * branches in fromJson; "reset_value" is the JSON spelling of resetValue.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "key",
        "source",
        "reset_value",
        "quick",
        "groups",
    )

    /**
     * Shared by title, key, source and resetValue for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    /**
     * Each element of the quick list goes through whatever adapter Moshi supplies for
     * OpportunityCalendarFilterOptionDto.
     */
    private val listOfOpportunityCalendarFilterOptionDtoAdapter:
        JsonAdapter<List<OpportunityCalendarFilterOptionDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OpportunityCalendarFilterOptionDto::class.java,
            ),
            emptySet(),
            "quick",
        )

    private val listOfOpportunityCalendarFilterGroupDtoAdapter:
        JsonAdapter<List<OpportunityCalendarFilterGroupDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OpportunityCalendarFilterGroupDto::class.java,
            ),
            emptySet(),
            "groups",
        )

    @Volatile
    private var constructorRef: Constructor<OpportunityCalendarFilterDto>? = null

    /**
     * The capacity 50 is the exact length of the result, 21 + 28 + 1 characters.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("OpportunityCalendarFilterDto").append(')')
    }

    override fun fromJson(reader: JsonReader): OpportunityCalendarFilterDto {
        var title: String? = null
        var key: String? = null
        var source: String? = null
        var resetValue: String? = null
        var quick: List<OpportunityCalendarFilterOptionDto>? = null
        var groups: List<OpportunityCalendarFilterGroupDto>? = null
        // Bit n set means the property at index n in options has not been read yet, so starting at
        // -1 marks all six as missing.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped with their value; a repeated known name
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws here, so only an absent key can lead to a
                    // default.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    // Clears bit 0; the branches below clear bits 1 to 5 the same way.
                    mask = mask and 1.inv()
                }
                1 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    resetValue = stringAdapter.fromJson(reader)
                    if (resetValue == null) {
                        throw Util.unexpectedNull("resetValue", "reset_value", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    quick = listOfOpportunityCalendarFilterOptionDtoAdapter.fromJson(reader)
                    if (quick == null) {
                        throw Util.unexpectedNull("quick", "quick", reader)
                    }
                    mask = mask and 16.inv()
                }
                5 -> {
                    groups = listOfOpportunityCalendarFilterGroupDtoAdapter.fromJson(reader)
                    if (groups == null) {
                        throw Util.unexpectedNull("groups", "groups", reader)
                    }
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key was present, so the plain
        // constructor is enough.
        if (mask == -64) {
            @Suppress("UNCHECKED_CAST")
            return OpportunityCalendarFilterDto(
                title = title as String,
                key = key as String,
                source = source as String,
                resetValue = resetValue as String,
                quick = quick as List<OpportunityCalendarFilterOptionDto>,
                groups = groups as List<OpportunityCalendarFilterGroupDto>,
            )
        } else {
            // Example: JSON lacking only "groups" ends with mask -1 and not 31 = -32, leaving bit
            // 5 set, so this constructor (the six parameters, an Int mask and a marker) uses the
            // declared default for groups in place of the null passed.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OpportunityCalendarFilterDto> =
                constructorRef
                    ?: OpportunityCalendarFilterDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The trailing null fills the marker parameter, which only keeps this constructor's
            // signature distinct.
            return localConstructor.newInstance(
                title,
                key,
                source,
                resetValue,
                quick,
                groups,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: OpportunityCalendarFilterDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written unconditionally, including empty strings and lists.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("reset_value")
        stringAdapter.toJson(writer, value.resetValue)
        writer.name("quick")
        listOfOpportunityCalendarFilterOptionDtoAdapter.toJson(writer, value.quick)
        writer.name("groups")
        listOfOpportunityCalendarFilterGroupDtoAdapter.toJson(writer, value.groups)
        writer.endObject()
    }
}
