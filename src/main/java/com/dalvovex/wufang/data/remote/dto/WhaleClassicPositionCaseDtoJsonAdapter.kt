/*
 * Converts WhaleClassicPositionCaseDto to and from JSON objects with Moshi, mapping snake_case
 * keys such as case_id onto its 46 properties. fromJson walks the object once, hands each
 * recognized key to a shared adapter for that value type and records in two bit masks which of the
 * 46 keys appeared; unknown keys are skipped. When every key appeared, the DTO is built with its
 * ordinary constructor. Otherwise a cached reflective constructor receives the masks, so absent
 * properties take their declared defaults. toJson writes every property back under the same key
 * names and in the same order, and the four list properties may not be JSON null on input.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Resolves one delegate adapter per distinct property type from the Moshi instance when it is
 * constructed. Reading or writing a DTO later needs no further adapter lookups; the only lazy
 * lookup is the reflective constructor used for partial input.
 */
class WhaleClassicPositionCaseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleClassicPositionCaseDto>() {
    /**
     * Key order is the contract with fromJson: selectName returns a key's position in this list,
     * so case_id is 0 and events is 45. That index also picks the mask bit: bit index of mask0 for
     * 0..31, and bit index minus 32 of mask1 for 32..45. Reordering or inserting a key without
     * renumbering the when branches and masks would store values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*(arrayOf("case_id",
        "blockchain",
        "symbol",
        "name",
        "protocol",
        "category",
        "title",
        "subtitle",
        "status",
        "status_display",
        "result",
        "result_display",
        "cost_basis_usd",
        "cost_basis_display",
        "current_value_usd",
        "current_value_display",
        "realized_pnl_usd",
        "realized_pnl_display",
        "unrealized_pnl_usd",
        "unrealized_pnl_display",
        "total_pnl_usd",
        "total_pnl_display",
        "return_pct",
        "return_display",
        "entry_price_usd",
        "entry_price_display",
        "current_price_usd",
        "current_price_display",
        "holding_days",
        "holding_period_display",
        "opened_at",
        "closed_at",
        "tags",
        "tag_rule_version",
        "review",
        "review_rule_code",
        "review_rule_version",
        "source_coverage",
        "case_rank",
        "evidence_score",
        "evidence_score_display",
        "source",
        "fetched_at",
        "latest_event_at",
        "metrics",
        "events")))

    /**
     * A single String? adapter serves every string property. The trailing name is only a label for
     * the lookup and does not tie the adapter to caseId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(),
        "caseId")

    /**
     * javaObjectType asks for the boxed java.lang.Double, so a JSON null decodes to null instead
     * of failing as a primitive double would. This one adapter is shared by every Double?
     * property.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
        emptySet(),
        "costBasisUsd")

    /**
     * Boxed Integer for the same reason as the Double adapter; it is shared by holdingDays and
     * caseRank.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(),
        "holdingDays")

    /**
     * This adapter may itself return null for a JSON null. fromJson turns that case into an error,
     * because tags is a non-null list.
     */
    private val listOfWhaleClassicPositionCaseTagDtoAdapter:
            JsonAdapter<List<WhaleClassicPositionCaseTagDto>> =
        moshi.adapter<List<WhaleClassicPositionCaseTagDto>>(Types.newParameterizedType(List::class.java,
            WhaleClassicPositionCaseTagDto::class.java), emptySet(), "tags")

    /**
     * Declaring the element type as Any lets Moshi's built-in object adapter decode whatever the
     * array holds, giving maps, lists, strings, booleans, nulls, and numbers as Double.
     */
    private val listOfNullableAnyAdapter: JsonAdapter<List<Any?>> =
        moshi.adapter<List<Any?>>(Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(), "sourceCoverage")

    /**
     * Decodes metrics; like tags and events, a null result is rejected in fromJson.
     */
    private val listOfWhaleClassicPositionCaseMetricDtoAdapter:
            JsonAdapter<List<WhaleClassicPositionCaseMetricDto>> =
        moshi.adapter<List<WhaleClassicPositionCaseMetricDto>>(Types.newParameterizedType(List::class.java,
            WhaleClassicPositionCaseMetricDto::class.java), emptySet(), "metrics")

