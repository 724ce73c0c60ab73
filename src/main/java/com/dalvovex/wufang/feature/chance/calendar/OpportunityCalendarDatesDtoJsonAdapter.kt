/*
 * Reads and writes OpportunityCalendarDatesDto as a JSON object with the keys month and list.
 * fromJson records in a bit mask which keys arrived. When both arrived it calls the plain
 * constructor. Otherwise it calls a defaults-taking constructor, found by reflection and cached in
 * constructorRef. toJson always writes both keys, in that order.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class OpportunityCalendarDatesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpportunityCalendarDatesDto>() {

    /**
     * The order fixes the indexes that selectName returns: 0 for month, 1 for list and -1 for any
     * other key.
     */
    private val options = JsonReader.Options.of("month", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "month"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ),
        emptySet(),
        "list"
    )

    override fun toString(): String = "GeneratedJsonAdapter(OpportunityCalendarDatesDto)"

    override fun fromJson(reader: JsonReader): OpportunityCalendarDatesDto {
        var month: String? = null
        var list: List<String>? = null
        // All bits start set; reading month clears bit 0 and reading list clears bit 1.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws instead of being stored; if the key repeats, the
                    // later value overwrites the earlier one.
                    month = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "month",
                        "month",
                        reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    list = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list",
                        "list",
                        reader
                    )
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present and no default is needed.
        if (mask == -4) {
            return OpportunityCalendarDatesDto(
                month = month!!,
                list = list!!,
            )
        }

        // The looked-up constructor takes both fields, the int mask and a marker argument.
        val constructorRef = this.constructorRef ?: OpportunityCalendarDatesDto::class.java.getDeclaredConstructor(
            String::class.java,
            MutableList::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            this.constructorRef = it
        }

        // Bits still set mark parameters that take their declared default. For example, if only
        // list is present the mask is -3, so month becomes an empty string and the null passed for
        // it is ignored.
        return constructorRef.newInstance(
            month,
            list,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OpportunityCalendarDatesDto?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("month")
        stringAdapter.toJson(writer, value_.month)
        writer.name("list")
        listOfStringAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * Volatile, so a constructor stored by one thread is seen by the others; two first calls at
     * once may both look it up, and either stored result works.
     */
    @Volatile
    private var constructorRef: Constructor<OpportunityCalendarDatesDto>? = null
}
