/*
 * Converts between JSON objects and OpportunityCalendarTabDto, whose three properties are all
 * strings handled by one shared string adapter. fromJson reads code, name and count in any order,
 * skips other keys, refuses explicit nulls and clears one mask bit for each key it sees. When all
 * three keys appear it uses the plain constructor; otherwise a cached defaults constructor fills
 * the gaps. toJson writes the three values back in a fixed order.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpportunityCalendarTabDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<OpportunityCalendarTabDto>() {
    /**
     * selectName returns indexes 0, 1 and 2 in this order, and the when branches below rely on
     * that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<OpportunityCalendarTabDto>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("OpportunityCalendarTabDto").append(')') }

    override fun fromJson(reader: JsonReader): OpportunityCalendarTabDto {
        // The string locals stay null when a key is absent; null is an acceptable argument for a
        // reference slot of the defaults constructor, which uses the property default there.
        var code: String? = null
        var name: String? = null
        var count: String? = null
        // Each cleared bit marks a field that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    count = stringAdapter.fromJson(reader)
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared. Example: JSON holding only code and
        // name leaves bit 0x4 set, giving 0xfffffffc, so the defaults constructor supplies count.
        return if (mask0 == 0xfffffff8.toInt()) {
            OpportunityCalendarTabDto(
                code = code!!,
                name = name!!,
                count = count!!,
            )
        } else {
            // The constructor is looked up once and kept in the volatile field; its int parameter
            // carries mask0 and its marker slot receives null.
            val localConstructor: Constructor<OpportunityCalendarTabDto> =
                this.constructorRef ?:
                    OpportunityCalendarTabDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(code, name, count, mask0, null)
        }
    }

    /**
     * All three strings are always written, so a key missing from the input comes back out holding
     * the declared default that the data class filled in.
     */
    override fun toJson(writer: JsonWriter, value_: OpportunityCalendarTabDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("count")
        stringAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
