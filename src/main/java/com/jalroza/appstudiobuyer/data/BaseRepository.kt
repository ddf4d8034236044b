/*
 * Wraps every backend endpoint the app calls in one Android-aware object, so screens ask it for
 * data instead of building requests themselves. At construction it reads the saved token once from
 * shared preferences and builds five Retrofit-style service proxies with RequestBuilder:
 * authenticated and plain variants for the ecommerce and auth hosts, plus an authenticated
 * member-point service. Each public method builds a fresh NetworkCall for the declared response
 * type and hands it the call object produced by one service method; what makeCall then returns is
 * what the caller gets. The repository holds no per-request state, so any method can be called in
 * any order; only the token captured at construction is shared by all calls.
 */
package com.jalroza.appstudiobuyer.data

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.jalroza.appstudiobuyer.model.FacebookUserData
import com.jalroza.appstudiobuyer.model.ForgotPasswordData
import com.jalroza.appstudiobuyer.model.UserData
import com.jalroza.appstudiobuyer.model.request.AddToCartRequestData
import com.jalroza.appstudiobuyer.model.request.ChangeLanguageReq
import com.jalroza.appstudiobuyer.model.request.CheckWavePayStatusReq
import com.jalroza.appstudiobuyer.model.request.OrderCancelReq
import com.jalroza.appstudiobuyer.model.request.OrderReq
import com.jalroza.appstudiobuyer.model.request.OtpResendData
import com.jalroza.appstudiobuyer.model.request.PayAgainRequestData
import com.jalroza.appstudiobuyer.model.request.PhoneNumberVerify
import com.jalroza.appstudiobuyer.model.request.RedeemOrderReq
import com.jalroza.appstudiobuyer.model.request.RemoveFromCartReq
import com.jalroza.appstudiobuyer.model.request.UpdateDeliveryDateTimeReq
import com.jalroza.appstudiobuyer.model.request.UpdateDeliveryInfoReq
import com.jalroza.appstudiobuyer.model.request.UpdateProductCartReq
import com.jalroza.appstudiobuyer.model.request.VariantValueReq
import com.jalroza.appstudiobuyer.model.response.AllCategory
import com.jalroza.appstudiobuyer.model.response.AllProductList
import com.jalroza.appstudiobuyer.model.response.BankResponse
import com.jalroza.appstudiobuyer.model.response.BannerItem
import com.jalroza.appstudiobuyer.model.response.Brand
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.CategoryData
import com.jalroza.appstudiobuyer.model.response.CategoryItem
import com.jalroza.appstudiobuyer.model.response.ChangeAddressData
import com.jalroza.appstudiobuyer.model.response.ChangePasswordData
import com.jalroza.appstudiobuyer.model.response.ChangePhoneNumberData
import com.jalroza.appstudiobuyer.model.response.CheckKBZPayResponse
import com.jalroza.appstudiobuyer.model.response.CityListResponse
import com.jalroza.appstudiobuyer.model.response.DeliverySlotResponseData
import com.jalroza.appstudiobuyer.model.response.EachCategoryData
import com.jalroza.appstudiobuyer.model.response.FacebookUserTokenResponse
import com.jalroza.appstudiobuyer.model.response.MPResponse
import com.jalroza.appstudiobuyer.model.response.MemberInfo
import com.jalroza.appstudiobuyer.model.response.MemberLevel
import com.jalroza.appstudiobuyer.model.response.MessageResponse
import com.jalroza.appstudiobuyer.model.response.MyAccountResponse
import com.jalroza.appstudiobuyer.model.response.NewItems
import com.jalroza.appstudiobuyer.model.response.NotificationResponse
import com.jalroza.appstudiobuyer.model.response.OrderDetailResponse
import com.jalroza.appstudiobuyer.model.response.OrderHistoryItem
import com.jalroza.appstudiobuyer.model.response.OtpData
import com.jalroza.appstudiobuyer.model.response.P2ProductDetailResponse
import com.jalroza.appstudiobuyer.model.response.POSVoucher
import com.jalroza.appstudiobuyer.model.response.PaymentServiceDetail
import com.jalroza.appstudiobuyer.model.response.PointHistory
import com.jalroza.appstudiobuyer.model.response.Policy
import com.jalroza.appstudiobuyer.model.response.PopularItems
import com.jalroza.appstudiobuyer.model.response.PostOrderResponse
import com.jalroza.appstudiobuyer.model.response.ProductDetailResponse
import com.jalroza.appstudiobuyer.model.response.ProductListByBrand
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedCategResponse
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedTagResponse
import com.jalroza.appstudiobuyer.model.response.ProductSuggestionResponse
import com.jalroza.appstudiobuyer.model.response.PromotionItems
import com.jalroza.appstudiobuyer.model.response.ResetPasswordData
import com.jalroza.appstudiobuyer.model.response.RewardCartDetail
import com.jalroza.appstudiobuyer.model.response.RewardPDResponse
import com.jalroza.appstudiobuyer.model.response.RewardProductResponse
import com.jalroza.appstudiobuyer.model.response.SearchItem
import com.jalroza.appstudiobuyer.model.response.TagData
import com.jalroza.appstudiobuyer.model.response.TownData
import com.jalroza.appstudiobuyer.model.response.UserMessageResponse
import com.jalroza.appstudiobuyer.model.response.UserResponse
import com.jalroza.appstudiobuyer.model.response.UserTokenMessageResponse
import com.jalroza.appstudiobuyer.model.response.UserTokenResponse
import com.jalroza.appstudiobuyer.model.response.VariantValue
import com.jalroza.appstudiobuyer.model.response.VoucherResponse
import com.jalroza.appstudiobuyer.model.response.WavePayResponse
import com.jalroza.appstudiobuyer.network.AuthApi
import com.jalroza.appstudiobuyer.network.EcommerceApi
import com.jalroza.appstudiobuyer.network.MemberPointAPI
import com.jalroza.appstudiobuyer.network.NetworkCall
import com.jalroza.appstudiobuyer.network.RequestBuilder
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Property initializers run top to bottom, so the preferences must be declared before the token
 * read and the context before the services; moving a service above appContext or apiToken would
 * not compile.
 */
