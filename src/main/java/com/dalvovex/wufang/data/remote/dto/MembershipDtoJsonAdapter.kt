/*
 * Moshi adapter for MembershipDto in which every field is an optional string, so fromJson never
 * rejects a missing or null value. Each of seven snake_case keys maps to a camelCase property
 * through one shared nullable String adapter, and a bitmask records which keys appeared. A
 * complete object goes straight to the primary constructor, while any missing key routes through
 * the cached defaults constructor found by reflection. toJson writes the same seven keys back in
 * the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// 字段顺序:planCode → planLabel → status → daysRemaining → daysRemainingText → displayText → url
class MembershipDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MembershipDto>() {
    /**
     * Key positions here must match the when branches and the bit each one clears; for example,
     * "display_text" at 5 clears 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "plan_code", "plan_label", "status",
        "days_remaining", "days_remaining_text", "display_text", "url",
    )

    /**
     * One adapter serves all seven properties, and a JSON null yields null without an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "planCode")

    @Volatile
    private var constructorRef: Constructor<MembershipDto>? = null

    override fun fromJson(reader: JsonReader): MembershipDto {
        var planCode: String? = null
        var planLabel: String? = null
        var status: String? = null
        var daysRemaining: String? = null
        var daysRemainingText: String? = null
        var displayText: String? = null
        var url: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null still clears the bit, so it counts as present and differs
                // from an absent key only in which constructor runs.
                0 -> { planCode = nullableStringAdapter.fromJson(reader); mask = mask and 0x0000_0001.inv() }
                1 -> { planLabel = nullableStringAdapter.fromJson(reader); mask = mask and 0x0000_0002.inv() }
                2 -> { status = nullableStringAdapter.fromJson(reader); mask = mask and 0x0000_0004.inv() }
                3 -> { daysRemaining = nullableStringAdapter.fromJson(reader); mask = mask and 0x0000_0008.inv() }
                4 -> { daysRemainingText = nullableStringAdapter.fromJson(reader); mask = mask and 0x0000_0010.inv() }
                5 -> { displayText = nullableStringAdapter.fromJson(reader); mask = mask and 0x0000_0020.inv() }
                6 -> { url = nullableStringAdapter.fromJson(reader); mask = mask and 0x0000_0040.inv() }
            }
        }
        reader.endObject()

        // -128 means the low seven bits are all cleared. With {"status":"active"} alone, the mask
        // is -1 and ~4 = -5, so the reflective branch runs and six parameters take their null
        // defaults, the same values the primary call would have received.
        if (mask == -128) {
            return MembershipDto(
                planCode, planLabel, status, daysRemaining, daysRemainingText, displayText, url,
            )
        }
        // The constructor is cached after the first lookup; the trailing Integer.TYPE and marker
        // match Kotlin's synthetic defaults constructor.
        val ctor = constructorRef ?: MembershipDto::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return ctor.newInstance(
            planCode, planLabel, status, daysRemaining, daysRemainingText, displayText, url,
            mask, null,
        )
    }

    /**
     * Throws on a null value, so nullable use needs nullSafe(); null fields go through the
     * nullable adapter and respect the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: MembershipDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("plan_code");     nullableStringAdapter.toJson(writer, value.planCode)
        writer.name("plan_label");    nullableStringAdapter.toJson(writer, value.planLabel)
        writer.name("status");        nullableStringAdapter.toJson(writer, value.status)
        writer.name("days_remaining"); nullableStringAdapter.toJson(writer, value.daysRemaining)
        writer.name("days_remaining_text"); nullableStringAdapter.toJson(writer, value.daysRemainingText)
        writer.name("display_text");  nullableStringAdapter.toJson(writer, value.displayText)
        writer.name("url");           nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MembershipDto)"
}
