/*
 * Parses literal JSON into DTOs with a plain Moshi and checks the rules the data layer relies on.
 * Missing keys take their declared defaults. Explicit nulls stay null in nullable fields. An
 * explicit null in a non-null field, or a missing key that has no default, raises
 * JsonDataException.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.data.remote.dto.CoinRelatedLinksDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.data.remote.dto.FunItemDto
import com.dalvovex.wufang.data.remote.dto.FundingRoundItemDto
import com.dalvovex.wufang.data.remote.dto.RenameChatHistoryRequestDto
import com.dalvovex.wufang.data.remote.dto.TgeUnlockDto
import com.dalvovex.wufang.data.remote.dto.WalletHotRankDto
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * The plain Moshi that MoshiConverterFactory.create() uses, reading through the generated
 * adapters: missing keys take defaults, explicit nulls of non-null fields and missing required
 * fields throw.
 */
class MoshiAdapterRulesTest {
    /**
     * Built with no added adapters or factories, so each DTO is read only through its own adapter
     * setup.
     */
    private val moshi = Moshi.Builder().build()

    @Test
    fun missingKeysTakeDefaultsAndNullableFieldsStayNull() {
        // The second list item is an empty object, so its name must come from the default.
        val links = moshi.adapter(CoinRelatedLinksDto::class.java)
            .fromJson("""{"coin_id":"btc","list":[{"name":"Site","url":"https://b.example"},{}]}""")!!
        assertEquals("btc", links.coinId)
        assertEquals("", links.symbol)
        assertEquals(listOf("Site", ""), links.list.map { it.name })
        // A generic envelope needs the parameterized type, because the raw class alone would leave
        // the adapter without FunItemDto as data's type.
        val envelope = moshi.adapter<DalvoVexResponseDto<FunItemDto>>(
            Types.newParameterizedType(DalvoVexResponseDto::class.java, FunItemDto::class.java),
        ).fromJson("""{"data":{"id":3,"title":"t","description":"d","imageUrl":"u","createdAt":null}}""")!!
        // status is absent from the JSON and reads as 0.
        assertEquals(0, envelope.status)
        // An explicit null is accepted here because createdAt is nullable.
        assertNull(envelope.data!!.createdAt)
        val unlock = moshi.adapter(TgeUnlockDto::class.java)
            .fromJson("""{"id":1,"key":"arb","symbol":"ARB","name":"Arbitrum","price":null}""")!!
        // price was sent as null and url was missing; both end up null.
        assertNull(unlock.price)
        assertNull(unlock.url)
    }

    @Test
    fun aKeyThatIsPresentKeepsItsValueWhileTheMissingOnesTakeDefaults() {
        val rank = moshi.adapter(WalletHotRankDto::class.java).fromJson("""{"title":"Hot wallets"}""")!!
        // Comparing against an object built only from title shows every missing key took the
        // constructor default.
        assertEquals(WalletHotRankDto(title = "Hot wallets"), rank)
    }

    @Test
    fun explicitNullOfNonNullFieldThrows() {
        assertThrows(JsonDataException::class.java) {
            // The key is present but null, and that throws rather than falling back to a default.
            moshi.adapter(FundingRoundItemDto::class.java).fromJson("""{"id":"1","display_date":null}""")
        }
    }

    @Test
    fun missingRequiredFieldThrows() {
        assertThrows(JsonDataException::class.java) {
            // An empty object lacks the request's required field.
            moshi.adapter(RenameChatHistoryRequestDto::class.java).fromJson("{}")
        }
        assertThrows(JsonDataException::class.java) {
            // The same DTO that accepted missing url and null price fails without "id", so id has
            // no default.
            moshi.adapter(TgeUnlockDto::class.java).fromJson("""{"key":"arb","symbol":"ARB","name":"A"}""")
        }
    }
}
