/*
 * Converts between JSON objects and ProjectRatingIndicatorDto, mapping nineteen JSON keys such as
 * max_score and is_redline onto the DTO's properties. fromJson reads the keys in any order into
 * locals and records in mask0 which ones arrived. When all nineteen arrived, it calls the primary
 * constructor. Otherwise it calls Kotlin's defaults constructor, found by reflection and cached in
 * constructorRef, which fills each missing property from its declared default. toJson writes every
 * property back under the same names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingIndicatorDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProjectRatingIndicatorDto>() {
  /**
   * Each name's position is the index selectName returns, and that index matches both a when
   * branch and the mask0 bit it clears: "id" is 0 and clears bit 0, "is_redline" is 18 and clears
   * bit 18, so reordering names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "name", "label",
      "score", "value", "max_score", "max", "weight", "weight_percent", "desc", "summary",
      "rationale", "sources", "confidence", "data_quality", "alert", "is_alert", "is_redline")

  /**
   * One adapter serves all ten String properties; a JSON null read through it becomes an exception
   * at each call site.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by the eight Any? properties, whose results are stored without a null check.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "score")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "sources")

  /**
   * Holds the defaults constructor after its first reflective lookup, so later calls skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<ProjectRatingIndicatorDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ProjectRatingIndicatorDto").append(')')
    }

  /**
   * A repeated key overwrites the earlier value, so the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): ProjectRatingIndicatorDto {
    var id: String? = null
    var key: String? = null
    var name: String? = null
    var label: String? = null
    var score: Any? = null
    var value: String? = null
    var maxScore: Any? = null
    var max: Any? = null
    var weight: Any? = null
    var weightPercent: Any? = null
    var desc: String? = null
    var summary: String? = null
    var rationale: String? = null
    var sources: List<String>? = null
    var confidence: String? = null
    var dataQuality: String? = null
    var alert: Any? = null
    var isAlert: Any? = null
    var isRedline: Any? = null
    // Starts with every bit set; each branch clears the bit for its key, so a bit still set among
    // the low nineteen marks a key that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped too, or the next selectName would read it as a name.
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null property throws here, naming the property and its JSON key,
          // before it can reach the constructor.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit JSON null is stored and still clears the bit, so it counts as present and
          // the property's default is not used.
          score = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          maxScore = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          max = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          weight = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          weightPercent = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
              "summary", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          rationale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rationale",
              "rationale", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          sources = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sources",
              "sources", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          confidence = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confidence",
              "confidence", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          dataQuality = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataQuality",
              "data_quality", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          alert = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          isAlert = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          isRedline = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
      }
    }
    reader.endObject()
    // The low nineteen bits of 0xfff80000 are all clear, meaning every key was seen. For example,
    // a body lacking only summary (index 11) leaves mask0 at 0xfff80800, and the reflective path
    // runs.
    if (mask0 == 0xfff80000.toInt()) {
      // Each !! holds because a String or list bit is cleared only right after a non-null value is
      // assigned.
      return ProjectRatingIndicatorDto(
        id = id!!,
        key = key!!,
        name = name!!,
        label = label!!,
        score = score,
        value = value!!,
        maxScore = maxScore,
        max = max,
        weight = weight,
        weightPercent = weightPercent,
        desc = desc!!,
        summary = summary!!,
        rationale = rationale!!,
        sources = sources!!,
        confidence = confidence!!,
        dataQuality = dataQuality!!,
        alert = alert,
        isAlert = isAlert,
        isRedline = isRedline,
      )
    } else {
      // The volatile field is read once into a local. Concurrent first calls may each do the
      // lookup, and the last store wins.
      val localConstructorRef = this.constructorRef
      val _constructorRef =
              if (localConstructorRef == null) {
                // The nineteen property types come in constructor order, followed by the int
                // bitmask and the marker class of Kotlin's defaults constructor. Any mismatch
                // makes getDeclaredConstructor throw.
                val constructorParams = arrayOf<Class<*>>(
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  Any::class.java,
                  String::class.java,
                  Any::class.java,
                  Any::class.java,
                  Any::class.java,
                  Any::class.java,
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  List::class.java,
                  String::class.java,
                  String::class.java,
                  Any::class.java,
                  Any::class.java,
                  Any::class.java,
                  Int::class.javaPrimitiveType!!,
                  Util.DEFAULT_CONSTRUCTOR_MARKER!!
                )
                ProjectRatingIndicatorDto::class.java.getDeclaredConstructor(*constructorParams)
                    .also { this.constructorRef = it }
              } else {
                localConstructorRef
              }

      // Each set bit in mask0 makes the constructor ignore the passed argument (null for a missing
      // key) and use that property's default; the trailing null fills the marker parameter.
      return _constructorRef.newInstance(
        id,
        key,
        name,
        label,
        score,
        value,
        maxScore,
        max,
        weight,
        weightPercent,
        desc,
        summary,
        rationale,
        sources,
        confidence,
        dataQuality,
        alert,
        isAlert,
        isRedline,
        mask0,
        null,
      )
    }
  }

  /**
   * All nineteen keys are written in options order regardless of their values, so output read back
   * by fromJson always takes the direct-constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: ProjectRatingIndicatorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)

    writer.name("key")
    stringAdapter.toJson(writer, value_.key)

    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("label")
    stringAdapter.toJson(writer, value_.label)

    writer.name("score")
    nullableAnyAdapter.toJson(writer, value_.score)

    writer.name("value")
    stringAdapter.toJson(writer, value_.value)

    writer.name("max_score")
    nullableAnyAdapter.toJson(writer, value_.maxScore)

    writer.name("max")
    nullableAnyAdapter.toJson(writer, value_.max)

    writer.name("weight")
    nullableAnyAdapter.toJson(writer, value_.weight)

    writer.name("weight_percent")
    nullableAnyAdapter.toJson(writer, value_.weightPercent)

    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)

    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)

    writer.name("rationale")
    stringAdapter.toJson(writer, value_.rationale)

    writer.name("sources")
    listOfStringAdapter.toJson(writer, value_.sources)

    writer.name("confidence")
    stringAdapter.toJson(writer, value_.confidence)

    writer.name("data_quality")
    stringAdapter.toJson(writer, value_.dataQuality)

    writer.name("alert")
    nullableAnyAdapter.toJson(writer, value_.alert)

    writer.name("is_alert")
    nullableAnyAdapter.toJson(writer, value_.isAlert)

    writer.name("is_redline")
    nullableAnyAdapter.toJson(writer, value_.isRedline)

    writer.endObject()
  }
}
