/*
 * Unwraps a successful API result whose response status is 200 into its payload, otherwise null.
 */
package com.dalvovex.wufang.core.viewmodel

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

fun <D> ApiResult<DalvoVexResponseDto<D>>.unwrapOrNull(): D? =
    if (this is ApiResult.Success && data.status == 200) data.data else null