class BaseRepository(application: Application) {


    private val sharedPref = AppSharedPreference(application)
    private val langSharedPref = LanguageSharedPreference(application)
    /**
     * Read once here and captured by three of the services below, so a token saved after this
     * repository is created is not seen by its calls; a new instance must be constructed to pick
     * up a login or logout.
     */
    private val apiToken = sharedPref.getValueString("token")
    private val langValue =langSharedPref.getValueString("language")

    /**
     * The application context rather than an activity context is passed to RequestBuilder, so the
     * services do not hold on to a short-lived screen.
     */
    private val appContext = application.applicationContext
    /**
     * Built without a token, unlike ecommerceAuth below; it is public, and none of the methods in
     * this class route through it.
     */
    val ecommerce = RequestBuilder.createService(
        EcommerceApi::class.java,
        "https://shop.example/appstudio/api/",
        appContext
    )
    /**
     * Same interface and base URL as ecommerce, but given the stored token; a null token is
     * replaced by an empty string before it reaches createService. Every ecommerce method in this
     * class goes through this instance.
     */
    private val ecommerceAuth = RequestBuilder.createService(
        EcommerceApi::class.java,
        "https://shop.example/appstudio/api/",
        appContext, apiToken ?: ""
    )

    /**
     * The only member-point service; getMemberPointByUserID, getPointHistory, getMemberConfig and
     * getMemberInfo use it.
     */
    private val mpAuth = RequestBuilder.createService(
        MemberPointAPI::class.java,
        "https://shop.example/memberpoint/api/",
        appContext, apiToken ?:""
    )
    /**
     * Auth service without the token; among the methods here only changeLanguage uses it.
     */
    val api = RequestBuilder.createService(
        AuthApi::class.java,
        "https://shop.example/auth/api/",
        appContext
    )
    /**
     * Auth service carrying the token; every auth call in this class except changeLanguage goes
     * through it, including login, registration and the password and OTP flows.
     */
    private val apiAuth = RequestBuilder.createService(
        AuthApi::class.java,
        "https://shop.example/auth/api/",
        appContext, apiToken ?:""
    )




    /**
     * The service method runs as an argument before makeCall is entered, so the call object is
     * always created eagerly when this method is invoked. The same holds for every method below.
     */
    fun forgotPassword(
        forgotPasswordData: ForgotPasswordData
    ) = NetworkCall<UserTokenMessageResponse>().makeCall(
        apiAuth.forgotPassword(forgotPasswordData)
    )

    fun verifyCode(
        verify: OtpData
    ) = NetworkCall<UserMessageResponse>().makeCall(
        apiAuth.checkOTP(verify)
    )

    fun login(
        userData: UserData
    ) = NetworkCall<UserTokenResponse>().makeCall(
        apiAuth.loginUser(userData)
    )

