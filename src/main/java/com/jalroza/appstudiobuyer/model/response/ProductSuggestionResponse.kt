/*
 * Immutable pair of name and image URL for one product suggestion.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductSuggestionResponse(
    val imageUrl: String,
    val name: String
)
