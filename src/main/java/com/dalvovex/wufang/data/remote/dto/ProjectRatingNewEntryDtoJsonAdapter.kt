/*
 * Converts ProjectRatingNewEntryDto to and from a JSON object of seven string fields using Moshi.
 * fromJson matches each key against a fixed name table and reads its value with one shared String
 * adapter. It clears one bit in a mask for each field it sees, and the mask then picks either a
 * direct constructor call or a reflective call that lets the DTO fill absent fields with its own
 * defaults. toJson writes all seven fields back in the same key order. The cached constructor is
 * the only state kept between calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProjectRatingNewEntryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProjectRatingNewEntryDto>() {
  /**
   * The position of each name here is the branch number that selectName returns in fromJson, so
   * this order must match the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "logo", "symbol",
      "score", "score_grade", "date", "desc")

  /**
   * One non-null String adapter serves all seven fields, so a JSON null in any field makes
   * fromJson throw instead of storing null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coinId")

  /**
   * Volatile so that a constructor looked up on one thread is seen by the others; if two first
   * calls race, each may look it up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<ProjectRatingNewEntryDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ProjectRatingNewEntryDto").append(')') }

  override fun fromJson(reader: JsonReader): ProjectRatingNewEntryDto {
    var coinId: String? = null
    var logo: String? = null
    var symbol: String? = null
    var score: String? = null
    var scoreGrade: String? = null
    var date: String? = null
    var desc: String? = null
    // Starts with all bits set, and field i clears bit i; for example, reading coin_id clears bit
    // 0, giving 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that is not in options returns -1, and that branch skips both the name and its
      // value.
      when (reader.selectName(options)) {
        0 -> {
          coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId", "coin_id",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          score = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          scoreGrade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreGrade",
              "score_grade", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when the low seven bits are all clear, which means every field appeared, so
    // the non-null assertions below cannot fail.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProjectRatingNewEntryDto(
        coinId = coinId!!,
        logo = logo!!,
        symbol = symbol!!,
        score = score!!,
        scoreGrade = scoreGrade!!,
        date = date!!,
        desc = desc!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor (which includes DefaultConstructorMarker as its last parameter)
    val localConstructorRef = this.constructorRef ?:
        ProjectRatingNewEntryDto::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each field left out keeps its bit set in mask0, and the defaults constructor reads that bit
    // to use the default instead of the null passed here. For example, a payload lacking desc
    // gives mask0 = 0xffffffc0.
    return localConstructorRef.newInstance(
       /* coinId = */ coinId,
       /* logo = */ logo,
       /* symbol = */ symbol,
       /* score = */ score,
       /* scoreGrade = */ scoreGrade,
       /* date = */ date,
       /* desc = */ desc,
       /* mask0 = */ mask0,
       /* DefaultConstructorMarker = */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProjectRatingNewEntryDto?) {
    // Null values are rejected here; wrapping the adapter with nullSafe() makes it write null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coin_id")
    stringAdapter.toJson(writer, value_.coinId)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("score")
    stringAdapter.toJson(writer, value_.score)
    writer.name("score_grade")
    stringAdapter.toJson(writer, value_.scoreGrade)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.endObject()
  }
}
