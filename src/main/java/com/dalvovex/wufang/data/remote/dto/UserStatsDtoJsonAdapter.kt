/*
 * Converts UserStatsDto to and from a JSON object with three snake_case keys whose values are
 * nullable strings. fromJson reads the keys in any order and skips unknown names. It clears bit 0,
 * 1 or 2 of a mask for each of the three keys it finds. If all three appear, it calls the
 * constructor directly. Otherwise it uses a reflected defaults constructor, looked up once and
 * kept in constructorRef. toJson writes all three names in the order of options.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStatsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserStatsDto>() {
    /**
     * selectName returns the index in this list, which the when branches below depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "follow_count", "collect_count", "subscription_count"
    )

    /**
     * This one adapter serves all three fields, since each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "followCount")

    @Volatile
    private var constructorRef: Constructor<UserStatsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserStatsDto)"

    override fun fromJson(reader: JsonReader): UserStatsDto {
        reader.beginObject()
        // Each bit still set marks a parameter that was absent and takes its default value.
        var mask = -1
        var followCount: String? = null
        var collectCount: String? = null
        var subscriptionCount: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { followCount = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { collectCount = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { subscriptionCount = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, reached only when all three keys were read.
        if (mask == -8) {
            return UserStatsDto(followCount, collectCount, subscriptionCount)
        }
        // The parameter list must match the synthetic constructor: three Strings, the int mask and
        // the marker.
        val localConstructor = constructorRef ?: UserStatsDto::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // If only "follow_count" was read, mask is -2, so bits 1 and 2 stay set and collectCount
        // and subscriptionCount keep their defaults.
        return localConstructor.newInstance(followCount, collectCount, subscriptionCount, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: UserStatsDto?) {
        // A null value is rejected here, so callers that may pass null must use the nullSafe
        // wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("follow_count"); nullableStringAdapter.toJson(writer, value_.followCount)
        writer.name("collect_count"); nullableStringAdapter.toJson(writer, value_.collectCount)
        writer.name("subscription_count"); nullableStringAdapter.toJson(writer, value_.subscriptionCount)
        writer.endObject()
    }
}
