/*
 * Holds one product's detail payload as a data class whose properties are all mutable and all have
 * defaults, so it can be built with no arguments and filled in afterwards.
 */
package com.jalroza.appstudiobuyer.model.response

/**
 * Nested objects such as brand and installation default to fresh instances, and returnPolicy,
 * shippingInfo and warranty are nullable but still start non-null, so only highLightMain, estFrom,
 * estTo and ref start null. Equality and copy() use every property, and copy() is shallow, so
 * copies share the same lists and nested objects.
 */
data class P2ProductDetailResponse(
    var brand: Brand = Brand(),
    var categorySteps: List<String> = emptyList(),
    var description: String = "",
    var estFrom: Any? = null,
    var estTo: Any? = null,
    var highLightMain: HighlightMain? = null,
    var id: Int = 0,
    var installation: Installation = Installation(),
    var isFav: Boolean = false,
    var isPreOrder: Boolean = false,
    var leftQty: Int = 0,
    var memberPointEarn: Int = 0,
    var message: String = "",
    var name: String = "",
    var originalPrice: Double = 0.0,
    var priceId: Int = 0,
    var productCategoryId: Int = 0,
    var productClips: List<ProductClip> = emptyList(),
    var productImage: List<ProductImage> = emptyList(),
    var productCategory: List<ProductCategory> = emptyList(),
    var productPromotion: ProductPromotion = ProductPromotion(),
    var promoteId: Int = 0,
    var promotePercent: Int = 0,
    var promotePrice: Double = 0.0,
    var qty: Int = 0,
    var ref: Any? = null,
    var returnPolicy: ReturnPolicy? = ReturnPolicy(),
    var sharedUrl: String = "",
    var shippingInfo: ShippingInfo? = ShippingInfo(),
    var sizeChart: List<SizeChart> = emptyList(),
    var skuValue: List<SkuValue> = emptyList(),
    var soldQty: Int = 0,
    var statusCode: Int = 0,
    var tagsList: List<Tags> = emptyList(),
    var variant: List<Variant> = mutableListOf(),
    var variantValues: List<VariantValue> = emptyList(),
    var warranty: Warranty? = Warranty()
)
