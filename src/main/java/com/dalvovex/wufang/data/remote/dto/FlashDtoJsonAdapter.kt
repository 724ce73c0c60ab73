/*
 * Converts FlashDto to and from a JSON object with snake_case keys, handing each value to a Moshi
 * adapter fetched once when the adapter is built. fromJson matches every key by its position in
 * options, keeps the value in a local variable and clears one bit of mask0 for that field, and
 * skips keys it does not know. If all 23 keys were read it calls the primary constructor;
 * otherwise it calls the constructor that fills in defaults, found by reflection and cached in
 * constructorRef, and passes mask0 so fields that were not read take the constructor's default
 * values. toJson writes all 23 keys in the same order.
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

class FlashDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FlashDto>() {
  /**
   * The position of each name is the index that selectName returns and that the when branches in
   * fromJson expect (0 is author_id, 22 is is_liked), so reordering this list without changing
   * those branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id",
      "coin_id", "publish_time", "publish_time_desc", "date", "id", "content", "title",
      "author_name", "platform_name", "url", "views", "comments", "coins", "attachments", "table",
      "ai_tags", "ai_questions", "ai_question_answers", "is_headline", "is_hot", "is_important",
      "is_liked")

  /**
   * The last argument is only a field name that Moshi uses when it reports a failed adapter
   * lookup; this adapter reads and writes authorId only.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "authorId")

  /**
   * Shared by coinIds, aiQuestions and aiQuestionAnswers, even though only the first is named
   * here.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "coinIds")

  /**
   * Shared by all ten String fields, from publishTime through table.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "publishTime")

  /**
   * Shared by views, comments and the four is_ flags.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "views")

  private val listOfNewsCoinDtoAdapter: JsonAdapter<List<NewsCoinDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsCoinDto::class.java),
      emptySet(), "coins")

  private val listOfFlashAttachmentDtoAdapter: JsonAdapter<List<FlashAttachmentDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FlashAttachmentDto::class.java),
      emptySet(), "attachments")

  private val listOfNewsAiTagDtoAdapter: JsonAdapter<List<NewsAiTagDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsAiTagDto::class.java),
      emptySet(), "aiTags")

  @Volatile
  private var constructorRef: Constructor<FlashDto>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("FlashDto").append(')') }

  override fun fromJson(reader: JsonReader): FlashDto {
    // The Long and Int locals start at 0 rather than null because the defaults constructor takes
    // primitive parameters, and a null unboxed by newInstance would throw even for a field whose
    // bit tells the constructor to use its default.
    var authorId: Long? = 0L
    var coinIds: List<String>? = null
    var publishTime: String? = null
    var publishTimeDesc: String? = null
    var date: String? = null
    var id: String? = null
    var content: String? = null
    var title: String? = null
    var authorName: String? = null
    var platformName: String? = null
    var url: String? = null
    var views: Int? = 0
    var comments: Int? = 0
    var coins: List<NewsCoinDto>? = null
    var attachments: List<FlashAttachmentDto>? = null
    var table: String? = null
    var aiTags: List<NewsAiTagDto>? = null
    var aiQuestions: List<String>? = null
    var aiQuestionAnswers: List<String>? = null
    var isHeadline: Int? = 0
    var isHot: Int? = 0
    var isImportant: Int? = 0
    var isLiked: Int? = 0
    // Each bit from 0 to 22 stays set until its key is read. For example, if only author_id and id
    // appear, bits 0x1 and 0x20 are cleared and mask0 ends as 0xFFFFFFDE, which is -34.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the key in options, or -1 for any other key; if a key
      // appears twice, the later value overwrites the earlier one and clearing its bit again
      // changes nothing.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null raises a JsonDataException that names both the Kotlin property
          // and the JSON key; it does not fall back to the default, because only a key that is
          // absent keeps its mask bit set.
          authorId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorId",
              "author_id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          coinIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinIds",
              "coin_id", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          publishTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTime",
              "publish_time", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          publishTimeDesc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("publishTimeDesc", "publish_time_desc", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName",
              "author_name", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          platformName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformName",
              "platform_name", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          views = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views",
              reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          comments = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comments",
              "comments", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          coins = listOfNewsCoinDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coins",
              "coins", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          attachments = listOfFlashAttachmentDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attachments", "attachments", reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          table = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("table", "table",
              reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          aiTags = listOfNewsAiTagDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiTags",
              "ai_tags", reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          aiQuestions = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("aiQuestions", "ai_questions", reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          aiQuestionAnswers = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("aiQuestionAnswers", "ai_question_answers", reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          isHeadline = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHeadline",
              "is_headline", reader)
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          isHot = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHot", "is_hot",
              reader)
          mask0 = mask0 and 0x100000.inv()
        }
        21 -> {
          isImportant = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isImportant",
              "is_important", reader)
          mask0 = mask0 and 0x200000.inv()
        }
        22 -> {
          isLiked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLiked", "is_liked",
              reader)
          mask0 = mask0 and 0x400000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested arrays or objects, so the next
          // hasNext and selectName start at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xff800000 has only bits 23 to 31 set, so mask0 equals it only when all 23 low bits were
    // cleared, meaning every key was present; the non-null assertions therefore cannot fail here.
    if (mask0 == 0xff800000.toInt()) {
      // All parameters present, we can call the constructor
      // directly
      return FlashDto(
          authorId = authorId!!,
          coinIds = coinIds!!,
          publishTime = publishTime!!,
          publishTimeDesc = publishTimeDesc!!,
          date = date!!,
          id = id!!,
          content = content!!,
          title = title!!,
          authorName = authorName!!,
          platformName = platformName!!,
          url = url!!,
          views = views!!,
          comments = comments!!,
          coins = coins!!,
          attachments = attachments!!,
          table = table!!,
          aiTags = aiTags!!,
          aiQuestions = aiQuestions!!,
          aiQuestionAnswers = aiQuestionAnswers!!,
          isHeadline = isHeadline!!,
          isHot = isHot!!,
          isImportant = isImportant!!,
          isLiked = isLiked!!
      )
    }
    // The volatile field is read once into a local so the check and the use below see the same
    // value.
    val localConstructorRef = this.constructorRef
    val constructor: Constructor<FlashDto> = if (localConstructorRef == null) {
      // The parameter types are the 23 properties in declaration order, with Long and Int as
      // primitives and Lists erased to List, followed by one primitive Int for the mask and the
      // marker type. The call below passes mask0 in that slot and null for the marker, so the
      // order here must match both the FlashDto constructor and the argument list.
      FlashDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, List::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          List::class.java, List::class.java, String::class.java, List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    } else {
      localConstructorRef
    }
    // Call the constructor using defaults, if any
    return constructor.newInstance(
        authorId,
        coinIds,
        publishTime,
        publishTimeDesc,
        date,
        id,
        content,
        title,
        authorName,
        platformName,
        url,
        views,
        comments,
        coins,
        attachments,
        table,
        aiTags,
        aiQuestions,
        aiQuestionAnswers,
        isHeadline,
        isHot,
        isImportant,
        isLiked,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected here, so writing a nullable FlashDto needs the nullSafe wrapper that
   * the message names.
   */
  override fun toJson(writer: JsonWriter, value_: FlashDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including ones that still hold their defaults, using the same
    // keys as options, so this output can be read back by fromJson and will take the primary
    // constructor path.
    writer.beginObject()
    writer.name("author_id")
    longAdapter.toJson(writer, value_.authorId)
    writer.name("coin_id")
    listOfStringAdapter.toJson(writer, value_.coinIds)
    writer.name("publish_time")
    stringAdapter.toJson(writer, value_.publishTime)
    writer.name("publish_time_desc")
    stringAdapter.toJson(writer, value_.publishTimeDesc)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("author_name")
    stringAdapter.toJson(writer, value_.authorName)
    writer.name("platform_name")
    stringAdapter.toJson(writer, value_.platformName)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("views")
    intAdapter.toJson(writer, value_.views)
    writer.name("comments")
    intAdapter.toJson(writer, value_.comments)
    writer.name("coins")
    listOfNewsCoinDtoAdapter.toJson(writer, value_.coins)
    writer.name("attachments")
    listOfFlashAttachmentDtoAdapter.toJson(writer, value_.attachments)
    writer.name("table")
    stringAdapter.toJson(writer, value_.table)
    writer.name("ai_tags")
    listOfNewsAiTagDtoAdapter.toJson(writer, value_.aiTags)
    writer.name("ai_questions")
    listOfStringAdapter.toJson(writer, value_.aiQuestions)
    writer.name("ai_question_answers")
    listOfStringAdapter.toJson(writer, value_.aiQuestionAnswers)
    writer.name("is_headline")
    intAdapter.toJson(writer, value_.isHeadline)
    writer.name("is_hot")
    intAdapter.toJson(writer, value_.isHot)
    writer.name("is_important")
    intAdapter.toJson(writer, value_.isImportant)
    writer.name("is_liked")
    intAdapter.toJson(writer, value_.isLiked)
    writer.endObject()
  }
}
