package com.jalroza.appstudiobuyer.model.request

/**
 * The language is one of the LanguageSharedPreference flag names: "english", "unicode" or "zawgyi".
 */
data class ChangeLanguageReq(
    var userId: Int = 0,
    var language: String = "",
    var applicationConfigId: Int = 0
)
