/*
 * Backs a product detail screen: it keeps the loaded detail, category and selected-variant state
 * in public fields and forwards requests to a BaseRepository, returning its LiveData.
 * getProductByRelatedCategory and getVariantValue build their requests from those fields rather
 * than from arguments. So mainCategoryID, productId and the variant ids must be set before calling
 * them, while the other methods take everything they need as parameters.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.request.AddToCartRequestData
import com.jalroza.appstudiobuyer.model.request.VariantValueReq
import com.jalroza.appstudiobuyer.model.response.P2ProductDetailResponse
import com.jalroza.appstudiobuyer.model.response.ProductDetailResponse
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedCategResponse
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedTagResponse
import com.jalroza.appstudiobuyer.model.response.RewardPDResponse
import com.jalroza.appstudiobuyer.model.response.VariantValue
import com.jalroza.appstudiobuyer.network.Resource

class ProductDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: BaseRepository = BaseRepository(application)
    //store response data
    var productDetailDataP2 = P2ProductDetailResponse()
    var rewardPDetailData = RewardPDResponse()
    var productId = 0
    //store productCategoryId
    var mainCategoryID = 0
    var mainCategoryName = ""

    //selected variant state
    var skuID = 0
    var selectedValueId = 0
    var selectedVariantId = 0
    var currentVariantId = 0
    var skuValue = ""
    /**
     * Two separate lists of VariantValue that nothing in this class fills, so their contents
     * depend entirely on what callers store in them.
     */
    var s1variantValueList: ArrayList<VariantValue> = ArrayList()
    var s2variantValueList: ArrayList<VariantValue> = ArrayList()

    fun getProductDetail(productID: Int): MutableLiveData<Resource<ProductDetailResponse>> {
        return repository.getProductDetail(productID)
    }
    fun getP2ProductDetail(productID: Int): MutableLiveData<Resource<P2ProductDetailResponse>> {
        return repository.getP2ProductDetail(productID)
    }

    fun getProductByRelatedCategory(
        pageNumber: Int,
        pageSize: Int
    ): MutableLiveData<Resource<ProductListByRelatedCategResponse>> {
        // Reads the mainCategoryID field, which defaults to 0, so an unset category sends 0 to the
        // repository.
        return repository.getProductByRelatedCategory(mainCategoryID, pageNumber, pageSize)
    }

    fun getProductByRelatedTag(
        tagList: ArrayList<Int>,
        pageNumber: Int,
        pageSize: Int
    ): MutableLiveData<Resource<ProductListByRelatedTagResponse>> {
        return repository.getProductByRelatedTag(tagList, pageNumber, pageSize)
    }

    fun getVariantValue(): MutableLiveData<Resource<ArrayList<VariantValue>>> {
        // The four fields fill the VariantValueReq by position: currentVariantId, productId,
        // selectedValueId, then selectedVariantId. For example, with every field still at its 0
        // default, the request carries four zeros.
        val variantValueReq = VariantValueReq(currentVariantId, productId, selectedValueId, selectedVariantId)
        return repository.getVariantValue(variantValueReq)
    }

    fun addToCart(addToCartReqData: AddToCartRequestData): LiveData<Resource<JsonObject>> {
        return repository.addToCart(addToCartReqData)
    }

    fun getRewardProductDetail(productID: Int): MutableLiveData<Resource<RewardPDResponse>> {
        return repository.getRewardProductDetail(productID)
    }

}
