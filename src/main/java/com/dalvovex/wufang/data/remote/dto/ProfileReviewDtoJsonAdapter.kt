/*
 * Converts ProfileReviewDto to and from JSON objects with Moshi. fromJson matches each key against
 * options and reads its value through one shared nullable ProfileReviewItemDto adapter. It clears
 * a bit in mask for each field it sees, and once the object closes the mask picks either the plain
 * constructor or Kotlin's defaults constructor, which is looked up by reflection once and kept in
 * constructorRef. toJson writes the four keys back in a fixed order through the same adapter.
 * Unknown keys are skipped, and a null DTO is refused on write.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ProfileReviewDto].
 */
class ProfileReviewDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileReviewDto>() {
    private val options: JsonReader.Options = 
        JsonReader.Options.of("avatar", "nickname", "handle", "introduction")

    /**
     * One adapter serves all four keys because they share the same type.
     */
    private val nullableProfileReviewItemDtoAdapter: JsonAdapter<ProfileReviewItemDto?> =
            moshi.adapter(ProfileReviewItemDto::class.java, emptySet(), "avatar")

    /**
     * Volatile so that a constructor found on one thread is seen by the others; racing first calls
     * may each look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileReviewDto>? = null

    /**
     * The capacity of 38 is the exact length of "GeneratedJsonAdapter(ProfileReviewDto)": 21 + 16
     * + 1 characters.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ProfileReviewDto").append(')') }

    override fun fromJson(reader: JsonReader): ProfileReviewDto {
        var avatar: ProfileReviewItemDto? = null
        var nickname: ProfileReviewItemDto? = null
        var handle: ProfileReviewItemDto? = null
        var introduction: ProfileReviewItemDto? = null
        // Bit i stands for the field at options index i; starting with every bit set marks all
        // four fields as missing.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 for an unknown key; a repeated key is
            // read again and overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    avatar = nullableProfileReviewItemDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    nickname = nullableProfileReviewItemDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    handle = nullableProfileReviewItemDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    introduction = nullableProfileReviewItemDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next selectName would
                    // land on the unread value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all four bits cleared the mask is 0xfffffff0, so every field came from the JSON,
        // explicit nulls included, and the primary constructor suffices.
        return if (mask == 0xfffffff0.toInt()) {
            ProfileReviewDto(
                avatar = avatar,
                nickname = nickname,
                handle = handle,
                introduction = introduction,
            )
        } else {
            // Otherwise Kotlin's defaults constructor gives each field whose bit is still set its
            // declared default. For example, JSON with only nickname leaves mask 0xfffffffd, so
            // avatar, handle and introduction take their defaults.
            val localConstructor: Constructor<ProfileReviewDto> = this.constructorRef ?:
                ProfileReviewDto::class.java.getDeclaredConstructor(ProfileReviewItemDto::class.java,
                    ProfileReviewItemDto::class.java, ProfileReviewItemDto::class.java,
                    ProfileReviewItemDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                avatar,
                nickname,
                handle,
                introduction,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProfileReviewDto?) {
        // A null value is refused; wrapping the adapter with nullSafe() writes a JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar")
        // Null fields still go through the adapter, so whether their keys appear depends on the
        // writer's null-serialization setting.
        nullableProfileReviewItemDtoAdapter.toJson(writer, value_.avatar)
        writer.name("nickname")
        nullableProfileReviewItemDtoAdapter.toJson(writer, value_.nickname)
        writer.name("handle")
        nullableProfileReviewItemDtoAdapter.toJson(writer, value_.handle)
        writer.name("introduction")
        nullableProfileReviewItemDtoAdapter.toJson(writer, value_.introduction)
        writer.endObject()
    }
}
