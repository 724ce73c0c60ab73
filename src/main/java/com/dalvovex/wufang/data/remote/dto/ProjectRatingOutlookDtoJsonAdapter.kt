/*
 * Converts ProjectRatingOutlookDto to and from a JSON object with Moshi, mapping twenty snake_case
 * keys to the DTO's properties. fromJson reads the keys in any order into local variables, using a
 * bitmask to record which keys arrived. If every key arrived, it calls the Kotlin constructor
 * directly; otherwise it reflectively calls the defaults-aware constructor, which is looked up
 * once and cached in constructorRef. toJson writes the same twenty keys in a fixed order through
 * the same delegate adapters, so the two directions share one key-to-property mapping.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("FunctionName", "RedundantVisibilityModifier")
public class ProjectRatingOutlookDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProjectRatingOutlookDto>() {
  /**
   * selectName returns the position of a matched key in this list, and fromJson's when branches
   * rely on those positions. Reordering, inserting or removing a name here without renumbering the
   * branches and mask bits would send values to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "label", "title",
      "content", "summary", "desc", "updated_at", "generated_at", "rating_outlook", "advantage",
      "advantages", "weakness", "weaknesses", "focus", "outlook", "tags", "items",
      "next_review_date", "next_review_time", "next_review_desc")

  /**
   * One String adapter serves all fourteen String properties. Each String property is non-null, so
   * fromJson rejects an explicit JSON null for it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coinId")

  /**
   * This delegate accepts JSON null, so rating_outlook may be absent, null or an object.
   */
  private val nullableProjectRatingOutlookInfoDtoAdapter:
      JsonAdapter<ProjectRatingOutlookInfoDto?> =
      moshi.adapter(ProjectRatingOutlookInfoDto::class.java, emptySet(), "ratingOutlook")

  /**
   * This delegate is shared by the six Any? properties and keeps whatever JSON shape arrives. With
   * Moshi's standard object adapter that means maps, lists, strings, booleans or null, and numbers
   * come back as Double.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "advantage")

  /**
   * This adapter is shared by tags and items, which are both lists of ProjectRatingOutlookTagDto.
   */
  private val listOfProjectRatingOutlookTagDtoAdapter:
      JsonAdapter<List<ProjectRatingOutlookTagDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ProjectRatingOutlookTagDto::class.java), emptySet(), "tags")

  @Volatile
  private var constructorRef: Constructor<ProjectRatingOutlookDto>? = null

  /**
   * The capacity of 45 only presizes the builder, and the text reads
   * "GeneratedJsonAdapter(ProjectRatingOutlookDto)".
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ProjectRatingOutlookDto").append(')') }

  public override fun fromJson(reader: JsonReader): ProjectRatingOutlookDto? {
    var coinId: String? = null
    var label: String? = null
    var title: String? = null
    var content: String? = null
    var summary: String? = null
    var desc: String? = null
    var updatedAt: String? = null
    var generatedAt: String? = null
    var ratingOutlook: ProjectRatingOutlookInfoDto? = null
    var advantage: Any? = null
    var advantages: Any? = null
    var weakness: Any? = null
    var weaknesses: Any? = null
    var focus: Any? = null
    var outlook: Any? = null
    var tags: List<ProjectRatingOutlookTagDto>? = null
    var items: List<ProjectRatingOutlookTagDto>? = null
    var nextReviewDate: String? = null
    var nextReviewTime: String? = null
    var nextReviewDesc: String? = null
    // Bits 0 to 19 stand for the keys in options order, and every bit starts set because -1 is all
    // ones. A bit is cleared when its key is read. For example, JSON holding only coin_id and
    // title leaves -1 & ~0x1 & ~0x4 = 0xFFFFFFFA.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, and its bit is simply
      // cleared again.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned at the next key, so
          // unknown keys never fail parsing.
          reader.skipValue()
        }
        0 -> {
          coinId = stringAdapter.fromJson(reader)
          if (coinId == null) {
              // An explicit JSON null for a non-null String is rejected with an exception that
              // names both the Kotlin property and the JSON key.
              throw Util.unexpectedNull("coinId", "coin_id", reader)
          }
          // The bit is cleared only after the null check passes. A key that failed therefore never
          // counts as supplied.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          label = stringAdapter.fromJson(reader)
          if (label == null) {
              throw Util.unexpectedNull("label", "label", reader)
          }
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
              throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          content = stringAdapter.fromJson(reader)
          if (content == null) {
              throw Util.unexpectedNull("content", "content", reader)
          }
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          summary = stringAdapter.fromJson(reader)
          if (summary == null) {
              throw Util.unexpectedNull("summary", "summary", reader)
          }
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          desc = stringAdapter.fromJson(reader)
          if (desc == null) {
              throw Util.unexpectedNull("desc", "desc", reader)
          }
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          updatedAt = stringAdapter.fromJson(reader)
          if (updatedAt == null) {
              throw Util.unexpectedNull("updatedAt", "updated_at", reader)
          }
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          generatedAt = stringAdapter.fromJson(reader)
          if (generatedAt == null) {
              throw Util.unexpectedNull("generatedAt", "generated_at", reader)
          }
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          // There is no null check here, and the bit is cleared even when the value is null. An
          // explicit null therefore overrides the property's default, while an absent key leaves
          // the default in place.
          ratingOutlook = nullableProjectRatingOutlookInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          // The six Any? keys follow the rating_outlook pattern: null is stored as given and still
          // marks the key as present.
          advantage = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          advantages = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          weakness = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          weaknesses = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          focus = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          outlook = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          tags = listOfProjectRatingOutlookTagDtoAdapter.fromJson(reader)
          if (tags == null) {
              // Both list keys reject an explicit null, just as the String keys do.
              throw Util.unexpectedNull("tags", "tags", reader)
          }
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          items = listOfProjectRatingOutlookTagDtoAdapter.fromJson(reader)
          if (items == null) {
              throw Util.unexpectedNull("items", "items", reader)
          }
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          nextReviewDate = stringAdapter.fromJson(reader)
          if (nextReviewDate == null) {
              throw Util.unexpectedNull("nextReviewDate", "next_review_date", reader)
          }
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          nextReviewTime = stringAdapter.fromJson(reader)
          if (nextReviewTime == null) {
              throw Util.unexpectedNull("nextReviewTime", "next_review_time", reader)
          }
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          nextReviewDesc = stringAdapter.fromJson(reader)
          if (nextReviewDesc == null) {
              throw Util.unexpectedNull("nextReviewDesc", "next_review_desc", reader)
          }
          mask0 = mask0 and 0x80000.inv()
        }
      }
    }
    reader.endObject()
    // 0xfff00000 is the mask with exactly the low twenty bits cleared, which is reached only when
    // every one of the twenty keys was read. In that case the !! assertions below cannot fail,
    // because each non-null variable passed its null check.
    if (mask0 == 0xfff00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProjectRatingOutlookDto(
        coinId = coinId!!,
        label = label!!,
        title = title!!,
        content = content!!,
        summary = summary!!,
        desc = desc!!,
        updatedAt = updatedAt!!,
        generatedAt = generatedAt!!,
        ratingOutlook = ratingOutlook,
        advantage = advantage,
        advantages = advantages,
        weakness = weakness,
        weaknesses = weaknesses,
        focus = focus,
        outlook = outlook,
        tags = tags!!,
        items = items!!,
        nextReviewDate = nextReviewDate!!,
        nextReviewTime = nextReviewTime!!,
        nextReviewDesc = nextReviewDesc!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<ProjectRatingOutlookDto>? = this.constructorRef
      // The lookup signature is the twenty property types in declaration order, then an Int mask,
      // then Moshi's marker class. Changing the DTO's constructor parameters requires changing
      // this list to match.
      if (localConstructor == null) {
        localConstructor = ProjectRatingOutlookDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, ProjectRatingOutlookInfoDto::class.java, Any::class.java,
              Any::class.java, Any::class.java, Any::class.java, Any::class.java,
              Any::class.java, List::class.java, List::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
          this.constructorRef = it
        }
      }
      // The final null fills the marker parameter. Each bit still set in mask0 tells the
      // constructor to use the declared default for that parameter, where one exists. Missing
      // values arrive here as null, and the mask keeps them from being used when a default
      // applies.
      return localConstructor.newInstance(
        coinId,
        label,
        title,
        content,
        summary,
        desc,
        updatedAt,
        generatedAt,
        ratingOutlook,
        advantage,
        advantages,
        weakness,
        weaknesses,
        focus,
        outlook,
        tags,
        items,
        nextReviewDate,
        nextReviewTime,
        nextReviewDesc,
          mask0,
          null
      )
    }
  }

  /**
   * All twenty keys are always written, in options order. Whether a null-valued key appears in the
   * output follows the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ProjectRatingOutlookDto?) {
    if (value_ == null) {
      // A top-level null is refused here. Callers wanting null output must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coin_id")
    stringAdapter.toJson(writer, value_.coinId)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.name("generated_at")
    stringAdapter.toJson(writer, value_.generatedAt)
    writer.name("rating_outlook")
    nullableProjectRatingOutlookInfoDtoAdapter.toJson(writer, value_.ratingOutlook)
    writer.name("advantage")
    nullableAnyAdapter.toJson(writer, value_.advantage)
    writer.name("advantages")
    nullableAnyAdapter.toJson(writer, value_.advantages)
    writer.name("weakness")
    nullableAnyAdapter.toJson(writer, value_.weakness)
    writer.name("weaknesses")
    nullableAnyAdapter.toJson(writer, value_.weaknesses)
    writer.name("focus")
    nullableAnyAdapter.toJson(writer, value_.focus)
    writer.name("outlook")
    nullableAnyAdapter.toJson(writer, value_.outlook)
    writer.name("tags")
    listOfProjectRatingOutlookTagDtoAdapter.toJson(writer, value_.tags)
    writer.name("items")
    listOfProjectRatingOutlookTagDtoAdapter.toJson(writer, value_.items)
    writer.name("next_review_date")
    stringAdapter.toJson(writer, value_.nextReviewDate)
    writer.name("next_review_time")
    stringAdapter.toJson(writer, value_.nextReviewTime)
    writer.name("next_review_desc")
    stringAdapter.toJson(writer, value_.nextReviewDesc)
    writer.endObject()
  }
}