    fun facebookLogin(
        facebookUserData: FacebookUserData
    ) = NetworkCall<FacebookUserTokenResponse>().makeCall(
        apiAuth.facebookLogin(facebookUserData)
    )

    fun resetPassword(
        resetPasswordData: ResetPasswordData
    ) = NetworkCall<UserTokenMessageResponse>().makeCall(
        apiAuth.resetPassword(resetPasswordData)
    )

    fun resendCode(
        otpResendData: OtpResendData
    ) = NetworkCall<UserMessageResponse>().makeCall(
        apiAuth.resendOTP(otpResendData)
    )

    /**
     * Reuses the OtpData shape from verifyCode but expects a token-bearing response instead of a
     * plain message.
     */
    fun verifyRegistration(verify: OtpData) =
        NetworkCall<UserTokenResponse>().makeCall(
            apiAuth.verifyRegister(verify)
        )

    fun verifyPhoneNumber(verify: PhoneNumberVerify) =
        NetworkCall<UserTokenMessageResponse>().makeCall(
            apiAuth.verifyPhoneNo(verify)
        )

    /**
     * The file part is nullable and forwarded as is, so registration without an image passes null;
     * the text fields travel as a name-to-RequestBody map built by the caller.
     */
    fun registration(
        file: MultipartBody.Part?,
        partMap: Map<String, RequestBody>
    ) = NetworkCall<UserMessageResponse>().makeCall(
        apiAuth.registration(file, partMap)
    )

    /**
     * A null pageNumber is forwarded unchanged, and the second query argument is always null here,
     * so callers cannot set it through this method.
     */
    fun getNotification(pageNumber: Int?) =
        NetworkCall<List<NotificationResponse>>().makeCall(
            ecommerceAuth.getNotification(pageNumber, null)
        )

    fun decreaseNotificationCount(id: Int) =
        NetworkCall<MessageResponse>().makeCall(
            ecommerceAuth.decreaseNotificationCount(id)
        )

    /**
     * The second argument is the fixed value 4, which also appears in getPointHistory and
     * getMemberConfig; changing it means changing all three call sites.
     */
    fun getMyAccount(userId: Int) = NetworkCall<MyAccountResponse>().makeCall(
        apiAuth.getMyAccount(userId, 4)
    )

    /**
     * Takes a MutableMap while registration takes a read-only Map; both are passed straight
     * through with the nullable file part.
     */
    fun changeNameAndLogo(
        file: MultipartBody.Part?,
        partMap: MutableMap<String, RequestBody>
    ) = NetworkCall<MessageResponse>().makeCall(
        apiAuth.changeNameAndLogo(file, partMap)
    )

    fun changePhoneNumber(
        changePhoneNumberData: ChangePhoneNumberData
    ) = NetworkCall<UserResponse>().makeCall(
        apiAuth.changePhoneNo(changePhoneNumberData)
    )

    fun changeAddress(changeAddressData: ChangeAddressData) =
        NetworkCall<MessageResponse>().makeCall(
            apiAuth.changeAddress(changeAddressData)
        )

    fun changePassword(
        changePasswordData: ChangePasswordData
    ) = NetworkCall<UserTokenMessageResponse>().makeCall(
        apiAuth.changePassword(changePasswordData)
    )

    /**
     * Product detail has two endpoints with different response models; getP2ProductDetail below
     * takes the same integer ID.
     */
    fun getProductDetail(productID: Int) = NetworkCall<ProductDetailResponse>().makeCall(
        ecommerceAuth.getProductDetail(productID)
    )

    fun getP2ProductDetail(productID: Int) = NetworkCall<P2ProductDetailResponse>().makeCall(
        ecommerceAuth.getP2ProductDetail(productID)
    )

    /**
     * Paging values are forwarded without checks. For example, page 2 with size 20 reaches the
     * service as exactly 2 and 20, so any bounds rules live on the server.
     */
    fun getProductByRelatedCategory(categoryId: Int, pageNumber: Int, pageSize: Int) =
        NetworkCall<ProductListByRelatedCategResponse>().makeCall(
            ecommerceAuth.getProductByRelatedCategory(categoryId, pageNumber, pageSize)
        )

    /**
     * The tag IDs go as a whole list in one request, not one request per tag.
     */
    fun getProductByRelatedTag(tagIDs: ArrayList<Int>, pageNumber: Int, pageSize: Int) =
        NetworkCall<ProductListByRelatedTagResponse>().makeCall(
            ecommerceAuth.getProductByRelatedTag(tagIDs, pageNumber, pageSize)
        )

