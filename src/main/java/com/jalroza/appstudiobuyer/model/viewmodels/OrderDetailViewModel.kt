/*
 * Backs an order detail screen: each method forwards to a BaseRepository built from the
 * application and returns that repository's LiveData of a Resource. The public var fields hold
 * screen state, and nothing in this class writes them after initialization. Only getOrderDetail
 * reads a field, orderID, so that field has to be set first. The cancel, pay-again,
 * payment-service, bank and KBZPay status calls take their inputs as arguments instead.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.request.OrderCancelReq
import com.jalroza.appstudiobuyer.model.request.PayAgainRequestData
import com.jalroza.appstudiobuyer.model.response.BankResponse
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.CheckKBZPayResponse
import com.jalroza.appstudiobuyer.model.response.MessageResponse
import com.jalroza.appstudiobuyer.model.response.OrderDetailResponse
import com.jalroza.appstudiobuyer.model.response.PaymentService
import com.jalroza.appstudiobuyer.model.response.PaymentServiceDetail
import com.jalroza.appstudiobuyer.network.Resource

class OrderDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: BaseRepository = BaseRepository(application)
    /**
     * Defaults to 0, and getOrderDetail sends whatever value is here at call time, so it must be
     * assigned before the detail is requested.
     */
    var orderID = 0
    //store response items
    var odData = OrderDetailResponse()
    var bankList: List<BankResponse> = ArrayList()
    var paymentApprovedImage: String = ""

    var encodedImage: String = ""
    var isActiveCODforPayAgain: Boolean = false
    var paymentService = PaymentService()
    var payAgainService = CartResponseData.NewPaymentService()
    var payAgainServiceGateWay = CartResponseData.PaymentServiceGateWay()
    fun getOrderDetail(): MutableLiveData<Resource<OrderDetailResponse>> {
        return repository.getOrderDetail(orderID)
    }
    fun paymentAgain(payAgainRequestData: PayAgainRequestData): MutableLiveData<Resource<JsonObject>> {
        return repository.paymentAgain(payAgainRequestData)
    }
    /**
     * Takes its own orderID argument rather than reading the field, so the two can differ. The id
     * is wrapped in an OrderCancelReq before it reaches the repository.
     */
    fun cancelOrder(orderID: Int): LiveData<Resource<MessageResponse>> {
        val req = OrderCancelReq(orderID)
        return repository.cancelOrder(req)
    }
    fun getPaymentServiceDetail(paymentServiceId: Int): MutableLiveData<Resource<PaymentServiceDetail>> {
        return repository.getPaymentServiceDetail(paymentServiceId)
    }
    fun getBanks(): MutableLiveData<Resource<List<BankResponse>>> {
        return repository.getBanks()
    }
    fun checkKPayStatus(transactionId: String): MutableLiveData<Resource<CheckKBZPayResponse>> {
        return repository.checkKPayStatus(transactionId)
    }
}
