/*
 * Converts JSON objects to and from TopicDashboardDto with Moshi. Construction builds a key lookup
 * table and one delegate adapter each for the nested topic and the two lists. fromJson reads
 * values into locals by key index and records in a bit mask which keys were seen. It then calls
 * the plain constructor or the defaults constructor. toJson writes all three keys in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class TopicDashboardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TopicDashboardDto>() {
    /**
     * The order of these names sets the indexes selectName returns (0 focus_topic, 1
     * category_tabs, 2 sort_options), and the when branches and mask bits in fromJson depend on
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "focus_topic",
        "category_tabs",
        "sort_options",
    )

    private val nullableTopicItemDtoAdapter: JsonAdapter<TopicItemDto?> =
        moshi.adapter(TopicItemDto::class.java, emptySet(), "focusTopic")

    private val listOfTopicCategoryTabDtoAdapter: JsonAdapter<List<TopicCategoryTabDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TopicCategoryTabDto::class.java,
            ),
            emptySet(),
            "categoryTabs",
        )

    private val listOfTopicSortOptionDtoAdapter: JsonAdapter<List<TopicSortOptionDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TopicSortOptionDto::class.java,
            ),
            emptySet(),
            "sortOptions",
        )

    @Volatile
    private var constructorRef: Constructor<TopicDashboardDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(TopicDashboardDto)"

    override fun fromJson(reader: JsonReader): TopicDashboardDto {
        // Each local stays null until its key is read, and the two list locals become non-null
        // only from a non-null JSON value.
        var focusTopic: TopicItemDto? = null
        var categoryTabs: List<TopicCategoryTabDto>? = null
        var sortOptions: List<TopicSortOptionDto>? = null
        // Each set bit marks a property that was absent and needs its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value both, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted here and still clears bit 0, so focusTopic
                    // stays null.
                    focusTopic = nullableTopicItemDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null list is rejected with a JsonDataException instead of
                    // falling back to emptyList().
                    categoryTabs = listOfTopicCategoryTabDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "categoryTabs",
                        "category_tabs",
                        reader,
                    )
                    // If a key repeats, the later value replaces the earlier one; clearing a bit
                    // that is already clear changes nothing.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    sortOptions = listOfTopicSortOptionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sortOptions",
                        "sort_options",
                        reader,
                    )
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with its low three bits cleared, reached only when all three keys were
        // read. With only focus_topic present, mask ends at 0xfffffffe, bits 1 and 2 stay set, and
        // the else branch gives both lists their defaults.
        if (mask == 0xfffffff8.toInt()) {
            return TopicDashboardDto(
                focusTopic = focusTopic,
                categoryTabs = categoryTabs!!,
                sortOptions = sortOptions!!,
            )
        } else {
            // Use the synthetic defaults constructor so absent properties get their default values
            val localConstructor: Constructor<TopicDashboardDto> = this.constructorRef ?:
                TopicDashboardDto::class.java.getDeclaredConstructor(TopicItemDto::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                focusTopic,
                categoryTabs,
                sortOptions,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopicDashboardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, so a null focusTopic is passed to its delegate rather
        // than left out.
        writer.beginObject()
        writer.name("focus_topic")
        nullableTopicItemDtoAdapter.toJson(writer, value_.focusTopic)
        writer.name("category_tabs")
        listOfTopicCategoryTabDtoAdapter.toJson(writer, value_.categoryTabs)
        writer.name("sort_options")
        listOfTopicSortOptionDtoAdapter.toJson(writer, value_.sortOptions)
        writer.endObject()
    }
}
