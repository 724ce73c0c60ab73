/*
 * Converts OpportunityCalendarEventDto to and from a JSON object with Moshi, mapping snake_case
 * keys such as category_code and ai_questions onto the Kotlin properties. fromJson walks the
 * object once. It dispatches each key by its index in options to a delegate adapter for that value
 * type, and clears that index's bit in a 32-bit mask. When all 19 keys arrived, it calls the
 * primary constructor directly. Otherwise it reflectively calls the Kotlin defaults constructor
 * with the mask, so absent properties take their declared defaults. toJson writes all 19 keys in a
 * fixed order.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OpportunityCalendarEventDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpportunityCalendarEventDto>() {
  /**
   * Position in this list is the index selectName returns, and that index must match both the when
   * branch and the mask bit for the key. Inserting or reordering a name without updating those
   * shifts every later field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "source", "category",
      "category_code", "event_date", "event_time", "title", "symbol", "logo", "summary",
      "unlock_type", "unlock_type_text", "importance", "type_id", "type_name", "tags", "url",
      "ai_questions", "meta")

  /**
   * One delegate per value type: stringAdapter serves all 14 string properties, and intAdapter
   * serves both importance and type_id.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "source")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "importance")

  private val listOfOpportunityCalendarTagDtoAdapter:
      JsonAdapter<List<OpportunityCalendarTagDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OpportunityCalendarTagDto::class.java), emptySet(), "tags")

  private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "meta")

  @Volatile
  private var constructorRef: Constructor<OpportunityCalendarEventDto>? = null

  /**
   * 49 is the exact length of the result: 21 characters of prefix, 27 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("OpportunityCalendarEventDto").append(')') }

  /**
   * A JSON null for any known key throws through Util.unexpectedNull rather than falling back to a
   * default. A repeated key overwrites the earlier value and clears a bit that is already clear,
   * so it still counts once.
   */
  override fun fromJson(reader: JsonReader): OpportunityCalendarEventDto {
    // Primitive slots start at zero rather than null because the reflective path passes them to
    // long and int parameters, which cannot take null. The constructor ignores these values while
    // their mask bit stays set.
    var id: Long? = 0L
    var source: String? = null
    var category: String? = null
    var categoryCode: String? = null
    var eventDate: String? = null
    var eventTime: String? = null
    var title: String? = null
    var symbol: String? = null
    var logo: String? = null
    var summary: String? = null
    var unlockType: String? = null
    var unlockTypeText: String? = null
    var importance: Int? = 0
    var typeId: Int? = 0
    var typeName: String? = null
    var tags: List<OpportunityCalendarTagDto>? = null
    var url: String? = null
    var aiQuestions: String? = null
    var meta: Map<String, Any?>? = null
    // Starts with all 32 bits set, and bit i is cleared when key i is read. Only bits 0 to 18 are
    // used, so the upper 13 bits always stay set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the key, and skipValue consumes the whole
          // value, including any nested object or array.
          reader.skipValue()
        }
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Each branch clears only its own bit. Here 0xfffffffe clears bit 0, turning -1 into
          // 0xfffffffe; key 18 likewise clears bit 18 with 0xfffbffff.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          categoryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryCode",
              "category_code", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          eventDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventDate",
              "event_date", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          eventTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTime",
              "event_time", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
              "summary", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          unlockType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unlockType",
              "unlock_type", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          unlockTypeText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("unlockTypeText", "unlock_type_text", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          importance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("importance",
              "importance", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          typeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId", "type_id",
              reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName",
              "type_name", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          tags = listOfOpportunityCalendarTagDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tags", "tags", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          aiQuestions = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiQuestions",
              "ai_questions", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          meta = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta",
              "meta", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        else -> {
          // Other indices are ignored.
        }
      }
    }
    reader.endObject()
    // With all 19 low bits cleared, the mask equals 0xfff80000. If only logo (index 8) is missing,
    // the mask is 0xfff80100 and the reflective path below runs instead.
    if (mask0 == 0xfff80000.toInt()) {
      // Every field was present, so the primary constructor can be called directly.
      return OpportunityCalendarEventDto(
          id = id!!,
          source = source!!,
          category = category!!,
          categoryCode = categoryCode!!,
          eventDate = eventDate!!,
          eventTime = eventTime!!,
          title = title!!,
          symbol = symbol!!,
          logo = logo!!,
          summary = summary!!,
          unlockType = unlockType!!,
          unlockTypeText = unlockTypeText!!,
          importance = importance!!,
          typeId = typeId!!,
          typeName = typeName!!,
          tags = tags!!,
          url = url!!,
          aiQuestions = aiQuestions!!,
          meta = meta!!
      )
    }

    // Reads the volatile field once into a local, so the null check and the later call use the
    // same reference.
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // Parameter types follow the 19 properties in declaration order, then the int mask and the
      // marker type. A change to any property type must be mirrored here, or
      // getDeclaredConstructor throws NoSuchMethodException.
      constructorRef =
          OpportunityCalendarEventDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, List::class.java, String::class.java,
          String::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // A set bit in the mask marks a parameter as absent, and the constructor replaces it with its
    // default. The trailing null fills the marker slot.
    return constructorRef.newInstance(id, source, category, categoryCode, eventDate, eventTime,
        title, symbol, logo, summary, unlockType, unlockTypeText, importance, typeId, typeName,
        tags, url, aiQuestions, meta, mask0, null)
  }

  /**
   * No defaults apply when writing: every property is written, so the output always carries all 19
   * keys and decodes again through the direct-constructor path. A nullable value must go through a
   * nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: OpportunityCalendarEventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("category_code")
    stringAdapter.toJson(writer, value_.categoryCode)
    writer.name("event_date")
    stringAdapter.toJson(writer, value_.eventDate)
    writer.name("event_time")
    stringAdapter.toJson(writer, value_.eventTime)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("unlock_type")
    stringAdapter.toJson(writer, value_.unlockType)
    writer.name("unlock_type_text")
    stringAdapter.toJson(writer, value_.unlockTypeText)
    writer.name("importance")
    intAdapter.toJson(writer, value_.importance)
    writer.name("type_id")
    intAdapter.toJson(writer, value_.typeId)
    writer.name("type_name")
    stringAdapter.toJson(writer, value_.typeName)
    writer.name("tags")
    listOfOpportunityCalendarTagDtoAdapter.toJson(writer, value_.tags)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("ai_questions")
    stringAdapter.toJson(writer, value_.aiQuestions)
    writer.name("meta")
    mapOfStringNullableAnyAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }
}
