/*
 * Converts UserMessageListDto to and from a JSON object with the keys "list" and "total", handing
 * the element list and the integer to adapters obtained from Moshi. fromJson matches each name by
 * its index in options, skips unknown names, and clears one mask bit per key it reads. It then
 * calls the constructor directly or, if a key was absent, through a reflected defaults constructor
 * cached in constructorRef. toJson writes both names in fixed order, passing null values to the
 * nested adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserMessageListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserMessageListDto>() {
    /**
     * The order here sets the indices selectName returns: 0 is "list" and 1 is "total".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "total")

    private val nullableListOfUserMessageDtoAdapter: JsonAdapter<List<UserMessageDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserMessageDto::class.java), emptySet(), "list")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<UserMessageListDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserMessageListDto)"

    override fun fromJson(reader: JsonReader): UserMessageListDto {
        reader.beginObject()
        // Each bit still set marks a parameter that was absent and takes its default value.
        var mask = -1
        var list: List<UserMessageDto>? = null
        var total: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { list = nullableListOfUserMessageDtoAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { total = nullableIntAdapter.fromJson(reader); mask = mask and 2.inv() }
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared (-1 & ~1 & ~2), so every key was present and no
        // default is needed.
        if (mask == -4) {
            return UserMessageListDto(list = list, total = total)
        }
        // The synthetic constructor takes the mask and a marker after the real arguments. A race
        // between threads only repeats this lookup.
        val localConstructor = constructorRef ?: UserMessageListDto::class.java.getDeclaredConstructor(
            List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // With only "list" present, mask is -2, so bit 1 stays set and total takes its default.
        return localConstructor.newInstance(list, total, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: UserMessageListDto?) {
        // A null value is rejected here, so callers that may pass null must use the nullSafe
        // wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("list"); nullableListOfUserMessageDtoAdapter.toJson(writer, value_.list)
        writer.name("total"); nullableIntAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
