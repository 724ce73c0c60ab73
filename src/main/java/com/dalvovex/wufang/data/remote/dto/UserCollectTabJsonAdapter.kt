/*
 * Converts UserCollectTab to and from a JSON object with keys type, name and count, using one
 * nullable string adapter for both text fields and a nullable Int adapter for count. fromJson
 * records in a bit mask which keys appeared. When any key is missing, it builds the object through
 * a defaults constructor found by reflection and cached in constructorRef.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserCollectTabJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCollectTab>() {
    /**
     * selectName returns the position in this list, so the cases 0, 1 and 2 in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "count")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "count")

    /**
     * Volatile makes a cached constructor visible across threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserCollectTab>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("UserCollectTab").append(')') }

    override fun fromJson(reader: JsonReader): UserCollectTab {
        reader.beginObject()
        // Starts with every bit set, and each key read clears its bit. For example, type and name
        // alone give -1 and ~1 and ~2 = -4, so bit 4 stays set and count takes its default.
        var mask = -1
        var type: String? = null
        var name: String? = null
        var count: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields don't fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means all three fields were present, so no defaults are needed
        if (mask == -8) {
            return UserCollectTab(
                type = type,
                name = name,
                count = count
            )
        }
        // The parameters are the three fields, the int mask marking which ones to default, and a
        // marker passed as null.
        val constructorRef: Constructor<UserCollectTab> = this.constructorRef
            ?: UserCollectTab::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return constructorRef.newInstance(type, name, count, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: UserCollectTab?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)

        writer.endObject()
    }
}
