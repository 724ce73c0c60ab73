/*
 * Converts UserFollowItem objects to and from JSON objects through Moshi, using nineteen fixed
 * keys. fromJson reads keys in any order into local variables and records in a bitmask which keys
 * appeared. It then calls the constructor directly, or calls the defaults constructor by
 * reflection so that missing keys take their declared defaults. That reflective constructor is
 * looked up once and cached in a volatile field. toJson writes all nineteen keys in the same fixed
 * order, passing null values on to the value adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserFollowItemJsonAdapter(moshi: Moshi) : JsonAdapter<UserFollowItem>() {
  /**
   * The position of each name here is the index selectName returns, and the same index picks the
   * when branch and the mask bit that branch clears, so reordering these names means renumbering
   * both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "category",
      "object_id", "name", "avatar", "handle", "badge", "description", "followers_text",
      "link_url", "followed_at", "updated_at", "verified", "logo", "one_liner",
      "weekly_new_tweets", "tag", "url")

  /**
   * One nullable String adapter is shared by the eighteen string-valued keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The boxed Boolean type lets the verified value be null as well as true or false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verified")

  @Volatile
  private var constructorRef: Constructor<UserFollowItem>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserFollowItem").append(')')
    }

  /**
   * A key present with a JSON null and a key that is absent both leave the local null, but only
   * the present key clears its mask bit, so only the absent key falls back to the property
   * default.
   */
  override fun fromJson(reader: JsonReader): UserFollowItem {
    var id: String? = null
    var type: String? = null
    var category: String? = null
    var object_id: String? = null
    var name: String? = null
    var avatar: String? = null
    var handle: String? = null
    var badge: String? = null
    var description: String? = null
    var followers_text: String? = null
    var link_url: String? = null
    var followed_at: String? = null
    var updated_at: String? = null
    var verified: Boolean? = null
    var logo: String? = null
    var one_liner: String? = null
    var weekly_new_tweets: String? = null
    var tag: String? = null
    var url: String? = null
    // Starts with every bit set; reading the key at index i clears bit i, so a bit still set
    // afterwards marks a key that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // 0xfffffffe has only bit 0 clear, so the and clears just the id bit; each later branch
          // clears the next bit up.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          object_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          avatar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          handle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          badge = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          followers_text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          link_url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          followed_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          updated_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          verified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          one_liner = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          weekly_new_tweets = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          tag = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          url = nullableStringAdapter.fromJson(reader)
          // url is index 18, so this clears bit 18, the highest bit this mask uses.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff80000 has its low 19 bits clear, which is reached only when all nineteen keys were
    // seen. For example, if only tag is missing, bit 17 stays set, the mask is 0xfffa0000, and the
    // reflective path runs.
    if (mask0 == 0xfff80000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UserFollowItem(
          id = id,
          type = type,
          category = category,
          object_id = object_id,
          name = name,
          avatar = avatar,
          handle = handle,
          badge = badge,
          description = description,
          followers_text = followers_text,
          link_url = link_url,
          followed_at = followed_at,
          updated_at = updated_at,
          verified = verified,
          logo = logo,
          one_liner = one_liner,
          weekly_new_tweets = weekly_new_tweets,
          tag = tag,
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, passing a bitmask and a default
      // constructor marker
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserFollowItem> =
          this.constructorRef ?: UserFollowItem::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The trailing mask tells the defaults constructor which arguments to replace with defaults,
      // and the final null fills the marker parameter; the argument order must match the parameter
      // types in the lookup above.
      return localConstructor.newInstance(
          id,
          type,
          category,
          object_id,
          name,
          avatar,
          handle,
          badge,
          description,
          followers_text,
          link_url,
          followed_at,
          updated_at,
          verified,
          logo,
          one_liner,
          weekly_new_tweets,
          tag,
          url,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written; callers that need nulls must wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UserFollowItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, including the ones whose values are
    // null.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("object_id")
    nullableStringAdapter.toJson(writer, value_.object_id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.name("handle")
    nullableStringAdapter.toJson(writer, value_.handle)
    writer.name("badge")
    nullableStringAdapter.toJson(writer, value_.badge)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("followers_text")
    nullableStringAdapter.toJson(writer, value_.followers_text)
    writer.name("link_url")
    nullableStringAdapter.toJson(writer, value_.link_url)
    writer.name("followed_at")
    nullableStringAdapter.toJson(writer, value_.followed_at)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updated_at)
    writer.name("verified")
    // verified goes through the boxed Boolean adapter, matching how it is read.
    nullableBooleanAdapter.toJson(writer, value_.verified)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("one_liner")
    nullableStringAdapter.toJson(writer, value_.one_liner)
    writer.name("weekly_new_tweets")
    nullableStringAdapter.toJson(writer, value_.weekly_new_tweets)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value_.tag)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
