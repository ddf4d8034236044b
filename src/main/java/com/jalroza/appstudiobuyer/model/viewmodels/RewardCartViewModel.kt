package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.request.ApprovalImage
import com.jalroza.appstudiobuyer.model.request.RedeemOrderReq
import com.jalroza.appstudiobuyer.model.response.CartResponse
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.RewardCartDetail
import com.jalroza.appstudiobuyer.network.Resource

/**
 * The reward redemption's shared state: the product redeemed with points and what the payment
 * screens fill in for the remainder. Each call returns the repository's LiveData.
 */
class RewardCartViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: BaseRepository = BaseRepository(application)

    var productID = 0
    var skuID = 0
    var rewardCartDetail = RewardCartDetail()

    var paymentService = CartResponseData.NewPaymentService()
    var paymentServiceGateWay = CartResponseData.PaymentServiceGateWay()
    var encodedImage: String = ""
    var paymentPhone: String = ""
    var paymentRemark: String = ""
    var selectedBankID = 0

    fun getRewardCartDetail(): MutableLiveData<Resource<RewardCartDetail>> {
        return repository.getRewardCartDetail(productID, skuID)
    }

    /**
     * Cash on delivery sends service 7 with no slip; otherwise the chosen service, phone, remark
     * and slip are sent, and the bank only for a bank transfer. KBZPay goes to its own endpoint.
     */
    fun redeemOrder(isCashOnDelivery: Boolean, isKBZPay: Boolean, isBankTransfer: Boolean): MutableLiveData<Resource<CartResponse>> {
        val req = RedeemOrderReq(productId = productID, skuId = skuID)
        if (isCashOnDelivery) {
            req.paymentServiceId = 7
        } else {
            req.paymentServiceId = paymentService.id
            if (isBankTransfer) req.bankId = selectedBankID
            req.phoNo = paymentPhone
            req.remark = paymentRemark
            if (encodedImage.isNotEmpty()) req.approvalImage = ApprovalImage(encodedImage, "png")
        }
        return if (isKBZPay) repository.redeemOrderByKBZPay(req) else repository.redeemOrder(req)
    }
}
