/*
 * Converts AddressMonitorItemDto to and from JSON objects with Moshi, mapping 26 snake_case keys
 * onto the DTO's properties. Reading walks the object one key at a time and stores each recognised
 * value in a local. It also clears one bit of a mask for every key it sees. Once the object
 * closes, the mask decides how the DTO is built: the primary constructor is called directly, or
 * Kotlin's synthetic defaults constructor is invoked by reflection so that absent keys keep their
 * declared defaults. Writing emits every property under its JSON name in a fixed order. The
 * reflective constructor is looked up once and cached in a volatile field shared across calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressMonitorItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddressMonitorItemDto>() {
    /**
     * The position of each name here is both the index selectName returns and the bit number
     * cleared in mask0, so this order must stay in step with the when branches in fromJson. A new
     * key goes at the end, with the next index and the next bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
        "name", "logo", "one_liner", "username", "is_blue_verified", "count", "enabled", "category",
        "channels", "cover", "description", "frequency", "meta", "source_type", "subscribed_at", "tag",
        "targets", "trigger_count", "ai_summary_enabled", "status", "threshold_value",
        "threshold_unit", "action_types_text", "action_types")

    /**
     * One adapter per value type is shared by every property of that type. The trailing name only
     * labels the lookup in Moshi's error messages, so "id" here also serves type, name, logo and
     * the other string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "enabled")

    /**
     * This one adapter also reads and writes meta, action_types_text and action_types, which are
     * List<String>? as well.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "channels")

    private val nullableListOfAddressMonitorTargetDtoAdapter:
            JsonAdapter<List<AddressMonitorTargetDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                AddressMonitorTargetDto::class.java), emptySet(), "targets")

    @Volatile
    private var constructorRef: Constructor<AddressMonitorItemDto>? = null

    /**
     * The capacity 43 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 21
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AddressMonitorItemDto").append(')') }

    override fun fromJson(reader: JsonReader): AddressMonitorItemDto {
        var id: String? = null
        var type: String? = null
        var name: String? = null
        var logo: String? = null
        var oneLiner: String? = null
        var username: String? = null
        var isBlueVerified: String? = null
        var count: Int? = null
        var enabled: Boolean? = null
        var category: String? = null
        var channels: List<String>? = null
        var cover: String? = null
        var description: String? = null
        var frequency: String? = null
        var meta: List<String>? = null
        var sourceType: String? = null
        var subscribedAt: String? = null
        var tag: String? = null
        var targets: List<AddressMonitorTargetDto>? = null
        var triggerCount: Int? = null
        var aiSummaryEnabled: Boolean? = null
        var status: Boolean? = null
        var thresholdValue: String? = null
        var thresholdUnit: String? = null
        var actionTypesText: List<String>? = null
        var actionTypes: List<String>? = null
        // Starts with all 32 bits set. Reading the key at option index n clears bit n, so any set
        // bit among the low 26 marks a property missing from the JSON. A key present with a JSON
        // null still clears its bit, so an explicit null replaces the default while a missing key
        // does not.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed. If a
            // key repeats, the later value overwrites the earlier one and its bit is simply
            // cleared again.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe is the inverse of 1 and clears bit 0. Each following branch
                    // clears the next bit, up to 0xfdffffff, the inverse of 1 shl 25, for
                    // action_types.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    oneLiner = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    isBlueVerified = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    enabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    channels = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    frequency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    meta = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    sourceType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    subscribedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    targets = nullableListOfAddressMonitorTargetDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    triggerCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    aiSummaryEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    status = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    thresholdValue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    thresholdUnit = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    actionTypesText = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    actionTypes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields in the body do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. It must follow the loop so the reader ends up past this
        // object for the caller or an enclosing list adapter.
        reader.endObject()
        // When all 26 keys are seen, only the six unused high bits remain, giving 0xfc000000; any
        // other value means at least one key was absent. For example, a body holding only id and
        // name leaves 0xfffffffa, whose set bit 1 tells the constructor to use the default for
        // type.
        if (mask0 == 0xfc000000.toInt()) {
            return AddressMonitorItemDto(
                id = id,
                type = type,
                name = name,
                logo = logo,
                oneLiner = oneLiner,
                username = username,
                isBlueVerified = isBlueVerified,
                count = count,
                enabled = enabled,
                category = category,
                channels = channels,
                cover = cover,
                description = description,
                frequency = frequency,
                meta = meta,
                sourceType = sourceType,
                subscribedAt = subscribedAt,
                tag = tag,
                targets = targets,
                triggerCount = triggerCount,
                aiSummaryEnabled = aiSummaryEnabled,
                status = status,
                thresholdValue = thresholdValue,
                thresholdUnit = thresholdUnit,
                actionTypesText = actionTypesText,
                actionTypes = actionTypes,
            )
        } else {
            // Kotlin's defaults constructor takes the 26 values, then the int mask, then a
            // DefaultConstructorMarker. It substitutes the declared default for each parameter
            // whose mask bit is set and ignores the value passed in that slot.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // These parameter classes must match the DTO's constructor exactly in count, order
                // and boxing. Nullable Int and Boolean use their boxed javaObjectType, while the
                // mask uses the primitive int. Any mismatch makes getDeclaredConstructor throw
                // NoSuchMethodException.
                localConstructor = AddressMonitorItemDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Boolean::class.javaObjectType, String::class.java, List::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    String::class.java, String::class.java, String::class.java,
                    List::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, String::class.java, String::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
            }
            // The trailing null fills the marker parameter, which exists only to give this
            // constructor its distinct signature.
            return localConstructor.newInstance(
                id,
                type,
                name,
                logo,
                oneLiner,
                username,
                isBlueVerified,
                count,
                enabled,
                category,
                channels,
                cover,
                description,
                frequency,
                meta,
                sourceType,
                subscribedAt,
                tag,
                targets,
                triggerCount,
                aiSummaryEnabled,
                status,
                thresholdValue,
                thresholdUnit,
                actionTypesText,
                actionTypes,
                mask0,
                null
            )
        }
    }

    /**
     * A nullable top-level value needs this adapter wrapped with nullSafe(); passing null here
     * throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: AddressMonitorItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including nulls; whether a name with a null value actually
        // appears depends on the writer's serializeNulls setting. The key strings must match
        // options so that the written JSON reads back into the same fields.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("one_liner")
        nullableStringAdapter.toJson(writer, value_.oneLiner)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("is_blue_verified")
        nullableStringAdapter.toJson(writer, value_.isBlueVerified)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("channels")
        nullableListOfStringAdapter.toJson(writer, value_.channels)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("frequency")
        nullableStringAdapter.toJson(writer, value_.frequency)
        writer.name("meta")
        nullableListOfStringAdapter.toJson(writer, value_.meta)
        writer.name("source_type")
        nullableStringAdapter.toJson(writer, value_.sourceType)
        writer.name("subscribed_at")
        nullableStringAdapter.toJson(writer, value_.subscribedAt)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value_.tag)
        writer.name("targets")
        nullableListOfAddressMonitorTargetDtoAdapter.toJson(writer, value_.targets)
        writer.name("trigger_count")
        nullableIntAdapter.toJson(writer, value_.triggerCount)
        writer.name("ai_summary_enabled")
        nullableBooleanAdapter.toJson(writer, value_.aiSummaryEnabled)
        writer.name("status")
        nullableBooleanAdapter.toJson(writer, value_.status)
        writer.name("threshold_value")
        nullableStringAdapter.toJson(writer, value_.thresholdValue)
        writer.name("threshold_unit")
        nullableStringAdapter.toJson(writer, value_.thresholdUnit)
        writer.name("action_types_text")
        nullableListOfStringAdapter.toJson(writer, value_.actionTypesText)
        writer.name("action_types")
        nullableListOfStringAdapter.toJson(writer, value_.actionTypes)
        writer.endObject()
    }
}
