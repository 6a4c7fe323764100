/*
 * Copies both token strings unchanged into a RefreshTokenModel by position, access first and
 * refresh second.
 */
package com.selmetix.customerclub.data.remote.dto

import com.selmetix.customerclub.data.model.RefreshTokenModel

fun RefreshTokenDto.toModel(): RefreshTokenModel {
    return RefreshTokenModel(access,refresh)
}
