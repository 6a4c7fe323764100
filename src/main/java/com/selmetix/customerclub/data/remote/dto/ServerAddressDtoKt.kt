/*
 * Passes node, which may be null, straight into ServerAddressModel with no default.
 */
package com.selmetix.customerclub.data.remote.dto

import com.selmetix.customerclub.data.model.ServerAddressModel

fun ServerAddressDto.toModel() : ServerAddressModel{
    return ServerAddressModel(node)
}
