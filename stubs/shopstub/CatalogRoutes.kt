// Stand-in for the shop backend: catalog endpoints (categories, banners, tags, brands, landing lists,
// product detail and variants, related products, search, suggestions) under /appstudio/api/.
package shopstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalroza.appstudiobuyer.model.request.VariantValueReq
import com.jalroza.appstudiobuyer.model.response.AllProductList
import com.jalroza.appstudiobuyer.model.response.EachCategoryData
import com.jalroza.appstudiobuyer.model.response.MainCategory
import com.jalroza.appstudiobuyer.model.response.CategoryData
import com.jalroza.appstudiobuyer.model.response.CategoryItem
import com.jalroza.appstudiobuyer.model.response.BannerItem
import com.jalroza.appstudiobuyer.model.response.HighlightMain
import com.jalroza.appstudiobuyer.model.response.NewItems
import com.jalroza.appstudiobuyer.model.response.P2ProductDetailResponse
import com.jalroza.appstudiobuyer.model.response.Product
import com.jalroza.appstudiobuyer.model.response.ProductBuyers
import com.jalroza.appstudiobuyer.model.response.ProductCategory
import com.jalroza.appstudiobuyer.model.response.ProductImage
import com.jalroza.appstudiobuyer.model.response.ProductListByCategory
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedCategResponse
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedCategResponseItem
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedTagResponse
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedTagResponseItem
import com.jalroza.appstudiobuyer.model.response.ProductPromotion
import com.jalroza.appstudiobuyer.model.response.ProductSuggestionResponse
import com.jalroza.appstudiobuyer.model.response.PromotionItems
import com.jalroza.appstudiobuyer.model.response.SearchItem
import com.jalroza.appstudiobuyer.model.response.SkuValue
import com.jalroza.appstudiobuyer.model.response.SubCategory
import com.jalroza.appstudiobuyer.model.response.TagData
import com.jalroza.appstudiobuyer.model.response.Tags
import com.jalroza.appstudiobuyer.model.response.Variant
import com.jalroza.appstudiobuyer.model.response.VariantValue

const val APP = "/appstudio/api/"

fun Store.needProduct(id: Int) = product(id) ?: throw ApiError(404, "Product $id not found")

/** The product's listing price: its cheapest SKU, and that SKU's promotion price (0 = none). */
fun Store.price(p: ProductRec) = minSku(p).price
fun Store.promo(p: ProductRec) = promotePrice(p, minSku(p))

fun Store.buyers(p: ProductRec) = ProductBuyers(p.id, p.name, p.images.firstOrNull(), price(p), p.promotePercent, promo(p))

/** Products as the untyped lists carry them: the ProductBuyers fields plus stock and sales. */
fun Store.buyersJson(list: List<ProductRec>) = JsonArray().apply {
    list.forEach { p ->
        add(Store.gson.toJsonTree(buyers(p)).asJsonObject.apply {
            addProperty("productCategoryId", p.categoryId); addProperty("brandId", p.brandId)
            addProperty("qty", stock(p)); addProperty("soldQty", sold(p))
        })
    }
}

fun Store.latest() = products.sortedByDescending { it.createdDate }
fun Store.bestSelling() = products.sortedByDescending { sold(it) }

/**
 * Product search. Every filter that is given applies: name (part of the name, any case), category
 * (a main or sub-category id), tags (any of them). SearchType 4 keeps promoted products only.
 * Choose orders the result: 1 newest, 2 price low to high, 3 price high to low, 4 best selling,
 * anything else by id.
 */
fun Store.search(name: String?, categoryId: Int, tagIds: List<Int>, searchType: Int, choose: Int): List<ProductRec> {
    var list = products.filter { p ->
        (name.isNullOrBlank() || p.name.contains(name.trim(), true)) &&
            (categoryId <= 0 || p.categoryId in categoryIds(categoryId)) &&
            (tagIds.isEmpty() || p.tagIds.any { it in tagIds }) &&
            (searchType != 4 || p.promotePercent > 0)
    }
    list = when (choose) {
        1 -> list.sortedByDescending { it.createdDate }
        2 -> list.sortedBy { price(it) }
        3 -> list.sortedByDescending { price(it) }
        4 -> list.sortedByDescending { sold(it) }
        else -> list.sortedBy { it.id }
    }
    return list
}

fun Call.searchReply(list: List<ProductRec>) = SearchItem(list.size, page(list).map {
    Product(it.id, it.name, it.images.firstOrNull(), store.price(it).toLong(), it.promotePercent, store.promo(it).toLong())
})

