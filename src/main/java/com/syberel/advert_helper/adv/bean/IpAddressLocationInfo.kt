/*
 * Immutable value holder with five string fields describing an IP address location.
 */
package com.syberel.advert_helper.adv.bean

data class IpAddressLocationInfo(
    val infocode: String,
    val province: String,
    val city: String,
    val adcode: String,
    val rectangle: String
)
