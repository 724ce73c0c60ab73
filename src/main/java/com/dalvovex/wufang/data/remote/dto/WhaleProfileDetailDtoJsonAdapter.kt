/*
 * Converts between WhaleProfileDetailDto and a JSON object with snake_case keys in both
 * directions, handing each value to one of three Moshi adapters built once in the constructor.
 * Reading matches each name against a fixed option table, stores the value in a local and clears
 * that property's bit in a mask. At the end of the object, the mask decides between two paths:
 * call the primary constructor directly, or use a cached reflective constructor that fills in
 * defaults for absent keys. Writing emits all fifteen names in table order. The lazily found
 * constructor is the only state kept between calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleProfileDetailDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WhaleProfileDetailDto>() {
    /**
     * Position in this list is both the index selectName returns and the bit cleared in the mask,
     * so adding or reordering a key means changing the when branches, the bit constants and the
     * all-present mask together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "display_name",
        "address",
        "address_display",
        "ens_name",
        "avatar_url",
        "chain_tags",
        "first_activity_at",
        "first_activity_date",
        "transaction_count",
        "follower_count",
        "social_handle",
        "blockchain",
        "profile_source",
        "activity_source",
        "social_source",
    )

    /**
     * One instance serves all twelve string properties, and a JSON null decodes to null instead of
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    /**
     * Elements go through Moshi's built-in Object handling, so tags can come back as strings,
     * Doubles, booleans, maps, lists or null.
     */
    private val listOfNullableAnyAdapter: JsonAdapter<List<Any?>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Any::class.java
            ), emptySet(), "chainTags"
        )

    /**
     * Boxed Int so a JSON null yields null for both count properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "transactionCount")

    @Volatile
    private var constructorRef: Constructor<WhaleProfileDetailDto>? = null

    override fun fromJson(reader: JsonReader): WhaleProfileDetailDto {
        var displayName: String? = null
        var address: String? = null
        var addressDisplay: String? = null
        var ensName: String? = null
        var avatarUrl: String? = null
        var chainTags: List<Any?>? = null
        var firstActivityAt: String? = null
        var firstActivityDate: String? = null
        var transactionCount: Int? = null
        var followerCount: Int? = null
        var socialHandle: String? = null
        var blockchain: String? = null
        var profileSource: String? = null
        var activitySource: String? = null
        var socialSource: String? = null
        // Every bit starts set; each key read clears its own bit, so a bit still set at the end
        // marks a property to leave at its declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // whole value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value and leaves the mask unchanged;
                    // an explicit JSON null still counts as present and clears bit 0.
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    addressDisplay = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    ensName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    chainTags = listOfNullableAnyAdapter.fromJson(reader)
                    // A missing chain_tags key leaves bit 5 set and falls to the defaults path,
                    // but an explicit null throws JsonDataException naming both the property and
                    // the JSON key.
                    if (chainTags == null) {
                        throw Util.unexpectedNull("chainTags", "chain_tags", reader)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    firstActivityAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    firstActivityDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    transactionCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    followerCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    socialHandle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    blockchain = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    profileSource = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    activitySource = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    socialSource = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
            }
        }
        reader.endObject()
        // All fifteen low bits cleared means every key appeared, so a complete object leaves
        // 0xffff8000 and the primary constructor runs without reflection; a missing avatar_url
        // alone leaves bit 4 set and takes the else branch.
        if (mask == 0xffff8000.toInt()) {
            // chainTags cannot be null here because its bit is clear and the null check ran, so
            // the cast only narrows the element type.
            @Suppress("UNCHECKED_CAST")
            return WhaleProfileDetailDto(
                displayName = displayName,
                address = address,
                addressDisplay = addressDisplay,
                ensName = ensName,
                avatarUrl = avatarUrl,
                chainTags = chainTags as List<Any>,
                firstActivityAt = firstActivityAt,
                firstActivityDate = firstActivityDate,
                transactionCount = transactionCount,
                followerCount = followerCount,
                socialHandle = socialHandle,
                blockchain = blockchain,
                profileSource = profileSource,
                activitySource = activitySource,
                socialSource = socialSource,
            )
        } else {
            // Kotlin's defaults constructor takes the fifteen properties, then an Int whose set
            // bits select declared defaults, then a marker that is passed as null.
            val localConstructor: Constructor<WhaleProfileDetailDto> =
                this.constructorRef ?: WhaleProfileDetailDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments must follow the parameter order looked up above; values whose bit is still
            // set are replaced by defaults.
            return localConstructor.newInstance(
                displayName,
                address,
                addressDisplay,
                ensName,
                avatarUrl,
                chainTags,
                firstActivityAt,
                firstActivityDate,
                transactionCount,
                followerCount,
                socialHandle,
                blockchain,
                profileSource,
                activitySource,
                socialSource,
                mask,
                null
            )
        }
    }

    /**
     * Every property is written, including null ones; whether a null pair appears in the output
     * follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: WhaleProfileDetailDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("address_display")
        nullableStringAdapter.toJson(writer, value.addressDisplay)
        writer.name("ens_name")
        nullableStringAdapter.toJson(writer, value.ensName)
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value.avatarUrl)
        writer.name("chain_tags")
        listOfNullableAnyAdapter.toJson(writer, value.chainTags)
        writer.name("first_activity_at")
        nullableStringAdapter.toJson(writer, value.firstActivityAt)
        writer.name("first_activity_date")
        nullableStringAdapter.toJson(writer, value.firstActivityDate)
        writer.name("transaction_count")
        nullableIntAdapter.toJson(writer, value.transactionCount)
        writer.name("follower_count")
        nullableIntAdapter.toJson(writer, value.followerCount)
        writer.name("social_handle")
        nullableStringAdapter.toJson(writer, value.socialHandle)
        writer.name("blockchain")
        nullableStringAdapter.toJson(writer, value.blockchain)
        writer.name("profile_source")
        nullableStringAdapter.toJson(writer, value.profileSource)
        writer.name("activity_source")
        nullableStringAdapter.toJson(writer, value.activitySource)
        writer.name("social_source")
        nullableStringAdapter.toJson(writer, value.socialSource)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length of the result: 21 for the prefix with its parenthesis, 21
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("WhaleProfileDetailDto").append(')')
    }
}
