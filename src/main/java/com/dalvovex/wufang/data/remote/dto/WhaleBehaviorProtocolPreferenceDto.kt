package com.dalvovex.wufang.data.remote.dto

/**
 * One entry of the protocol preference list, the same shape as WhaleProtocolPreferenceDto.
 */
typealias WhaleBehaviorProtocolPreferenceDto = WhaleProtocolPreferenceDto
