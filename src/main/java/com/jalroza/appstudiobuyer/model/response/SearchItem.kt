package com.jalroza.appstudiobuyer.model.response

/**
 * One page of a product search (ProductSearchViewModel.getSearchItem): the products, in the rows
 * SearchProductAdapter shows, and how many match in all.
 */
data class SearchItem(
    var totalCount: Int = 0,
    var products: List<Product> = arrayListOf()
)
