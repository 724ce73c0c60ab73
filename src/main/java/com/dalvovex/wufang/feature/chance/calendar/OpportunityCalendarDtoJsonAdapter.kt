/*
 * Converts OpportunityCalendarDto to and from a JSON object with the keys list and count. Each
 * list element is parsed by the adapter Moshi supplies for OpportunityCalendarGroupDto. fromJson
 * tracks the keys it has seen in a mask. When any key is missing, it builds the object through a
 * defaults-taking constructor, looked up by reflection and kept in constructorRef. toJson writes
 * list first, then count.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class OpportunityCalendarDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpportunityCalendarDto>() {

    /**
     * selectName returns 0 for list, 1 for count and -1 for anything else, following this order.
     */
    private val options = JsonReader.Options.of("list", "count")

    private val listAdapter: JsonAdapter<List<OpportunityCalendarGroupDto>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            OpportunityCalendarGroupDto::class.java
        ),
        emptySet(),
        "list"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "count"
    )

    override fun toString(): String = "GeneratedJsonAdapter(OpportunityCalendarDto)"

    override fun fromJson(reader: JsonReader): OpportunityCalendarDto {
        var list: List<OpportunityCalendarGroupDto>? = null
        // count starts at 0 rather than null, so a plain int can still be passed for the primitive
        // parameter when the key is absent; its bit stays set, so the default 0 applies anyway.
        var count: Int? = 0
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys this class does not declare are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list",
                        "list",
                        reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    // A null count in the JSON throws rather than falling back to 0.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count",
                        "count",
                        reader
                    )
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()
        // -4 means bits 0 and 1 were both cleared, so every field came from the JSON.
        if (mask == -4) {
            return OpportunityCalendarDto(
                list = list!!,
                count = count!!,
            )
        }

        // The constructor's parameters are the list, the count, the int mask and a marker
        // argument.
        val constructorRef = this.constructorRef ?: OpportunityCalendarDto::class.java.getDeclaredConstructor(
            MutableList::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            this.constructorRef = it
        }

        // For example, a payload with only count leaves the mask at -2, so list takes its default
        // empty list in place of the null passed here.
        return constructorRef.newInstance(
            list,
            count,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OpportunityCalendarDto?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    /**
     * The constructor is cached after the first use; volatile makes the stored reference visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<OpportunityCalendarDto>? = null
}
