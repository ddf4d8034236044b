/*
 * One nullable body string, null until a value is supplied.
 */
package com.jalroza.appstudiobuyer.model.response

data class HighlightMain(
    var body: String? = null
)
