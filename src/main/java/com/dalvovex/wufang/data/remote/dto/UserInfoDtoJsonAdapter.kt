/*
 * Converts JSON objects to UserInfoDto and back with Moshi, handing each of the 23 keys to a
 * nullable delegate adapter for String or for a nested DTO type. While reading, every recognised
 * key clears one bit in a local mask. If all 23 keys were seen, the adapter calls the constructor
 * directly. Otherwise it calls the constructor that takes default values, through reflection, and
 * passes the mask so that absent keys keep their Kotlin defaults. Writing emits the same 23 names
 * in the same order, and the reflected constructor is cached in a field shared by all calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NoNameShadowing", "ArrayInDataClass", "RedundantVisibilityModifier", "unused")
@OptIn(ExperimentalStdlibApi::class)
public class UserInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfoDto>() {
  /**
   * The position of each name is the index that selectName returns, and fromJson's when branches
   * and mask bits depend on that order. A new key must be appended here and given a matching
   * branch and bit. The snake_case names such as "has_psw" and "profile_review" are the JSON
   * spellings of the camelCase properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "nickname", "name", "handle",
      "avatar", "email", "introduction", "birthday", "sex", "website", "mobile", "has_psw",
      "integral", "profile_review", "stats", "membership", "wallet", "report", "holding", "points",
      "security", "social_accounts", "questionnaire")

  /**
   * This one adapter serves all thirteen String keys. The name argument is only the label Moshi
   * uses when reporting a lookup failure.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uid")

  /**
   * Each nested adapter is nullable, so a JSON null for that key yields a null property instead of
   * an error.
   */
  private val nullableProfileReviewDtoAdapter: JsonAdapter<ProfileReviewDto?> =
      moshi.adapter(ProfileReviewDto::class.java, emptySet(), "profileReview")

  private val nullableUserStatsDtoAdapter: JsonAdapter<UserStatsDto?> =
      moshi.adapter(UserStatsDto::class.java, emptySet(), "stats")

  private val nullableMembershipDtoAdapter: JsonAdapter<MembershipDto?> =
      moshi.adapter(MembershipDto::class.java, emptySet(), "membership")

  private val nullableWalletDtoAdapter: JsonAdapter<WalletDto?> =
      moshi.adapter(WalletDto::class.java, emptySet(), "wallet")

  private val nullableReportDtoAdapter: JsonAdapter<ReportDto?> =
      moshi.adapter(ReportDto::class.java, emptySet(), "report")

  private val nullableHoldingDtoAdapter: JsonAdapter<HoldingDto?> =
      moshi.adapter(HoldingDto::class.java, emptySet(), "holding")

  private val nullablePointsDtoAdapter: JsonAdapter<PointsDto?> =
      moshi.adapter(PointsDto::class.java, emptySet(), "points")

  private val nullableSecurityDtoAdapter: JsonAdapter<SecurityDto?> =
      moshi.adapter(SecurityDto::class.java, emptySet(), "security")

  private val nullableSocialAccountsDtoAdapter: JsonAdapter<SocialAccountsDto?> =
      moshi.adapter(SocialAccountsDto::class.java, emptySet(), "socialAccounts")

  private val nullableQuestionnaireDtoAdapter: JsonAdapter<QuestionnaireDto?> =
      moshi.adapter(QuestionnaireDto::class.java, emptySet(), "questionnaire")

  @Volatile
  private var constructorRef: Constructor<UserInfoDto>? = null

  /**
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(UserInfoDto)": 21 characters,
   * plus 11, plus 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UserInfoDto").append(')')
  }

  @Suppress("MissingNls", "PropertyUsedBeforeDeclaration")
  override fun fromJson(reader: JsonReader): UserInfoDto {
    var uid: String? = null
    var nickname: String? = null
    var name: String? = null
    var handle: String? = null
    var avatar: String? = null
    var email: String? = null
    var introduction: String? = null
    var birthday: String? = null
    var sex: String? = null
    var website: String? = null
    var mobile: String? = null
    var hasPsw: String? = null
    var integral: String? = null
    var profileReview: ProfileReviewDto? = null
    var stats: UserStatsDto? = null
    var membership: MembershipDto? = null
    var wallet: WalletDto? = null
    var report: ReportDto? = null
    var holding: HoldingDto? = null
    var points: PointsDto? = null
    var security: SecurityDto? = null
    var socialAccounts: SocialAccountsDto? = null
    var questionnaire: QuestionnaireDto? = null
    // All bits start set. Bit i stands for constructor parameter i (0 to 22) and is cleared only
    // when key i is read, so a set bit means "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, or -1 for a name it does not
      // know.
      when (reader.selectName(options)) {
        0 -> {
          uid = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null overrides the
          // property's default instead of falling back to it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          nickname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          handle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          avatar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          introduction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          birthday = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          sex = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          website = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          mobile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          hasPsw = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          integral = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          profileReview = nullableProfileReviewDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          stats = nullableUserStatsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          membership = nullableMembershipDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          wallet = nullableWalletDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          report = nullableReportDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          holding = nullableHoldingDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          points = nullablePointsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          security = nullableSecurityDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          socialAccounts = nullableSocialAccountsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          questionnaire = nullableQuestionnaireDtoAdapter.fromJson(reader)
          // The last key clears bit 22 (0x00400000), which completes the 23 bits the final check
          // tests.
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their whole values, nested objects included, are discarded. A reader
          // set to failOnUnknown throws here instead.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace. Reading stops at the end of this object, so a caller can go
    // on reading a surrounding document.
    reader.endObject()
    // 0xff800000 has bits 0 to 22 clear and the upper nine bits set, so it matches only when every
    // key appeared. For example, if "wallet" is missing, bit 16 stays set and the mask is
    // 0xff810000, which sends the read down the reflective branch.
    if (mask0 == 0xff800000.toInt()) {
      // With every value supplied, no default is needed, so a plain constructor call avoids
      // reflection.
      return UserInfoDto(
        uid = uid,
        nickname = nickname,
        name = name,
        handle = handle,
        avatar = avatar,
        email = email,
        introduction = introduction,
        birthday = birthday,
        sex = sex,
        website = website,
        mobile = mobile,
        hasPsw = hasPsw,
        integral = integral,
        profileReview = profileReview,
        stats = stats,
        membership = membership,
        wallet = wallet,
        report = report,
        holding = holding,
        points = points,
        security = security,
        socialAccounts = socialAccounts,
        questionnaire = questionnaire
      )
    } else {
      // This signature is Kotlin's synthetic defaults constructor: the 23 declared parameters,
      // then an int bitmask, then a marker parameter. A set bit makes the constructor compute that
      // parameter's default and ignore the null passed for it.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserInfoDto> = this.constructorRef ?:
          UserInfoDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, ProfileReviewDto::class.java,
          UserStatsDto::class.java, MembershipDto::class.java, WalletDto::class.java,
          ReportDto::class.java, HoldingDto::class.java, PointsDto::class.java,
          SecurityDto::class.java, SocialAccountsDto::class.java, QuestionnaireDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The constructor is stored so that later reads with missing keys skip
          // getDeclaredConstructor.
          this.constructorRef = it
        }
      // mask0 fills the int slot and the trailing null fills the marker slot. An exception thrown
      // inside the constructor arrives wrapped in InvocationTargetException because the call is
      // reflective.
      return localConstructor.newInstance(
        uid,
        nickname,
        name,
        handle,
        avatar,
        email,
        introduction,
        birthday,
        sex,
        website,
        mobile,
        hasPsw,
        integral,
        profileReview,
        stats,
        membership,
        wallet,
        report,
        holding,
        points,
        security,
        socialAccounts,
        questionnaire,
        mask0,
        null
      )
    }
  }

  /**
   * A null top-level value is rejected. Callers that need to write null wrap the adapter with
   * nullSafe(), which handles null before reaching this method.
   */
  override fun toJson(writer: JsonWriter, value_: UserInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, in the order of options and with the same names, so output from
    // this method reads back into an equal set of values.
    writer.beginObject()
    writer.name("uid")
    // A null property goes through the nullable adapter as a JSON null. Whether that name and
    // value appear in the output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("handle")
    nullableStringAdapter.toJson(writer, value_.handle)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("introduction")
    nullableStringAdapter.toJson(writer, value_.introduction)
    writer.name("birthday")
    nullableStringAdapter.toJson(writer, value_.birthday)
    writer.name("sex")
    nullableStringAdapter.toJson(writer, value_.sex)
    writer.name("website")
    nullableStringAdapter.toJson(writer, value_.website)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value_.mobile)
    // This name must match the "has_psw" entry in options, or written JSON would not read back
    // into hasPsw.
    writer.name("has_psw")
    nullableStringAdapter.toJson(writer, value_.hasPsw)
    writer.name("integral")
    nullableStringAdapter.toJson(writer, value_.integral)
    writer.name("profile_review")
    nullableProfileReviewDtoAdapter.toJson(writer, value_.profileReview)
    writer.name("stats")
    nullableUserStatsDtoAdapter.toJson(writer, value_.stats)
    writer.name("membership")
    nullableMembershipDtoAdapter.toJson(writer, value_.membership)
    writer.name("wallet")
    nullableWalletDtoAdapter.toJson(writer, value_.wallet)
    writer.name("report")
    nullableReportDtoAdapter.toJson(writer, value_.report)
    writer.name("holding")
    nullableHoldingDtoAdapter.toJson(writer, value_.holding)
    writer.name("points")
    nullablePointsDtoAdapter.toJson(writer, value_.points)
    writer.name("security")
    nullableSecurityDtoAdapter.toJson(writer, value_.security)
    writer.name("social_accounts")
    nullableSocialAccountsDtoAdapter.toJson(writer, value_.socialAccounts)
    writer.name("questionnaire")
    nullableQuestionnaireDtoAdapter.toJson(writer, value_.questionnaire)
    // This closes the object that beginObject opened above. The writer leaves anything around it
    // to the caller.
    writer.endObject()
  }
}
