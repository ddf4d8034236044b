package com.jalroza.appstudiobuyer.model.response

/**
 * One rule of the terms and policy, listed by RuleFragment.
 */
data class Policy(
    var id: Int = 0,
    var title: String = "",
    var description: String = ""
)