    fun getVariantValue(variantValueReq: VariantValueReq) =
        NetworkCall<ArrayList<VariantValue>>().makeCall(
            ecommerceAuth.getVariantValue(variantValueReq)
        )

    /**
     * Cart mutations such as this one, deleteCartItem, updateProductCart and the delivery updates
     * declare a raw Gson JsonObject. Callers must read the fields by name, since no typed model is
     * parsed.
     */
    fun addToCart(addToCartReqData: AddToCartRequestData) =
        NetworkCall<JsonObject>().makeCall(
            ecommerceAuth.addToCart(addToCartReqData)
        )

    fun getOrderDetail(orderID: Int) = NetworkCall<OrderDetailResponse>().makeCall(
        ecommerceAuth.getOrderDetail(orderID)
    )

    fun paymentAgain(payAgainRequestData: PayAgainRequestData) =
        NetworkCall<JsonObject>().makeCall(
            ecommerceAuth.paymentAgain(payAgainRequestData)
        )

    fun getCategoryList() =
        NetworkCall<List<CategoryItem>>().makeCall(
            ecommerceAuth.getMainCategoryList()
        )

    fun getRequireCategoryListLanding(pageNumber: Int, pageSize: Int) =
        NetworkCall<AllCategory>().makeCall(
            ecommerceAuth.getRequireCategoryListLanding(pageNumber, pageSize)
        )

    fun getPromotionItemList(pageNumber: Int, pageSize: Int) =
        NetworkCall<List<PromotionItems>>().makeCall(
            ecommerceAuth.getPromotionItemList(pageNumber, pageSize)
        )

    fun getNewItemList(pageNumber: Int, pageSize: Int) =
        NetworkCall<List<NewItems>>().makeCall(
            ecommerceAuth.getNewItemList(pageNumber, pageSize)
        )

    fun getPopularItemList(pageNumber: Int, pageSize: Int) =
        NetworkCall<List<PopularItems>>().makeCall(
            ecommerceAuth.getPopularItemList(pageNumber, pageSize)
        )

    fun getAllProductList(pageNumber: Int, pageSize: Int) =
        NetworkCall<AllProductList>().makeCall(
            ecommerceAuth.getAllProductList(pageNumber, pageSize)
        )

    fun getEachCategoryData(productCategoryId: Int, pageNumber: Int, pageSize: Int) =
        NetworkCall<EachCategoryData>().makeCall(
            ecommerceAuth.getEachCategoryDataList(productCategoryId, pageNumber, pageSize)
        )

    fun getBrands() =
        NetworkCall<ArrayList<Brand>>().makeCall(
            ecommerceAuth.getBrand()
        )

    fun getProductListByBrand(brandID: Int, pageNumber: Int, pageSize: Int) =
        NetworkCall<ProductListByBrand>().makeCall(
            ecommerceAuth.getProductListByBrand(brandID, pageNumber, pageSize)
        )

    /**
     * Takes no arguments, so the cart it describes is whichever one the server ties to the token
     * given to ecommerceAuth.
     */
    fun getCartDetail() =
        NetworkCall<CartResponseData>().makeCall(
            ecommerceAuth.getCartDetail()
        )

    /**
     * Shares the CartResponseData type with getCartDetail but describes a single item given by
     * product, SKU and quantity.
     */
    fun getCartDetailForBuyNow(productID: Int, skuID: Int, qty: Int) =
        NetworkCall<CartResponseData>().makeCall(
            ecommerceAuth.getCartDetailForBuyNow(productID, skuID, qty)
        )

    fun getCity() =
        NetworkCall<CityListResponse>().makeCall(
            ecommerceAuth.getCity()
        )

    fun getTown(cityID: Int) =
        NetworkCall<TownData>().makeCall(
            ecommerceAuth.getTown(cityID)
        )

    fun updateDeliveryInfo(updateDeliveryInfoReq: UpdateDeliveryInfoReq) =
        NetworkCall<JsonObject>().makeCall(
            ecommerceAuth.updateDeliveryInfo(updateDeliveryInfoReq)
        )

    fun getDeliverySlot(fromEstDeliveryDay: Int, toEstDeliveryDay: Int) =
        NetworkCall<DeliverySlotResponseData>().makeCall(
            ecommerceAuth.getDeliverySlot(fromEstDeliveryDay, toEstDeliveryDay)
        )

