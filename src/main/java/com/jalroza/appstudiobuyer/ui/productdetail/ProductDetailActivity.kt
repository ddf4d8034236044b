package com.jalroza.appstudiobuyer.ui.productdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.appstudiobuyer.model.viewmodels.ProductDetailViewModel

/**
 * Hosts ProductDetailFragment. The product to show comes in the extra "productID" and is put into
 * the activity-scoped ProductDetailViewModel before the fragment's view is created.
 */
class ProductDetailActivity : AppCompatActivity() {

    private val viewModel: ProductDetailViewModel by viewModels()

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ProductDetailActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            viewModel.productId = intent.getIntExtra("productID", 0)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ProductDetailFragment())
                .commit()
        }
    }
}
