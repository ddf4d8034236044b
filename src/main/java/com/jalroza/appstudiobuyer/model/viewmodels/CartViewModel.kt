/*
 * Keeps mutable cart and payment state and turns it into repository calls through one
 * BaseRepository. Some calls read fields instead of arguments, so callers must set those fields
 * first. getCartDetailForBuyNow sends productID, skuID and qty, and updateProductCart sends
 * cartData.productInfo. createOrder builds an OrderReq from cartData, paymentService,
 * selectedBankID, paymentPhone, paymentRemark and encodedImage. The other methods pass their
 * arguments straight through.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.request.ApprovalImage
import com.jalroza.appstudiobuyer.model.request.OrderReq
import com.jalroza.appstudiobuyer.model.request.RemoveFromCartReq
import com.jalroza.appstudiobuyer.model.request.UpdateDeliveryDateTimeReq
import com.jalroza.appstudiobuyer.model.request.UpdateDeliveryInfoReq
import com.jalroza.appstudiobuyer.model.request.UpdateProductCartReq
import com.jalroza.appstudiobuyer.model.response.BankResponse
import com.jalroza.appstudiobuyer.model.response.CartResponse
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.CheckKBZPayResponse
import com.jalroza.appstudiobuyer.model.response.DeliverySlotResponseData
import com.jalroza.appstudiobuyer.model.response.MessageResponse
import com.jalroza.appstudiobuyer.model.response.MyAccountResponse
import com.jalroza.appstudiobuyer.model.response.PaymentServiceDetail
import com.jalroza.appstudiobuyer.network.Resource

/**
 * The cart activity's shared state: the buy-now extras, the loaded cart, and what the payment
 * screens fill in before an order is created. Each call returns the repository's LiveData.
 */
class CartViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built once per view model from the application, so every call uses the same repository.
     */
    private val repository: BaseRepository = BaseRepository(application)

    /** A non-zero productID means buy now: the one product is priced without the saved cart. */
    var productID = 0
    /**
     * Read, with productID and qty, only by getCartDetailForBuyNow; all three stay 0 until set.
     */
    var skuID = 0
    var qty = 0

    /**
     * Starts as an empty CartResponseData; updateProductCart and createOrder send its productInfo,
     * so load it before either call.
     */
    var cartData = CartResponseData()
    var cartItemList = mutableListOf<CartResponseData.ProductInfo>()
    var cartIssueItemList = mutableListOf<CartResponseData.ProductInfo>()
    var isHasIssueItemList = false

    /**
     * Its id becomes the order's paymentServiceId unless cash on delivery is chosen; id 5 also
     * makes createOrder send selectedBankID.
     */
    var paymentService = CartResponseData.NewPaymentService()
    var paymentServiceGateWay = CartResponseData.PaymentServiceGateWay()
    /**
     * createOrder attaches this text as the slip only when it is not empty, and always with the
     * extension png.
     */
    var encodedImage: String = ""
    var paymentPhone: String = ""
    var paymentRemark: String = ""
    var bankList: List<BankResponse> = ArrayList()
    /**
     * Stays 0 unless set, and is sent only when paymentService.id is 5.
     */
    var selectedBankID = 0

    fun getMyAccount(userId: Int): MutableLiveData<Resource<MyAccountResponse>> {
        return repository.getMyAccount(userId)
    }
    fun getCartDetail(): MutableLiveData<Resource<CartResponseData>> {
        return repository.getCartDetail()
    }
    fun getCartDetailForBuyNow(): MutableLiveData<Resource<CartResponseData>> {
        return repository.getCartDetailForBuyNow(productID, skuID, qty)
    }
    fun updateProductCart(): MutableLiveData<Resource<JsonObject>> {
        // Sends the list held in cartData, so quantity changes must be written into
        // cartData.productInfo before this call.
        return repository.updateProductCart(UpdateProductCartReq(cartData.productInfo))
    }
    fun deleteCartItem(productId: Int, skuId: Int): MutableLiveData<Resource<JsonObject>> {
        return repository.deleteCartItem(RemoveFromCartReq(productId, skuId))
    }

    /**
     * Cash on delivery sends service 7 with no slip; otherwise the chosen service, bank, phone,
     * remark and slip (and the bank for service 5, bank transfer) go with the cart lines. KBZPay goes to its own endpoint.
     */
    fun createOrder(isCashOnDelivery: Boolean, isKBZPay: Boolean): MutableLiveData<Resource<CartResponse>> {
        // Every other field starts at its default: bankId 0, empty phone and remark, and an empty
        // ApprovalImage.
        val req = OrderReq(productInfo = cartData.productInfo)
        if (isCashOnDelivery) {
            // Only the service id is set on this branch, so any phone, remark, bank or slip
            // already chosen is not sent.
            req.paymentServiceId = 7
        } else {
            req.paymentServiceId = paymentService.id
            // Example: id 5 with selectedBankID 3 sends bankId 3; id 4 with the same selection
            // sends bankId 0.
            if (paymentService.id == 5) req.bankId = selectedBankID
            req.phoNo = paymentPhone
            req.remark = paymentRemark
            if (encodedImage.isNotEmpty()) req.approvalImage = ApprovalImage(encodedImage, "png")
        }
        // isKBZPay picks the repository method on its own, even when isCashOnDelivery is also
        // true.
        return if (isKBZPay) repository.createOrderByKBZPay(req) else repository.createOrder(req)
    }
    fun postOrder(orderID: Int): MutableLiveData<Resource<MessageResponse>> {
        return repository.postOrder(orderID)
    }
    fun checkKPayStatus(transactionId: String): MutableLiveData<Resource<CheckKBZPayResponse>> {
        return repository.checkKPayStatus(transactionId)
    }
    fun getBanks(): MutableLiveData<Resource<List<BankResponse>>> {
        return repository.getBanks()
    }
    fun getPaymentServiceDetail(paymentServiceId: Int): MutableLiveData<Resource<PaymentServiceDetail>> {
        return repository.getPaymentServiceDetail(paymentServiceId)
    }
    fun updateDeliveryInfo(req: UpdateDeliveryInfoReq): MutableLiveData<Resource<JsonObject>> {
        return repository.updateDeliveryInfo(req)
    }
    fun getDeliverySlot(fromEstDeliveryDay: Int, toEstDeliveryDay: Int): MutableLiveData<Resource<DeliverySlotResponseData>> {
        return repository.getDeliverySlot(fromEstDeliveryDay, toEstDeliveryDay)
    }
    fun updateDeliveryDateAndTime(req: UpdateDeliveryDateTimeReq): MutableLiveData<Resource<JsonObject>> {
        return repository.updateDeliveryDateAndTime(req)
    }
}
