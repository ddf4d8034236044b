package com.jalroza.appstudiobuyer.interfaces

/**
 * Callback for a tap on a product, which passes only the product's id.
 */
interface ProductClickListener {
    fun onItemClick(productID: Int)
}