    private val listOfWhaleClassicPositionCaseEventDtoAdapter:
            JsonAdapter<List<WhaleClassicPositionCaseEventDto>> =
        moshi.adapter<List<WhaleClassicPositionCaseEventDto>>(Types.newParameterizedType(List::class.java,
            WhaleClassicPositionCaseEventDto::class.java), emptySet(), "events")

    // Constructor taking the defaults masks, looked up on first use.
    @Volatile
    private var constructorRef: Constructor<WhaleClassicPositionCaseDto>? = null

    /**
     * The capacity of 49 is the exact result length: 21 characters for the prefix, 27 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("WhaleClassicPositionCaseDto").append(')') }

    /**
     * The suppression covers the casts of the nullable list locals to non-null lists when the DTO
     * is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): WhaleClassicPositionCaseDto = reader.run {
        // Every local starts as null, so a null alone cannot tell a missing key from an explicit
        // JSON null; the masks carry that difference.
        var caseId: String? = null
        var blockchain: String? = null
        var symbol: String? = null
        var name: String? = null
        var protocol: String? = null
        var category: String? = null
        var title: String? = null
        var subtitle: String? = null
        var status: String? = null
        var statusDisplay: String? = null
        var result: String? = null
        var resultDisplay: String? = null
        var costBasisUsd: Double? = null
        var costBasisDisplay: String? = null
        var currentValueUsd: Double? = null
        var currentValueDisplay: String? = null
        var realizedPnlUsd: Double? = null
        var realizedPnlDisplay: String? = null
        var unrealizedPnlUsd: Double? = null
        var unrealizedPnlDisplay: String? = null
        var totalPnlUsd: Double? = null
        var totalPnlDisplay: String? = null
        var returnPct: Double? = null
        var returnDisplay: String? = null
        var entryPriceUsd: Double? = null
        var entryPriceDisplay: String? = null
        var currentPriceUsd: Double? = null
        var currentPriceDisplay: String? = null
        var holdingDays: Int? = null
        var holdingPeriodDisplay: String? = null
        var openedAt: String? = null
        var closedAt: String? = null
        var tags: List<WhaleClassicPositionCaseTagDto>? = null
        var tagRuleVersion: String? = null
        var review: String? = null
        var reviewRuleCode: String? = null
        var reviewRuleVersion: String? = null
        var sourceCoverage: List<Any?>? = null
        var caseRank: Int? = null
        var evidenceScore: Double? = null
        var evidenceScoreDisplay: String? = null
        var source: String? = null
        var fetchedAt: String? = null
        var latestEventAt: String? = null
        var metrics: List<WhaleClassicPositionCaseMetricDto>? = null
        var events: List<WhaleClassicPositionCaseEventDto>? = null
        // All bits start set, meaning "use the default". Each key that is read clears its own bit.
        // A duplicate key clears the same bit again, and its later value overwrites the earlier
        // one.
        var mask0 = -1
        // Only the low 14 bits of mask1 are used, for keys 32 through 45; the upper 18 bits stay
        // set throughout.
        var mask1 = -1
        // Moshi fails here if the next token is not the start of an object, before any local is
        // touched.
        beginObject()
        while (hasNext()) {
            // selectName matches the upcoming key against the preencoded options and returns its
            // index, or -1 when the key is not in the list.
            when (selectName(options)) {
                0 -> {
                    caseId = nullableStringAdapter.fromJson(this)
                    // Key 0 clears bit 0. 0xfffffffe is ~1, and toInt keeps the same bit pattern
                    // because the literal does not fit a positive Int.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    blockchain = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    symbol = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    protocol = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    category = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    subtitle = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    status = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    statusDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    result = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    resultDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    costBasisUsd = nullableDoubleAdapter.fromJson(this)
                    // Key 12 clears bit 12. 0xffffefff is ~(1 shl 12), so after this mask0 holds a
                    // 0 at bit 12 whether the JSON value was a number or null.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    costBasisDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    currentValueUsd = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    currentValueDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    realizedPnlUsd = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    realizedPnlDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    unrealizedPnlUsd = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    unrealizedPnlDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    totalPnlUsd = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    totalPnlDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    returnPct = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    returnDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    entryPriceUsd = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    entryPriceDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    currentPriceUsd = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    currentPriceDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    holdingDays = nullableIntAdapter.fromJson(this)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    holdingPeriodDisplay = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    openedAt = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    closedAt = nullableStringAdapter.fromJson(this)
                    // Bit 31 is the Int sign bit. 0x7fffffff already fits in an Int, so no toInt
                    // is needed to clear it.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    // tags maps to bit 0 of mask1 (32 − 32). The bit is cleared only after a
                    // non-null list has been stored, because a JSON null throws first with both
                    // the property name and the JSON key.
                    tags = listOfWhaleClassicPositionCaseTagDtoAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("tags", "tags", this)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    tagRuleVersion = nullableStringAdapter.fromJson(this)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    review = nullableStringAdapter.fromJson(this)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    reviewRuleCode = nullableStringAdapter.fromJson(this)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                36 -> {
                    reviewRuleVersion = nullableStringAdapter.fromJson(this)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                37 -> {
                    // Same rule as tags. Key 37 clears bit 5 of mask1, and a JSON null is rejected
                    // before the bit changes.
                    sourceCoverage = listOfNullableAnyAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("sourceCoverage", "source_coverage", this)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                38 -> {
                    caseRank = nullableIntAdapter.fromJson(this)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
                39 -> {
                    evidenceScore = nullableDoubleAdapter.fromJson(this)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }
                40 -> {
                    evidenceScoreDisplay = nullableStringAdapter.fromJson(this)
                    mask1 = mask1 and 0xfffffeff.toInt()
                }
                41 -> {
                    source = nullableStringAdapter.fromJson(this)
                    mask1 = mask1 and 0xfffffdff.toInt()
                }
                42 -> {
                    fetchedAt = nullableStringAdapter.fromJson(this)
                    mask1 = mask1 and 0xfffffbff.toInt()
                }
                43 -> {
                    latestEventAt = nullableStringAdapter.fromJson(this)
                    mask1 = mask1 and 0xfffff7ff.toInt()
                }
                44 -> {
                    metrics = listOfWhaleClassicPositionCaseMetricDtoAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("metrics", "metrics", this)
                    mask1 = mask1 and 0xffffefff.toInt()
                }
                45 -> {
                    events = listOfWhaleClassicPositionCaseEventDtoAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("events", "events", this)
                    mask1 = mask1 and 0xffffdfff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // When selectName returns -1 it leaves the name unconsumed. That is why both
                    // the name and its whole value, including any nested object or array, must be
                    // skipped to keep the reader aligned for the next key.
                    skipValue()
                }
            }
        }
        // Consumes the closing brace. It is reached only after hasNext reports no more members.
        endObject()
        // The fast path needs every key to have been seen: all 32 bits of mask0 cleared gives 0,
        // and the low 14 bits of mask1 cleared leaves 0xffffc000. For example, if only events is
        // missing, bit 13 stays set, mask1 is 0xffffe000 and the reflective path runs instead.
        if (mask0 == 0 && mask1 == 0xffffc000.toInt()) {
            // Reaching this branch means each list key was read, and a read list is never null
            // because of the throws above. The casts therefore only drop nullability.
            return@run WhaleClassicPositionCaseDto(
                caseId = caseId,
                blockchain = blockchain,
                symbol = symbol,
                name = name,
                protocol = protocol,
                category = category,
                title = title,
                subtitle = subtitle,
                status = status,
                statusDisplay = statusDisplay,
                result = result,
                resultDisplay = resultDisplay,
                costBasisUsd = costBasisUsd,
                costBasisDisplay = costBasisDisplay,
                currentValueUsd = currentValueUsd,
                currentValueDisplay = currentValueDisplay,
                realizedPnlUsd = realizedPnlUsd,
                realizedPnlDisplay = realizedPnlDisplay,
                unrealizedPnlUsd = unrealizedPnlUsd,
                unrealizedPnlDisplay = unrealizedPnlDisplay,
                totalPnlUsd = totalPnlUsd,
                totalPnlDisplay = totalPnlDisplay,
                returnPct = returnPct,
                returnDisplay = returnDisplay,
                entryPriceUsd = entryPriceUsd,
                entryPriceDisplay = entryPriceDisplay,
                currentPriceUsd = currentPriceUsd,
                currentPriceDisplay = currentPriceDisplay,
                holdingDays = holdingDays,
                holdingPeriodDisplay = holdingPeriodDisplay,
                openedAt = openedAt,
                closedAt = closedAt,
                tags = tags as List<WhaleClassicPositionCaseTagDto>,
                tagRuleVersion = tagRuleVersion,
                review = review,
                reviewRuleCode = reviewRuleCode,
                reviewRuleVersion = reviewRuleVersion,
                sourceCoverage = sourceCoverage as List<Any>,
                caseRank = caseRank,
                evidenceScore = evidenceScore,
                evidenceScoreDisplay = evidenceScoreDisplay,
                source = source,
                fetchedAt = fetchedAt,
                latestEventAt = latestEventAt,
                metrics = metrics as List<WhaleClassicPositionCaseMetricDto>,
                events = events as List<WhaleClassicPositionCaseEventDto>
            )
        }
        // The parameter types mirror the 46 properties in declaration order, followed by the
        // defaults constructor's extras. Kotlin adds one Int mask per 32 parameters, so 46 = 32 +
        // 14 needs two masks, plus a trailing marker parameter. A concurrent first call may look
        // the constructor up twice, but both lookups resolve the same constructor, and the result
        // is reused afterwards.
        val localConstructor: Constructor<WhaleClassicPositionCaseDto> =
            this@WhaleClassicPositionCaseDtoJsonAdapter.constructorRef
                ?: WhaleClassicPositionCaseDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@WhaleClassicPositionCaseDtoJsonAdapter.constructorRef = it }
        // Each set bit in the masks tells the constructor to ignore the passed null and use that
        // property's declared default. A key that was present as JSON null has a cleared bit, so
        // its null is kept as given. The final null fills the marker slot.
        return@run localConstructor.newInstance(
            caseId,
            blockchain,
            symbol,
            name,
            protocol,
            category,
            title,
            subtitle,
            status,
            statusDisplay,
            result,
            resultDisplay,
            costBasisUsd,
            costBasisDisplay,
            currentValueUsd,
            currentValueDisplay,
            realizedPnlUsd,
            realizedPnlDisplay,
            unrealizedPnlUsd,
            unrealizedPnlDisplay,
            totalPnlUsd,
            totalPnlDisplay,
            returnPct,
            returnDisplay,
            entryPriceUsd,
            entryPriceDisplay,
            currentPriceUsd,
            currentPriceDisplay,
            holdingDays,
            holdingPeriodDisplay,
            openedAt,
            closedAt,
            tags,
            tagRuleVersion,
            review,
            reviewRuleCode,
            reviewRuleVersion,
            sourceCoverage,
            caseRank,
            evidenceScore,
            evidenceScoreDisplay,
            source,
            fetchedAt,
            latestEventAt,
            metrics,
            events,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Writes one JSON object with a member for every property. A null DTO is refused instead of
     * being written as JSON null; wrapping the adapter with nullSafe handles that case.
     */
    override fun toJson(writer: JsonWriter, value_: WhaleClassicPositionCaseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list. Whether null-valued properties
        // appear in the output or are dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("case_id")
        nullableStringAdapter.toJson(writer, value_.caseId)
        writer.name("blockchain")
        nullableStringAdapter.toJson(writer, value_.blockchain)
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value_.symbol)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("protocol")
        nullableStringAdapter.toJson(writer, value_.protocol)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("status_display")
        nullableStringAdapter.toJson(writer, value_.statusDisplay)
        writer.name("result")
        nullableStringAdapter.toJson(writer, value_.result)
        writer.name("result_display")
        nullableStringAdapter.toJson(writer, value_.resultDisplay)
        writer.name("cost_basis_usd")
        nullableDoubleAdapter.toJson(writer, value_.costBasisUsd)
        writer.name("cost_basis_display")
        nullableStringAdapter.toJson(writer, value_.costBasisDisplay)
        writer.name("current_value_usd")
        nullableDoubleAdapter.toJson(writer, value_.currentValueUsd)
        writer.name("current_value_display")
        nullableStringAdapter.toJson(writer, value_.currentValueDisplay)
        writer.name("realized_pnl_usd")
        nullableDoubleAdapter.toJson(writer, value_.realizedPnlUsd)
        writer.name("realized_pnl_display")
        nullableStringAdapter.toJson(writer, value_.realizedPnlDisplay)
        writer.name("unrealized_pnl_usd")
        nullableDoubleAdapter.toJson(writer, value_.unrealizedPnlUsd)
        writer.name("unrealized_pnl_display")
        nullableStringAdapter.toJson(writer, value_.unrealizedPnlDisplay)
        writer.name("total_pnl_usd")
        nullableDoubleAdapter.toJson(writer, value_.totalPnlUsd)
        writer.name("total_pnl_display")
        nullableStringAdapter.toJson(writer, value_.totalPnlDisplay)
        writer.name("return_pct")
        nullableDoubleAdapter.toJson(writer, value_.returnPct)
        writer.name("return_display")
        nullableStringAdapter.toJson(writer, value_.returnDisplay)
        writer.name("entry_price_usd")
        nullableDoubleAdapter.toJson(writer, value_.entryPriceUsd)
        writer.name("entry_price_display")
        nullableStringAdapter.toJson(writer, value_.entryPriceDisplay)
        writer.name("current_price_usd")
        nullableDoubleAdapter.toJson(writer, value_.currentPriceUsd)
        writer.name("current_price_display")
        nullableStringAdapter.toJson(writer, value_.currentPriceDisplay)
        writer.name("holding_days")
        nullableIntAdapter.toJson(writer, value_.holdingDays)
        writer.name("holding_period_display")
        nullableStringAdapter.toJson(writer, value_.holdingPeriodDisplay)
        writer.name("opened_at")
        nullableStringAdapter.toJson(writer, value_.openedAt)
        writer.name("closed_at")
        nullableStringAdapter.toJson(writer, value_.closedAt)
        writer.name("tags")
        // The list adapter writes each tag through the element adapter resolved in the
        // constructor, producing a JSON array.
        listOfWhaleClassicPositionCaseTagDtoAdapter.toJson(writer, value_.tags)
        writer.name("tag_rule_version")
        nullableStringAdapter.toJson(writer, value_.tagRuleVersion)
        writer.name("review")
        nullableStringAdapter.toJson(writer, value_.review)
        writer.name("review_rule_code")
        nullableStringAdapter.toJson(writer, value_.reviewRuleCode)
        writer.name("review_rule_version")
        nullableStringAdapter.toJson(writer, value_.reviewRuleVersion)
        writer.name("source_coverage")
        // With element type Any, each entry is written according to its runtime class by Moshi's
        // object adapter.
        listOfNullableAnyAdapter.toJson(writer, value_.sourceCoverage)
        writer.name("case_rank")
        nullableIntAdapter.toJson(writer, value_.caseRank)
        writer.name("evidence_score")
        nullableDoubleAdapter.toJson(writer, value_.evidenceScore)
        writer.name("evidence_score_display")
        nullableStringAdapter.toJson(writer, value_.evidenceScoreDisplay)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("fetched_at")
        nullableStringAdapter.toJson(writer, value_.fetchedAt)
        writer.name("latest_event_at")
        nullableStringAdapter.toJson(writer, value_.latestEventAt)
        writer.name("metrics")
        listOfWhaleClassicPositionCaseMetricDtoAdapter.toJson(writer, value_.metrics)
        writer.name("events")
        listOfWhaleClassicPositionCaseEventDtoAdapter.toJson(writer, value_.events)
        // Closes the object opened at the start; every name above was followed by exactly one
        // value, which keeps the writer in a valid state.
        writer.endObject()
    }
}
