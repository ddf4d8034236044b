package com.jalroza.appstudiobuyer.model.response

/**
 * areaInfo reads "town၊ city".
 */
data class DeliveryInfo(
    var areaInfo: String = "",
    var address: String = "",
    var phoNo: String? = null,
    var deliveryDate: String? = null,
    var remark: String? = null,
    var fromEstDeliveryDay: Int = 0,
    var toEstDeliveryDay: Int = 0
)
