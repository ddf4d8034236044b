/*
 * Declares the Retrofit endpoints behind the shop screens: catalogue and landing lists, banners,
 * product detail and variants, search and suggestions, cart, orders, payment-status checks and
 * vouchers, notifications, reference lists such as cities, townships, banks, brands and policies,
 * and reward redemption. Most list calls are paged by a page number and page size in the query
 * string. Some return a raw JsonObject or string array that callers must read themselves. Several
 * methods carry Kotlin default arguments, and nullable query values are dropped from the URL when
 * null. The order and redeem calls share request types, OrderReq and RedeemOrderReq, across their
 * path variants.
 */
package com.jalroza.appstudiobuyer.network

import com.google.gson.JsonObject
import com.jalroza.appstudiobuyer.model.request.AddToCartRequestData
import com.jalroza.appstudiobuyer.model.request.CheckWavePayStatusReq
import com.jalroza.appstudiobuyer.model.request.OrderCancelReq
import com.jalroza.appstudiobuyer.model.request.OrderReq
import com.jalroza.appstudiobuyer.model.request.PayAgainRequestData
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
import com.jalroza.appstudiobuyer.model.response.CheckKBZPayResponse
import com.jalroza.appstudiobuyer.model.response.CityListResponse
import com.jalroza.appstudiobuyer.model.response.DeliverySlotResponseData
import com.jalroza.appstudiobuyer.model.response.EachCategoryData
import com.jalroza.appstudiobuyer.model.response.MessageResponse
import com.jalroza.appstudiobuyer.model.response.NewItems
import com.jalroza.appstudiobuyer.model.response.NotificationResponse
import com.jalroza.appstudiobuyer.model.response.OrderDetailResponse
import com.jalroza.appstudiobuyer.model.response.OrderHistoryItem
import com.jalroza.appstudiobuyer.model.response.P2ProductDetailResponse
import com.jalroza.appstudiobuyer.model.response.POSVoucher
import com.jalroza.appstudiobuyer.model.response.PaymentServiceDetail
import com.jalroza.appstudiobuyer.model.response.Policy
import com.jalroza.appstudiobuyer.model.response.PopularItems
import com.jalroza.appstudiobuyer.model.response.PostOrderResponse
import com.jalroza.appstudiobuyer.model.response.ProductDetailResponse
import com.jalroza.appstudiobuyer.model.response.ProductListByBrand
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedCategResponse
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedTagResponse
import com.jalroza.appstudiobuyer.model.response.ProductSuggestionResponse
import com.jalroza.appstudiobuyer.model.response.PromotionItems
import com.jalroza.appstudiobuyer.model.response.RewardCartDetail
import com.jalroza.appstudiobuyer.model.response.RewardPDResponse
import com.jalroza.appstudiobuyer.model.response.RewardProductResponse
import com.jalroza.appstudiobuyer.model.response.SearchItem
import com.jalroza.appstudiobuyer.model.response.TagData
import com.jalroza.appstudiobuyer.model.response.TownData
import com.jalroza.appstudiobuyer.model.response.VariantValue
import com.jalroza.appstudiobuyer.model.response.VoucherResponse
import com.jalroza.appstudiobuyer.model.response.WavePayResponse

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EcommerceApi {

    @GET("Miscellaneous/GetMainCategory")
    fun getMainCategoryList(
    ): Call<List<CategoryItem>>

    @GET("Miscellaneous/GetMainCategoryById")
    fun getMainCategoryById(
        @Query("productCategoryId") productCategoryId: Int,
    ): Call<CategoryData>

    /**
     * Query keys are sent exactly as written, so this page size goes out as lowercase pageSize
     * while other lists use PageSize.
     */
    @GET("Product/GetLandingProductCategory")
    fun getEachCategoryDataList(
        @Query("ProductCategoryId") productCategoryId: Int,
        @Query("PageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Call<EachCategoryData>

    /**
     * Same path as getAllProductList; the one response is read into AllCategory here and into
     * AllProductList there.
     */
    @GET("Product/GetAllProductListBuyer")
    fun getRequireCategoryListLanding(
        @Query("PageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Call<AllCategory>

    @GET("Product/GetLandingProductLatest")
    fun getNewItemList(
        @Query("PageNumber") pageNumber: Int,
        @Query("PageSize") pageSize: Int,
    ): Call<MutableList<NewItems>>

    @GET("Product/GetBestSellingProduct")
    fun getPopularItemList(
        @Query("PageNumber") pageNumber: Int,
        @Query("PageSize") pageSize: Int,
    ): Call<MutableList<PopularItems>>

    /**
     * Default arguments of 0 apply only to Kotlin callers that omit them; passing null leaves the
     * key out of the URL entirely.
     */
    @GET("Product/GetLandingProductPromotion")
    fun getPromotionItemList(
        @Query("PageNumber") pageNumber: Int? = 0,
        @Query("PageSize") pageSize: Int? = 0,
    ): Call<MutableList<PromotionItems>>

    @GET("Miscellaneous/GetBannerList")
    fun getBannerList(@Query("bannerType") bannerType : Int): Call<MutableList<BannerItem>>

    @GET("Product/GetAllProductListBuyer")
    fun getAllProductList(
        @Query("PageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Call<AllProductList>

    /**
     * Two product-detail paths exist, this one and the _v2 path below, each parsed into its own
     * response type; the reward detail reads from a member-point path with the same ProductId key.
     */
    @GET("Product/GetProductDetail")
    fun getProductDetail(@Query("ProductId") productId: Int): Call<ProductDetailResponse>

    @GET("Product/GetProductDetail_v2")
    fun getP2ProductDetail(@Query("ProductId") productId: Int) : Call<P2ProductDetailResponse>

    @GET("MemberPoint/GetRewardProductDetail")
    fun getRewardProductDetail(@Query("ProductId") productId: Int) : Call<RewardPDResponse>

    /**
     * Unlike the other product lookups this is a POST with a JSON body, and the result is parsed
     * straight into an ArrayList.
     */
    @POST("Product/GetVariantValue")
    fun getVariantValue(@Body data: VariantValueReq): Call<ArrayList<VariantValue>>

    @GET("Miscellaneous/GetTag")
    fun getSearchTag(
    ): Call<List<TagData>>

    @GET("Order/GetDeliverySlot")
    fun getDeliverySlot(
        @Query("FromEstDeliveryDay") fromEstDeliveryDay: Int,
        @Query("ToEstDeliveryDay") toEstDeliveryDay: Int,
    ): Call<DeliverySlotResponseData>

    /**
     * Sends no user or cart id; nothing in the request but its headers tells one caller's cart
     * from another's.
     */
    @GET("Order/GetCartDetail")
    fun getCartDetail() : Call<CartResponseData>

    @GET("MemberPoint/GetCartDetailForReward")
    fun getRewardCartDetail(
        @Query("productId") productId : Int,
        @Query("skuId") skuId : Int
    ) : Call<RewardCartDetail>

    @GET("Miscellaneous/GetTownship")
    fun getTown(@Query("CityId") cityID: Int): Call<TownData>

    /**
     * Cart changes return a bare JsonObject, so callers read any result fields by name instead of
     * through a model.
     */
    @POST("Order/AddToCart")
    fun addToCart(@Body addToCart: AddToCartRequestData): Call<JsonObject>

    @POST("Order/UpdateProductCart")
    fun updateProductCart(@Body data: UpdateProductCartReq): Call<JsonObject>

    /**
     * Takes product, SKU and quantity as query values and returns the same CartResponseData type
     * as getCartDetail.
     */
    @GET("Order/GetCartDetailForBuyNow")
    fun getCartDetailForBuyNow(
        @Query("productId") productId: Int,
        @Query("skuId") skuId: Int,
        @Query("qty") qty: Int,
    ): Call<CartResponseData>

    @POST("Order/removefromcart")
    fun deleteCartItem(@Body removeRequest: RemoveFromCartReq): Call<JsonObject>

    /**
     * tagIds is a list, so Retrofit repeats the key once per element, e.g. [3, 7] gives
     * tagIds=3&tagIds=7, and an empty list sends no tagIds at all; productName is non-null here.
     */
    @GET("Product/ProductSearch")
    fun getSearchItem(
        @Query("SearchType") searchType: Int,
        @Query("ProductName") productName: String,
        @Query("ProductCategoryId") productCategoryId: Int,
        @Query("tagIds") tagId: ArrayList<Int>,
        @Query("Choose") choose: Int,
        @Query("PageNumber") pageNumber: Int,
        @Query("PageSize") pageSize: Int,
    ): Call<SearchItem>

    /**
     * A null name omits ProductName from the URL instead of sending an empty value.
     */
    @GET("Product/ProductSearchByName")
    fun getSearchByName(
        @Query("ProductName") productName: String?,
        @Query("Choose") choose: Int,
    ): Call<SearchItem>

    /**
     * A null list omits tagIds altogether, and null elements inside the list are skipped rather
     * than sent.
     */
    @GET("Product/ProductSearchByTag")
    fun getSearchByTag(
        @Query("tagIds") tagId: ArrayList<Int?>?,
        @Query("Choose") choose: Int,
    ): Call<SearchItem>

    /**
     * Returns a bare string array; a null searchText drops that key from the query.
     */
    @GET("Order/GetVoucherNoSuggestion")
    fun getAutoSuggestVoucherNumber(@Query("UserId") userId: Int,
                                    @Query("SearchText") searchText: String?,
                                    @Query("PageNumber") pageNumber: Int,
                                    @Query("PageSize") pageSize: Int): Call<Array<String>>

    /**
     * Three order posts share OrderReq: this one, createOrderByWavePay and createOrder, differing
     * only in path and response type.
     */
    @POST("Order/PostOrderByKBZPay")
    fun createOrderByKBZPay(@Body orderReq: OrderReq): Call<PostOrderResponse>

    @POST("Order/CheckKPayStatus")
    fun checkKBZPayStatus(@Query("transactionId") transactionId: String): Call<CheckKBZPayResponse>

    /**
     * Unlike checkKBZPayStatus this sends a JSON body, yet both are parsed into
     * CheckKBZPayResponse.
     */
    @POST("Order/CheckWaveTransactionStatus")
    fun checkWavePayStatus(@Body checkWavePayStatusReq: CheckWavePayStatusReq): Call<CheckKBZPayResponse>

    @POST("Order/PostOrderByWavePay")
    fun createOrderByWavePay(@Body orderReq: OrderReq): Call<WavePayResponse>

    /**
     * With no arguments a Kotlin caller gets page 0 with 10 items; the same 0 and 10 defaults
     * recur on the related-product and reward lists.
     */
    @GET("Order/GetNotificationBuyer")
    fun getNotification(@Query("PageNumber") pageNumber: Int? = 0,
                        @Query("PageSize") pageSize: Int? = 10
                       ): Call<List<NotificationResponse>>

    /**
     * The four Int filters are always sent, while the three nullable strings vanish from the URL
     * when null, so passing null is how a caller leaves one of them out.
     */
    @GET("Order/GetOrderHistory")
    fun getOrderHistoryList(@Query("UserId") userId: Int,
                            @Query("VoucherNo") voucherNo: String?,
                            @Query("PaymentStatusId") paymentStatusId: Int,
                            @Query("OrderStatusId") orderStatusId: Int,
                            @Query("OrderDate") orderDate: String?,
                            @Query("PaymentDate") paymentDate: String?,
                            @Query("PageNumber") pageNumber: Int,
                            @Query("PageSize") pageSize: Int): Call<List<OrderHistoryItem>>

    @GET("Miscellaneous/GetBank")
    fun getBanks(): Call<List<BankResponse>>

    @GET("Miscellaneous/GetPolicy")
    fun getPolicy() : Call<MutableList<Policy>>

    @GET("Miscellaneous/GetBrand")
    fun getBrand() : Call<ArrayList<Brand>>

    @GET("Miscellaneous/GetPaymentServiceDetail")
    fun getPaymentServiceDetail(@Query("paymentServiceId") paymentServiceId : Int) :  Call<PaymentServiceDetail>

    @GET("Order/GetVoucher")
    fun getVoucher(@Query("orderId") orderId: Int): Call<VoucherResponse>

    @POST("Order/PostOrder")
    fun createOrder(@Body orderReq: OrderReq): Call<PostOrderResponse>

    /**
     * getVoucher, getPOSVoucher and this call are each keyed by the same lowercase orderId query
     * value.
     */
    @GET("Order/GetOrderDetail")
    fun getOrderDetail(@Query("orderId") orderID: Int): Call<OrderDetailResponse>

    /**
     * Both delivery updates post a request object and get back an untyped JsonObject.
     */
    @POST("Order/UpdateDeliveryinfo")
    fun updateDeliveryInfo(@Body updateDeliveryInfoReq: UpdateDeliveryInfoReq): Call<JsonObject>

    @POST("Order/UpdateDeliveryDateAndTime")
    fun updateDeliveryDateAndTime(@Body updateDeliveryDateTimeReq: UpdateDeliveryDateTimeReq): Call<JsonObject>

    @GET("Product/GetProductByRelatedCategry")
    fun getProductByRelatedCategory(@Query("CategoryId") categoryId: Int,
                                    @Query("PageNumber") pageNumber: Int? = 0,
                                    @Query("PageSize") pageSize: Int? = 10
    ) : Call<ProductListByRelatedCategResponse>

    @GET("Miscellaneous/GetCity")
    fun getCity() : Call<CityListResponse>

    @GET("Product/GetProductByBrand")
    fun getProductListByBrand(@Query("BrandId") brandId : Int,
                              @Query("PageNumber") pageNumber : Int,
                              @Query("PageSize") pageSize : Int) : Call<ProductListByBrand>

    @GET("MemberPoint/GetRewardProduct")
    fun getRewardProduct(
        @Query("PageNumber") pageNumber: Int? = 0,
        @Query("PageSize") pageSize: Int? = 10) : Call<List<RewardProductResponse>>

    @GET("Order/GetPOSVoucher")
    fun getPOSVoucher(@Query("orderId") orderId: Int): Call<POSVoucher>

    @GET("Product/GetProductNameSuggestion")
    fun getAutoSuggestText(@Query("SearchText") searchText: String,
                           @Query("PageNumber") pageNumber: Int,
                           @Query("PageSize") pageSize: Int): Call<Array<ProductSuggestionResponse>>

    /**
     * The key here is TagIDs, differing in case from the tagIds used by the search methods; each
     * list element becomes its own TagIDs value.
     */
    @GET("Product/GetProductByRelatedTag")
    fun getProductByRelatedTag(@Query("TagIDs") tagIDs: ArrayList<Int>,
                               @Query("PageNumber") pageNumber: Int? = 0,
                               @Query("PageSize") pageSize: Int? = 10
    ) : Call<ProductListByRelatedTagResponse>

    @GET("Order/SeenNotification")
    fun decreaseNotificationCount(@Query("Id") notificationId: Int): Call<MessageResponse>

    @POST("Order/BuyerOrderCancel")
    fun cancelOrder(@Body orderCancel: OrderCancelReq): Call<MessageResponse>

    @POST("Order/PaymentAgain")
    fun paymentAgain(@Body payAgainRequestData: PayAgainRequestData): Call<JsonObject>

    /**
     * Both redeem calls post the same RedeemOrderReq and return PostOrderResponse, like the
     * regular order posts.
     */
    @POST("MemberPoint/RedeemOrder")
    fun redeemOrder(@Body redeemOrderReq: RedeemOrderReq): Call<PostOrderResponse>

    @POST("MemberPoint/RedeemOrderByKBZPay")
    fun redeemOrderByKBZPay(@Body redeemOrderReq: RedeemOrderReq): Call<PostOrderResponse>

    /**
     * Another body-less POST: only orderId goes in the query string, with an empty request body.
     */
    @POST("Order/PostOrderActivity")
    fun postOrder(@Query("orderId") orderId: Int): Call<MessageResponse>

}
