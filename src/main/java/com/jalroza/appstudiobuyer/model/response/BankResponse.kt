/*
 * One bank entry: id, name, account number and holder name.
 */
package com.jalroza.appstudiobuyer.model.response

data class BankResponse(
    var id: Int = 0,
    var name: String = "",
    var accountNo: String = "",
    var holderName: String = ""
)
