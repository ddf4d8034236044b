package com.jalroza.appstudiobuyer.model.response

/**
 * One banner image.
 */
data class BannerItem(
    var id: Int = 0,
    var url: String = ""
)