    fun updateDeliveryDateAndTime(updateDeliveryDateTimeReq: UpdateDeliveryDateTimeReq) =
        NetworkCall<JsonObject>().makeCall(
            ecommerceAuth.updateDeliveryDateAndTime(updateDeliveryDateTimeReq)
        )

    fun deleteCartItem(req: RemoveFromCartReq) =
        NetworkCall<JsonObject>().makeCall(
            ecommerceAuth.deleteCartItem(req)
        )

    fun updateProductCart(updateProductCartReq: UpdateProductCartReq) =
        NetworkCall<JsonObject>().makeCall(
            ecommerceAuth.updateProductCart(updateProductCartReq)
        )

    /**
     * The three order-creation methods take the same OrderReq and differ only in the endpoint; the
     * KBZPay variant keeps PostOrderResponse, while the WavePay one declares WavePayResponse.
     */
    fun createOrder(orderReq: OrderReq) =
        NetworkCall<PostOrderResponse>().makeCall(
            ecommerceAuth.createOrder(orderReq)
        )
    fun createOrderByKBZPay(orderReq: OrderReq) =
        NetworkCall<PostOrderResponse>().makeCall(
            ecommerceAuth.createOrderByKBZPay(orderReq)
        )

    /**
     * Redeem orders follow the same pattern as normal orders, with a plain and a KBZPay endpoint,
     * and both declare PostOrderResponse.
     */
    fun redeemOrder(redeemOrderReq: RedeemOrderReq) =
        NetworkCall<PostOrderResponse>().makeCall(
            ecommerceAuth.redeemOrder(redeemOrderReq)
        )
    fun redeemOrderByKBZPay(redeemOrderReq: RedeemOrderReq) =
        NetworkCall<PostOrderResponse>().makeCall(
            ecommerceAuth.redeemOrderByKBZPay(redeemOrderReq)
        )

    /**
     * The transaction ID is not derived here; the caller must supply it as a string.
     */
    fun checkKPayStatus(transactionId: String) =
        NetworkCall<CheckKBZPayResponse>().makeCall(
            ecommerceAuth.checkKBZPayStatus(transactionId)
        )


    /**
     * Declares WavePayResponse, unlike the KBZPay create call; its status check below takes a
     * request object rather than a bare ID.
     */
    fun createOrderByWavePay(orderReq: OrderReq) =
        NetworkCall<WavePayResponse>().makeCall(
            ecommerceAuth.createOrderByWavePay(orderReq)
        )
    /**
     * Declares the same CheckKBZPayResponse type as checkKPayStatus, so both status checks produce
     * one model.
     */
    fun checkWavePayStatus(wavePayStatusReq: CheckWavePayStatusReq) =
        NetworkCall<CheckKBZPayResponse>().makeCall(
            ecommerceAuth.checkWavePayStatus(wavePayStatusReq)
        )

    /**
     * All eight filters are forwarded in this fixed order, and none is nullable, so callers must
     * pass a value for every filter even when not filtering on it.
     */
    fun getOrderHistoryList(
        userId: Int, voucherNo: String, paymentStatusId: Int, orderStatusId: Int, orderDate: String,
        paymentDate: String, pageNumber: Int, pageSize: Int
    ) =
        NetworkCall<List<OrderHistoryItem>>().makeCall(
            ecommerceAuth.getOrderHistoryList(
                userId,
                voucherNo,
                paymentStatusId,
                orderStatusId,
                orderDate,
                paymentDate,
                pageNumber,
                pageSize
            )
        )

    /**
     * Suggestions come back as a plain string array rather than a model type.
     */
    fun getAutoSuggestVoucherNo(userId: Int, searchText: String, pageNumber: Int, pageSize: Int) =
        NetworkCall<Array<String>>().makeCall(
            ecommerceAuth.getAutoSuggestVoucherNumber(userId, searchText, pageNumber, pageSize)
        )

    /**
     * Arguments are forwarded positionally in the order shown, so reordering parameters here
     * without matching the service signature would send values to the wrong query fields.
     */
    fun getSearchItem(
        searchType: Int,
        productName: String,
        productCategoryId: Int,
        tagIds: ArrayList<Int>,
        choose: Int,
        pageNumber: Int,
        pageSize: Int
    ) =
        NetworkCall<SearchItem>().makeCall(
            ecommerceAuth.getSearchItem(
                searchType,
                productName,
                productCategoryId,
                tagIds,
                choose,
                pageNumber,
                pageSize
            )
        )

