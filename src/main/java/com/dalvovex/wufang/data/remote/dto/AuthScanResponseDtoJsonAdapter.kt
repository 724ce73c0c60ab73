/*
 * Converts AuthScanResponseDto to and from a JSON object with the keys "risk_assessment" and
 * "list", passing each value to a nullable adapter obtained from Moshi. fromJson records which
 * keys it has seen by clearing bits in a mask. When both keys appear, it calls the two-argument
 * constructor directly. Otherwise it looks up the constructor that also takes the mask and a
 * marker, caches it, and calls it so that properties left unset get their declared defaults.
 * toJson always writes both keys, including null values.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthScanResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthScanResponseDto>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is risk_assessment and 1 is
     * list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("risk_assessment", "list")

    private val nullableAuthRiskAssessmentDtoAdapter: JsonAdapter<AuthRiskAssessmentDto?> = moshi.adapter(
        AuthRiskAssessmentDto::class.java, emptySet(), "riskAssessment")

    private val nullableListOfAuthScanItemDtoAdapter: JsonAdapter<List<AuthScanItemDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AuthScanItemDto::class.java),
        emptySet(), "list")

    /**
     * Volatile, so a constructor cached by one thread is seen by the others; if two threads race,
     * the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<AuthScanResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AuthScanResponseDto)"

    override fun fromJson(reader: JsonReader): AuthScanResponseDto {
        var riskAssessment: AuthRiskAssessmentDto? = null
        var list: List<AuthScanItemDto>? = null
        // Starts with every bit set; bit 0 stands for riskAssessment and bit 1 for list, and a bit
        // still set at the end means that property takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // is kept instead of being replaced by a default.
                    riskAssessment = nullableAuthRiskAssessmentDtoAdapter.fromJson(reader)
                    mask = mask and 0b01.inv()
                }
                1 -> {
                    list = nullableListOfAuthScanItemDtoAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: no defaults needed
        if (mask == -4) {
            return AuthScanResponseDto(riskAssessment, list)
        }
        val localConstructor = constructorRef ?: AuthScanResponseDto::class.java.getDeclaredConstructor(
            AuthRiskAssessmentDto::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }
        // Values not read are passed as null, and the constructor swaps in defaults for every
        // parameter whose mask bit is still set.
        return localConstructor.newInstance(
            riskAssessment,
            list,
            mask,
            /* DefaultConstructorMarker= */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthScanResponseDto?) {
        if (value_ == null) {
            // toJson needs a non-null value; callers that may pass null must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("risk_assessment")
        nullableAuthRiskAssessmentDtoAdapter.toJson(writer, value_.riskAssessment)
        writer.name("list")
        nullableListOfAuthScanItemDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