fun Store.detail(p: ProductRec): P2ProductDetailResponse {
    val sub = category(p.categoryId)
    val main = mainCategoryOf(p.categoryId)
    val first = p.variants.firstOrNull()
    return P2ProductDetailResponse(
        categorySteps = listOfNotNull(main?.name, sub?.takeIf { it !== main }?.name),
        description = p.description,
        highLightMain = HighlightMain(p.highlight),
        id = p.id,
        leftQty = stock(p),
        memberPointEarn = p.memberPointEarn,
        name = p.name,
        originalPrice = price(p),
        productCategoryId = p.categoryId,
        productImage = p.images.map { ProductImage(it) },
        productCategory = listOfNotNull(sub).map { ProductCategory(it.name) },
        productPromotion = ProductPromotion(id = if (p.promotePercent > 0) p.id else 0, percent = p.promotePercent, productId = p.id),
        promoteId = if (p.promotePercent > 0) p.id else 0,
        promotePercent = p.promotePercent,
        promotePrice = promo(p),
        qty = stock(p),
        sharedUrl = "https://shop.example/product/${p.id}",
        skuValue = p.skus.map { s ->
            SkuValue(originalPrice = s.price, promotePercent = p.promotePercent, promotePrice = promotePrice(p, s), qty = s.qty,
                skuId = s.id, soldQty = s.soldQty, value = skuText(p, s), memberPointEarn = p.memberPointEarn,
                isShowLeftQty = true, isShowSoldQty = true)
        },
        soldQty = sold(p),
        statusCode = 200,
        tagsList = p.tagIds.mapNotNull { id -> tags.firstOrNull { it.id == id } }.map { Tags(it.id, it.name) },
        variant = p.variants.map { Variant(it.id, it.name) },
        variantValues = first?.values?.map { VariantValue(it.id, it.name) } ?: emptyList()
    )
}