    fun getSearchTag() =
        NetworkCall<List<TagData>>().makeCall(
            ecommerceAuth.getSearchTag()
        )

    /**
     * Like getAutoSuggestVoucherNo but for products, with an array of ProductSuggestionResponse
     * instead of strings.
     */
    fun getAutoSuggest(searchText: String, pageNumber: Int, pageSize: Int,) =
        NetworkCall<Array<ProductSuggestionResponse>>().makeCall(
            ecommerceAuth.getAutoSuggestText(searchText,pageNumber,pageSize)
        )

    fun getMainCategoryById(productCategoryId: Int,) =
        NetworkCall<CategoryData>().makeCall(
            ecommerceAuth.getMainCategoryById(productCategoryId)
        )

    fun getBanks()= NetworkCall<List<BankResponse>>().makeCall(
        ecommerceAuth.getBanks()
    )

    fun cancelOrder(orderCancel: OrderCancelReq) = NetworkCall<MessageResponse>().makeCall(
        ecommerceAuth.cancelOrder(orderCancel)
    )

    /**
     * The configuration ID comes from the caller here, while getPointHistory and getMemberConfig
     * pass the fixed 4.
     */
    fun getMemberPointByUserID(userID: Int,appConfig :Int) = NetworkCall<MPResponse>().makeCall(
        mpAuth.getMemberPointByUserId(userID,appConfig)
    )

    /**
     * Uses a named argument, so only pageNumber is set, and a null page is forwarded unchanged.
     */
    fun getRewardProduct(pageNumber: Int?) = NetworkCall<List<RewardProductResponse>>().makeCall(
        ecommerceAuth.getRewardProduct(pageNumber = pageNumber)
    )

    /**
     * Named arguments come first and the trailing positional 4 fills the next parameter in the
     * service's declared order.
     */
    fun getPointHistory(userID: Int,pageNumber: Int,pageSize: Int) = NetworkCall<List<PointHistory>>().makeCall(
        mpAuth.getPointHistory(UserId = userID, pageNumber = pageNumber,pageSize = pageSize,4)
    )

    /**
     * No user ID is sent; the request carries only the fixed configuration value 4.
     */
    fun getMemberConfig() = NetworkCall<List<MemberLevel>>().makeCall(
        mpAuth.getMemberConfig(4)
    )

    fun getRewardProductDetail(productID: Int) = NetworkCall<RewardPDResponse>().makeCall(
        ecommerceAuth.getRewardProductDetail(productID)
    )

    fun getBannerList(bannerType: Int) = NetworkCall<List<BannerItem>>().makeCall(
        ecommerceAuth.getBannerList(bannerType)
    )

    fun postOrder(orderID: Int) = NetworkCall<MessageResponse>().makeCall(
        ecommerceAuth.postOrder(orderID)
    )

    fun getVoucher(orderID: Int) = NetworkCall<VoucherResponse>().makeCall(
        ecommerceAuth.getVoucher(orderID)
    )

    fun getPOSVoucher(orderID: Int) = NetworkCall<POSVoucher>().makeCall(
        ecommerceAuth.getPOSVoucher(orderID)
    )

    fun getRewardCartDetail(productID: Int,skuID: Int) = NetworkCall<RewardCartDetail>().makeCall(
        ecommerceAuth.getRewardCartDetail(productId = productID,skuId =  skuID)
    )

    /**
     * Both IDs are passed by name, so a reorder of the service parameters would not swap them.
     */
    fun getMemberInfo(userID: Int,appConfigID :Int) = NetworkCall<MemberInfo>().makeCall(
        mpAuth.getMemberInfo(userId = userID, applicationConfigId= appConfigID)
    )

    fun getPolicy() = NetworkCall<List<Policy>>().makeCall(
        ecommerceAuth.getPolicy()
    )

    /**
     * Routed through the untokenized auth service, unlike every other auth call in this class.
     */
    fun changeLanguage(changeLanguage: ChangeLanguageReq) = NetworkCall<MessageResponse>().makeCall(
        api.changeLanguage(changeLanguage)
    )
    /**
     * Returns the detail model for one payment service ID, through the authenticated ecommerce
     * service like the other order and payment calls.
     */
    fun getPaymentServiceDetail(paymentServiceId: Int) = NetworkCall<PaymentServiceDetail>().makeCall(
        ecommerceAuth.getPaymentServiceDetail(paymentServiceId)
    )




}
