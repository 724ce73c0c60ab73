/*
 * Converts a wallet-detail JSON object to and from WalletDetailDto with Moshi. fromJson matches
 * each key against the options table and decodes its value with one of five shared child adapters.
 * It also clears that key's bit in an int mask. After the object closes, the mask decides between
 * calling the constructor directly and using the defaults-aware constructor cached in
 * constructorRef. The options order, the when branch indices and the mask bits must stay aligned.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("MoveLambdaOutsideParentheses")
class WalletDetailDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletDetailDto>() {
    /**
     * selectName returns a matched key's position in this list, so index 0 is "id" and 15 is
     * "wallet_slug"; the when branches in fromJson depend on this exact order, and reordering it
     * would route values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "logo",
            "developer", "founded_year", "rating", "ai_rating", "badges", "intro", "summary_tags",
            "cards", "open_source_text", "type_tag", "platforms", "official_site", "wallet_slug")

    /**
     * Shared by id and ai_rating; a JSON null decodes to null here and is kept rather than
     * rejected. The last argument names the property in Moshi's error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "id")

    /**
     * One adapter serves every String property; it yields null for a JSON null, which fromJson
     * turns into an unexpectedNull error naming both the property and its JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    /**
     * Reused for badges, type_tag and platforms.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "badges")

    private val listOfWalletSummaryTagDtoAdapter: JsonAdapter<List<WalletSummaryTagDto>> =
            moshi.adapter<List<WalletSummaryTagDto>>(Types.newParameterizedType(List::class.java,
            WalletSummaryTagDto::class.java), emptySet(), "summaryTags")

    private val listOfWalletDetailCardDtoAdapter: JsonAdapter<List<WalletDetailCardDto>> =
            moshi.adapter<List<WalletDetailCardDto>>(Types.newParameterizedType(List::class.java,
            WalletDetailCardDto::class.java), emptySet(), "cards")

    @Volatile
    private var constructorRef: Constructor<WalletDetailDto>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("WalletDetailDto").append(')') }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): WalletDetailDto {
        // Each slot stays null when its key is absent, so for id and aiRating null can mean either
        // missing or explicit null; only mask0 tells those cases apart.
        var id: Int? = null
        var name: String? = null
        var logo: String? = null
        var developer: String? = null
        var foundedYear: String? = null
        var rating: String? = null
        var aiRating: Int? = null
        var badges: List<String>? = null
        var intro: String? = null
        var summaryTags: List<WalletSummaryTagDto>? = null
        var cards: List<WalletDetailCardDto>? = null
        var openSourceText: String? = null
        var typeTag: List<String>? = null
        var platforms: List<String>? = null
        var officialSite: String? = null
        var walletSlug: String? = null
        // -1 has all 32 bits set; each decoded key clears its own bit (id bit 0 through walletSlug
        // bit 15), so a bit still set afterwards marks a key that never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is decoded again and overwrites the earlier value; clearing an
            // already-cleared bit changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = nullableIntAdapter.fromJson(reader)
                    // Keeps every bit except bit 0, so -1 becomes -2; id counts as present even
                    // when its value was null.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // name
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    // logo
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // developer
                    developer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("developer", "developer", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    // foundedYear
                    foundedYear = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foundedYear", "founded_year", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    // rating
                    rating = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    // aiRating
                    aiRating = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    // badges
                    badges = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badges", "badges", reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    // intro
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro", reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    // summaryTags
                    summaryTags = listOfWalletSummaryTagDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summaryTags", "summary_tags", reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    // cards
                    cards = listOfWalletDetailCardDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards", "cards", reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    // openSourceText
                    openSourceText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openSourceText", "open_source_text", reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    // typeTag
                    typeTag = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeTag", "type_tag", reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    // platforms
                    platforms = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platforms", "platforms", reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    // officialSite
                    officialSite = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officialSite", "official_site", reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    // walletSlug
                    walletSlug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletSlug", "wallet_slug", reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFF0000 is what remains once all sixteen low bits are cleared, meaning every key was
        // seen, so the non-null assertions below hold. Example: with only wallet_slug missing,
        // mask0 is 0xFFFF8000 and this branch is skipped.
        if (mask0 == 0xFFFF0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WalletDetailDto(
                id = id,
                name = name!!,
                logo = logo!!,
                developer = developer!!,
                foundedYear = foundedYear!!,
                rating = rating!!,
                aiRating = aiRating,
                badges = badges!!,
                intro = intro!!,
                summaryTags = summaryTags!!,
                cards = cards!!,
                openSourceText = openSourceText!!,
                typeTag = typeTag!!,
                platforms = platforms!!,
                officialSite = officialSite!!,
                walletSlug = walletSlug!!,
            )
        }
        // The parameter types plus a primitive int mask and the marker must match the
        // defaults-aware constructor exactly, or getDeclaredConstructor throws; the lookup is
        // cached so it runs at most once per thread race.
        val localConstructor: Constructor<WalletDetailDto> = this.constructorRef ?:
                WalletDetailDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaObjectType, List::class.java, String::class.java,
                List::class.java, List::class.java, String::class.java, List::class.java,
                List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Kotlin uses a parameter's default wherever its mask bit is still set, so the nulls
        // passed for absent keys are ignored, while present values, including explicit nulls for
        // id and aiRating, are kept.
        return localConstructor.newInstance(
            id,
            name,
            logo,
            developer,
            foundedYear,
            rating,
            aiRating,
            badges,
            intro,
            summaryTags,
            cards,
            openSourceText,
            typeTag,
            platforms,
            officialSite,
            walletSlug,
            mask0,
            /* DefaultConstructorMarker */ null,
        )
    }

    override fun toJson(writer: JsonWriter, value: WalletDetailDto?) {
        // Callers that need to write a null value must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All sixteen keys are written in options order; a null id or aiRating goes through
        // nullableIntAdapter, so whether it appears as JSON null or is dropped depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("developer")
        stringAdapter.toJson(writer, value.developer)
        writer.name("founded_year")
        stringAdapter.toJson(writer, value.foundedYear)
        writer.name("rating")
        stringAdapter.toJson(writer, value.rating)
        writer.name("ai_rating")
        nullableIntAdapter.toJson(writer, value.aiRating)
        writer.name("badges")
        listOfStringAdapter.toJson(writer, value.badges)
        writer.name("intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("summary_tags")
        listOfWalletSummaryTagDtoAdapter.toJson(writer, value.summaryTags)
        writer.name("cards")
        listOfWalletDetailCardDtoAdapter.toJson(writer, value.cards)
        writer.name("open_source_text")
        stringAdapter.toJson(writer, value.openSourceText)
        writer.name("type_tag")
        listOfStringAdapter.toJson(writer, value.typeTag)
        writer.name("platforms")
        listOfStringAdapter.toJson(writer, value.platforms)
        writer.name("official_site")
        stringAdapter.toJson(writer, value.officialSite)
        writer.name("wallet_slug")
        stringAdapter.toJson(writer, value.walletSlug)
        writer.endObject()
    }
}
