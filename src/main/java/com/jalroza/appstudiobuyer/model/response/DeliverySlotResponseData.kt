package com.jalroza.appstudiobuyer.model.response

/**
 * The time slots of a delivery day, the slots already taken, and the two weeks of dates
 * (yyyy-MM-dd, inclusive) that can be chosen.
 */
data class DeliverySlotResponseData(
    var deliverySlot: List<DeliverySlot> = emptyList(),
    var occupied: List<Occupied> = emptyList(),
    var weekOne: WeekTwo = WeekTwo(),
    var weekTwo: WeekTwo = WeekTwo()
) {
    data class DeliverySlot(
        var id: Int = 0,
        var fromTime: String = "",
        var toTime: String = ""
    )
}
