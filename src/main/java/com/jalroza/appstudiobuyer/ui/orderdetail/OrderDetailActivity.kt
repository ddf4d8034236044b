package com.jalroza.appstudiobuyer.ui.orderdetail

import android.content.Intent
import android.os.Bundle

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController

import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.viewmodels.OrderDetailViewModel

/**
 * Hosts the order-detail graph for the order in the "orderID" extra. Its screens share the
 * activity-scoped OrderDetailViewModel. Back on the detail screen returns to MainActivity's order
 * list (OrderFragment finished MainActivity when it opened this one).
 */
class OrderDetailActivity : AppCompatActivity() {

    private val viewModel: OrderDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.orderID = intent.getIntExtra("orderID", 0)
        setContentView(R.layout.activity_order_detail)

        onBackPressedDispatcher.addCallback(this) {
            val navController = findNavController(R.id.orderDetailNavHost)
            if (navController.previousBackStackEntry != null) {
                navController.navigateUp()
            } else {
                val intent = Intent(this@OrderDetailActivity, MainActivity::class.java)
                intent.putExtra("from", "orderDetail")
                startActivity(intent)
                finish()
            }
        }
    }
}
