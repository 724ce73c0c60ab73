package com.dalvovex.wufang.core.datastore

import com.dalvovex.wufang.data.remote.dto.MembershipDto

/**
 * 用户信息数据类
 *
 * @property userId 用户 ID
 * @property nickname 昵称
 * @property name 姓名
 * @property handle 唯一标识（如用户名）
 * @property avatar 头像
 * @property email 邮箱地址
 * @property introduction 个人简介
 * @property birthday 出生日期
 * @property sex 性别
 * @property website 个人网站
 * @property mobile 手机号
 * @property membership 会员信息 Dto 对象
 */
data class UserInfo(
    val userId: String? = null,
    val nickname: String? = null,
    val name: String? = null,
    val handle: String? = null,
    val avatar: String? = null,
    val email: String? = null,
    val introduction: String? = null,
    val birthday: String? = null,
    val sex: String? = null,
    val website: String? = null,
    val mobile: String? = null,
    val membership: MembershipDto? = null
)
