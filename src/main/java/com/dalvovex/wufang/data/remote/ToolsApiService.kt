/*
 * Declares the Retrofit endpoints for contract and approval scans, price-alert subscriptions,
 * subscription push messages, whale-wallet monitoring and changing a push subscription's status.
 * Retrofit builds the implementation from these annotations, and each method is a suspend call
 * whose body is parsed into a DalvoVexResponseDto. The two subscription-list methods share one
 * path and differ only in their query defaults and result type.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.data.remote.dto.AddressMonitorListResponseDto
import com.dalvovex.wufang.data.remote.dto.AuthScanResponseDto
import com.dalvovex.wufang.data.remote.dto.ContractScanDto
import com.dalvovex.wufang.data.remote.dto.MessageListResponseDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionListResponseDto
import com.dalvovex.wufang.data.remote.dto.UpdateSubscriptionStatusRequestDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ToolsApiService {

    @FormUrlEncoded
    @POST("v2/contract/security-info")
    suspend fun getContractScanResult(
        @Field("chain_id") chainId: String,
        @Field("contract_address") contractAddress: String
    ): DalvoVexResponseDto<ContractScanDto>

    /**
     * Same form encoding as the contract scan, but the second field is named address.
     */
    @FormUrlEncoded
    @POST("v2/contract/approval-info")
    suspend fun getAuthScanResult(
        @Field("chain_id") chainId: String,
        @Field("address") address: String
    ): DalvoVexResponseDto<AuthScanResponseDto>

    /**
     * With no arguments this asks for page 1 with three price_alert entries; each value is always
     * sent as a query parameter.
     */
    @GET("front/v2/user/subscription-list")
    suspend fun getSubscriptionList(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 3,
        @Query("type") type: String = "price_alert"
    ): DalvoVexResponseDto<SubscriptionListResponseDto>

    /**
     * Defaults request page 1 with three subscription_push messages and child_type 2.
     */
    @GET("front/v2/user/message-list")
    suspend fun getMessageList(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 3,
        @Query("type") type: String = "subscription_push",
        @Query("child_type") childType: Int = 2
    ): DalvoVexResponseDto<MessageListResponseDto>

    /**
     * Same path as getSubscriptionList, told apart only by type whale_wallet and a default page
     * size of 50.
     */
    @GET("front/v2/user/subscription-list")
    suspend fun getAddressMonitorList(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 50,
        @Query("type") type: String = "whale_wallet"
    ): DalvoVexResponseDto<AddressMonitorListResponseDto>

    /**
     * The id fills {id} in the path, the request is serialized as the body, and data is typed Any,
     * so no particular shape is parsed.
     */
    @PATCH("front/v2/user/push-subscriptions/{id}/status")
    suspend fun updateAddressMonitorStatus(
        @Path("id") id: String,
        @Body request: UpdateSubscriptionStatusRequestDto
    ): DalvoVexResponseDto<Any>
}