fun catalogRoutes(s: ShopServer) {
    s.get(APP + "Miscellaneous/GetMainCategory") { c ->
        ArrayList(c.store.categories.filter { it.parentId == 0 }.map { CategoryItem(it.id, it.name, it.url) })
    }
    s.get(APP + "Miscellaneous/GetMainCategoryById") { c ->
        val st = c.store
        val main = st.category(c.need("productCategoryId")) ?: throw ApiError(404, "Category not found")
        CategoryData(st.categories.filter { it.parentId == main.id }.map { sub ->
            val products = st.products.filter { it.categoryId in st.categoryIds(sub.id) }
            SubCategory(sub.id, main.id, sub.name, products.size, sub.url, emptyList(), products.map { p ->
                ProductListByCategory(p.id, p.name, p.description, 0, st.price(p), if (p.promotePercent > 0) p.id else 0,
                    st.promo(p), p.promotePercent, st.stock(p), p.categoryId, p.images.firstOrNull() ?: "")
            })
        })
    }
    s.get(APP + "Miscellaneous/GetBannerList") { c ->
        val type = c.need("bannerType")
        c.store.banners.filter { it.type == type }.map { BannerItem(it.id, it.url) }
    }
    s.get(APP + "Miscellaneous/GetTag") { c -> c.store.tags.map { TagData(it.id, it.name) } }
    s.get(APP + "Miscellaneous/GetBrand") { c ->
        JsonArray().apply {
            c.store.brands.forEach { b ->
                add(JsonObject().apply { addProperty("id", b.id); addProperty("name", b.name); addProperty("url", b.url) })
            }
        }
    }
    s.get(APP + "Product/GetProductByBrand") { c ->
        val st = c.store
        val b = st.brand(c.need("BrandId")) ?: throw ApiError(404, "Brand not found")
        JsonObject().apply {
            addProperty("brandLogo", b.url); addProperty("brandName", b.name); addProperty("url", b.url)
            add("products", st.buyersJson(c.page(st.products.filter { it.brandId == b.id })))
        }
    }
    s.get(APP + "Product/GetLandingProductCategory") { c ->
        val st = c.store
        val cat = st.category(c.need("ProductCategoryId")) ?: throw ApiError(404, "Category not found")
        EachCategoryData(cat.name).tree().apply {
            addProperty("productCategoryId", cat.id); addProperty("url", cat.url)
            add("productBuyers", st.buyersJson(c.page(st.products.filter { it.categoryId in st.categoryIds(cat.id) })))
        }
    }
    // One path, read by the app both as AllCategory and as AllProductList.
    s.get(APP + "Product/GetAllProductListBuyer") { c ->
        val st = c.store
        AllProductList(st.products.size).tree().apply {
            add("productBuyers", st.buyersJson(c.page(st.products.sortedBy { it.id })))
            add("mainCategory", JsonArray().apply {
                st.categories.filter { it.parentId == 0 }.forEach { cat ->
                    add(MainCategory(cat.name).tree().apply {
                        addProperty("productCategoryId", cat.id); addProperty("url", cat.url)
                        add("productBuyers", st.buyersJson(st.products.filter { it.categoryId in st.categoryIds(cat.id) }))
                    })
                }
            })
        }
    }
    s.get(APP + "Product/GetLandingProductLatest") { c ->
        c.page(c.store.latest()).map { p -> c.store.buyers(p).let { NewItems(it.productId, it.name, it.url, it.originalPrice, it.promotePercent, it.promotePrice) } }
    }
    s.get(APP + "Product/GetBestSellingProduct") { c -> c.store.buyersJson(c.page(c.store.bestSelling())) }
    s.get(APP + "Product/GetLandingProductPromotion") { c ->
        val st = c.store
        c.page(st.products.filter { it.promotePercent > 0 }).map { PromotionItems(it.name, st.price(it), it.id, it.promotePercent, st.promo(it), it.images.firstOrNull() ?: "") }
    }
    s.get(APP + "Product/GetProductDetail") { c -> c.store.detail(c.store.needProduct(c.need("ProductId"))) }
    s.get(APP + "Product/GetProductDetail_v2") { c -> c.store.detail(c.store.needProduct(c.need("ProductId"))) }
    // The values of the current variant that some SKU has together with the selected value.
    s.post(APP + "Product/GetVariantValue") { c ->
        val req = c.json(VariantValueReq::class.java)
        val p = c.store.needProduct(req.productId)
        val current = p.variants.firstOrNull { it.id == req.currentVariantId } ?: throw ApiError(404, "Variant not found")
        val skus = p.skus.filter { req.selectedValueId == 0 || req.selectedValueId in it.valueIds }
        ArrayList(current.values.filter { v -> skus.any { v.id in it.valueIds } }.map { VariantValue(it.id, it.name) })
    }
    s.get(APP + "Product/GetProductByRelatedCategry") { c ->
        val st = c.store
        val ids = st.categoryIds(c.need("CategoryId"))
        ProductListByRelatedCategResponse().apply {
            addAll(c.page(st.products.filter { it.categoryId in ids }).map {
                ProductListByRelatedCategResponseItem(it.name, st.price(it).toInt(), it.categoryId, it.id, it.promotePercent, st.promo(it).toInt(), it.images.firstOrNull() ?: "")
            })
        }
    }
    s.get(APP + "Product/GetProductByRelatedTag") { c ->
        val st = c.store
        val tagIds = c.qs("TagIDs").mapNotNull { it.toIntOrNull() }
        ProductListByRelatedTagResponse().apply {
            addAll(c.page(st.products.filter { p -> p.tagIds.any { it in tagIds } }).map {
                ProductListByRelatedTagResponseItem(it.name, st.price(it).toInt(), it.id, it.promotePercent, st.promo(it).toInt(), it.tagIds, it.images.firstOrNull() ?: "")
            })
        }
    }
    s.get(APP + "Product/ProductSearch") { c ->
        c.searchReply(c.store.search(c.q("ProductName"), c.int("ProductCategoryId"), c.qs("tagIds").mapNotNull { it.toIntOrNull() },
            c.int("SearchType"), c.int("Choose")))
    }
    s.get(APP + "Product/ProductSearchByName") { c -> c.searchReply(c.store.search(c.q("ProductName") ?: "", 0, emptyList(), 1, c.int("Choose"))) }
    s.get(APP + "Product/ProductSearchByTag") { c ->
        c.searchReply(c.store.search(null, 0, c.qs("tagIds").mapNotNull { it.toIntOrNull() }, 3, c.int("Choose")))
    }
    s.get(APP + "Product/GetProductNameSuggestion") { c ->
        val text = c.q("SearchText") ?: ""
        c.page(c.store.products.filter { text.isBlank() || it.name.contains(text.trim(), true) }.sortedBy { it.name })
            .map { ProductSuggestionResponse(it.images.firstOrNull() ?: "", it.name) }.toTypedArray()
    }
}
