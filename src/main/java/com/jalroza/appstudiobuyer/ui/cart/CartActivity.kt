package com.jalroza.appstudiobuyer.ui.cart

import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.viewmodels.CartViewModel

/**
 * Hosts the cart graph (cart, delivery address and date, pickers, payment screens), which share
 * the activity-scoped CartViewModel. "callFor" is "cart" or "cartBuyNow"; buy now also brings
 * "productID", "skuID" and "qty", and a non-zero productID is what puts CartFragment in buy-now
 * mode.
 */
class CartActivity : AppCompatActivity() {

    private val viewModel: CartViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringExtra("callFor") == "cartBuyNow") {
            viewModel.productID = intent.getIntExtra("productID", 0)
            viewModel.skuID = intent.getIntExtra("skuID", 0)
            viewModel.qty = intent.getIntExtra("qty", 0)
        }
        setContentView(R.layout.activity_cart)
    }
}
