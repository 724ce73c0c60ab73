/*
 * Converts ContentFeedbackDto to and from a JSON object with the keys title, content_type,
 * content_id, options, reasons and selected. Reading matches each key against a prebuilt options
 * table and decodes its value with one of three delegate adapters taken from the Moshi instance.
 * As it reads, it records in a bit mask which keys arrived. The mask then decides whether to call
 * the plain constructor or a cached reflective constructor that fills in defaults. Writing emits
 * all six keys in a fixed order through the same delegates.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentFeedbackDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentFeedbackDto>() {
    /**
     * Each name's position here is the index that selectName returns and that fromJson branches
     * on, so reordering this list changes which branch decodes which key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content_type",
            "content_id", "options", "reasons", "selected")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * One adapter serves both options and reasons, since both are lists of
     * ContentFeedbackOptionDto.
     */
    private val listOfContentFeedbackOptionDtoAdapter:
            JsonAdapter<List<ContentFeedbackOptionDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ContentFeedbackOptionDto::class.java), emptySet(),
            "options")

    private val nullableContentFeedbackSelectedDtoAdapter:
            JsonAdapter<ContentFeedbackSelectedDto?> = moshi.adapter(ContentFeedbackSelectedDto::class.java, emptySet(), "selected")

    /**
     * The defaults constructor is looked up on first need and then reused. It is volatile so other
     * threads see the stored reference, though two threads may both look it up before either one
     * stores it.
     */
    @Volatile
    private var constructorRef: Constructor<ContentFeedbackDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ContentFeedbackDto)"

    override fun fromJson(reader: JsonReader): ContentFeedbackDto {
        var title: String? = null
        var contentType: String? = null
        var contentId: String? = null
        var options_: List<ContentFeedbackOptionDto>? = null
        var reasons: List<ContentFeedbackOptionDto>? = null
        var selected: ContentFeedbackSelectedDto? = null
        // All bits start set, and reading key i clears bit i. A bit still set after the loop marks
        // a parameter left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed with their values and no error, so extra fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null field fails here instead of falling
                    // back to the default.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title",
                                reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    contentType = stringAdapter.fromJson(reader)
                    if (contentType == null) {
                        throw Util.unexpectedNull("contentType",
                                "content_type", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    contentId = stringAdapter.fromJson(reader)
                    if (contentId == null) {
                        throw Util.unexpectedNull("contentId",
                                "content_id", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    options_ = listOfContentFeedbackOptionDtoAdapter.fromJson(reader)
                    if (options_ == null) {
                        throw Util.unexpectedNull("options_",
                                "options", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    reasons = listOfContentFeedbackOptionDtoAdapter.fromJson(reader)
                    if (reasons == null) {
                        throw Util.unexpectedNull("reasons", "reasons",
                                reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // There is no null check here. An explicit null is kept as null and still
                    // clears the bit, so it does not take the default.
                    selected = nullableContentFeedbackSelectedDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with its low six bits cleared, meaning all six keys were seen.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ContentFeedbackDto(
                title = title!!,
                contentType = contentType!!,
                contentId = contentId!!,
                options = options_!!,
                reasons = reasons!!,
                selected = selected
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ContentFeedbackDto> = this.constructorRef ?:
                    ContentFeedbackDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java, List::class.java,
                    ContentFeedbackSelectedDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults. For
            // example, if only title and selected are present the mask is 0xffffffde, so
            // content_type, content_id, options and reasons are defaulted and their null
            // placeholders go unused. The trailing null fills the marker parameter.
            return localConstructor.newInstance(title, contentType, contentId, options_, reasons,
                    selected, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ContentFeedbackDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value equals the default, and selected is passed to
        // its adapter even when it is null.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content_type")
        stringAdapter.toJson(writer, value_.contentType)
        writer.name("content_id")
        stringAdapter.toJson(writer, value_.contentId)
        writer.name("options")
        listOfContentFeedbackOptionDtoAdapter.toJson(writer, value_.options)
        writer.name("reasons")
        listOfContentFeedbackOptionDtoAdapter.toJson(writer, value_.reasons)
        writer.name("selected")
        nullableContentFeedbackSelectedDtoAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }
}
