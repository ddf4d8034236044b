// Stand-in for the shop backend: the in-memory store behind ShopServer, seeded from stubs/shop-data.json.
// The records here are the backend's own; the routes turn them into the app's model classes.
package shopstub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class Cat(var id: Int = 0, var name: String = "", var url: String = "", var parentId: Int = 0)
class BrandRec(var id: Int = 0, var name: String = "", var url: String = "")
class TagRec(var id: Int = 0, var name: String = "")
class ValueRec(var id: Int = 0, var name: String = "")
class VariantRec(var id: Int = 0, var name: String = "", var values: MutableList<ValueRec> = mutableListOf())
class SkuRec(var id: Int = 0, var valueIds: MutableList<Int> = mutableListOf(), var price: Double = 0.0,
             var qty: Int = 0, var soldQty: Int = 0)
class ProductRec(
    var id: Int = 0, var name: String = "", var description: String = "", var highlight: String = "",
    var categoryId: Int = 0, var brandId: Int = 0, var tagIds: MutableList<Int> = mutableListOf(),
    var images: MutableList<String> = mutableListOf(), var variants: MutableList<VariantRec> = mutableListOf(),
    var skus: MutableList<SkuRec> = mutableListOf(), var promotePercent: Int = 0, var createdDate: String = "",
    var memberPointEarn: Int = 0
)
class BannerRec(var id: Int = 0, var type: Int = 0, var url: String = "", var productId: Int = 0)
class TownRec(var id: Int = 0, var name: String = "", var deliveryFee: Double = 0.0, var fromDay: Int = 1, var toDay: Int = 1)
class CityRec(var id: Int = 0, var name: String = "", var townships: MutableList<TownRec> = mutableListOf())
class SlotRec(var id: Int = 0, var fromTime: String = "", var toTime: String = "")
class BankRec(var id: Int = 0, var name: String = "", var accountNo: String = "", var holderName: String = "", var logo: String = "")
class GatewayRec(var id: Int = 0, var name: String = "", var url: String = "", var isPaymentGateWay: Boolean = false)
class ServiceRec(var id: Int = 0, var name: String = "", var url: String = "", var accountNo: String = "",
                 var holderName: String = "", var gateways: MutableList<GatewayRec> = mutableListOf())
class PolicyRec(var id: Int = 0, var title: String = "", var description: String = "")
class StatusRec(var id: Int = 0, var name: String = "")
class UserRec(
    var id: Int = 0, var name: String = "", var phone: String = "", var email: String = "", var password: String = "",
    var cityId: Int = 0, var townshipId: Int = 0, var address: String = "", var logo: String = "",
    var language: String = "english", var verified: Boolean = true, var facebookId: String = "",
    var dateOfBirth: String = "", var points: Int = 0, var createdDate: String = ""
)
class NotificationRec(var id: Int = 0, var userId: Int = 0, var body: String = "", var bodyEng: String = "",
                      var url: String = "", var date: String = "", var seen: Boolean = false,
                      var redirectAction: String = "", var referenceAttribute: String = "")
class LineRec(var productId: Int = 0, var skuId: Int = 0, var qty: Int = 0, var price: Double = 0.0,
              var promotePrice: Double = 0.0, var promotePercent: Int = 0, var point: Int = 0)
class PaymentRec(var id: Int = 0, var paymentServiceId: Int = 0, var gatewayId: Int = 0, var bankId: Int = 0,
                 var phone: String = "", var remark: String = "", var sellerRemark: String = "", var image: String = "",
                 var statusId: Int = 1, var date: String = "", var transactionId: String = "", var approvedBy: String = "",
                 var rejectedBy: String = "")
class OrderRec(
    var id: Int = 0, var userId: Int = 0, var voucherNo: String = "", var date: String = "", var statusId: Int = 1,
    var paymentStatusId: Int = 1, var lines: MutableList<LineRec> = mutableListOf(), var deliveryFee: Double = 0.0,
    var cityId: Int = 0, var townshipId: Int = 0, var address: String = "", var phone: String = "", var remark: String = "",
    var deliveryDate: String = "", var fromTime: String = "", var toTime: String = "",
    var payments: MutableList<PaymentRec> = mutableListOf(), var isReward: Boolean = false, var cancelNote: String = ""
)
class LevelRec(var id: Int = 0, var name: String = "", var minPoint: Int = 0, var maxPoint: Int = 0,
               var rewardPercent: Int = 0, var url: String = "")
class RewardRec(var productId: Int = 0, var skuId: Int = 0, var point: Int = 0, var qty: Int = 0)
class PointRec(var userId: Int = 0, var date: String = "", var point: Int = 0, var description: String = "", var orderId: Int = 0)

/** What the user chose for delivery in the cart screen (not yet an order). */
class DeliveryChoice(var cityId: Int = 0, var townshipId: Int = 0, var address: String = "", var deliveryDate: String = "",
                     var fromTime: String = "", var toTime: String = "")

/** A registration waiting for its verification code. */
class Pending(val user: UserRec, var code: String)

class Store(
    var appConfigId: Int = 4,
    /** package name -> latest version name in the app store, for version.VersionChecker */
    var storeApps: MutableMap<String, String> = mutableMapOf(),
    var orderStatuses: MutableList<StatusRec> = mutableListOf(),
    var paymentStatuses: MutableList<StatusRec> = mutableListOf(),
    var categories: MutableList<Cat> = mutableListOf(),
    var brands: MutableList<BrandRec> = mutableListOf(),
    var tags: MutableList<TagRec> = mutableListOf(),
    var products: MutableList<ProductRec> = mutableListOf(),
    var banners: MutableList<BannerRec> = mutableListOf(),
    var cities: MutableList<CityRec> = mutableListOf(),
    var deliverySlots: MutableList<SlotRec> = mutableListOf(),
    var banks: MutableList<BankRec> = mutableListOf(),
    var paymentServices: MutableList<ServiceRec> = mutableListOf(),
    var policies: MutableList<PolicyRec> = mutableListOf(),
    var users: MutableList<UserRec> = mutableListOf(),
    var notifications: MutableList<NotificationRec> = mutableListOf(),
    var orders: MutableList<OrderRec> = mutableListOf(),
    var memberLevels: MutableList<LevelRec> = mutableListOf(),
    var rewardProducts: MutableList<RewardRec> = mutableListOf(),
    var pointHistory: MutableList<PointRec> = mutableListOf(),
    /** user id -> cart lines (seedable from the data file) */
    var carts: MutableMap<Int, MutableList<LineRec>> = mutableMapOf()
) {
    // Run-time state (not in the data file)
    @Transient val tokens = mutableMapOf<String, Int>()
    /** phone (or email) -> the last verification code "sent" to it; also printed to stdout */
    @Transient val codes = mutableMapOf<String, String>()
    @Transient val pending = mutableMapOf<String, Pending>()
    @Transient val delivery = mutableMapOf<Int, DeliveryChoice>()
    /** user id -> the new phone number waiting for its code */
    @Transient val phoneChanges = mutableMapOf<Int, String>()
    /** phones whose password-reset code was verified */
    @Transient val resetVerified = mutableSetOf<String>()
    @Transient private var lastId = 0
    @Transient private var codeSeq = 0

    fun nextId(): Int {
        if (lastId == 0) lastId = 1000 + (orders.map { it.id } + users.map { it.id } + notifications.map { it.id }).maxOrNull().let { it ?: 0 }
        return ++lastId
    }

    /** A new six-digit code for [to], kept in [codes] and printed to the server's log (no SMS here). */
    fun sendCode(to: String): String {
        val code = (123456 + 111 * ++codeSeq).toString().takeLast(6)
        codes[to] = code
        println("[shopstub] verification code for $to: $code")
        return code
    }

    fun newToken(userId: Int): String {
        val token = java.util.UUID.randomUUID().toString().replace("-", "")
        tokens[token] = userId
        return token
    }

    fun user(id: Int) = users.firstOrNull { it.id == id }
    fun userByLogin(login: String) = users.firstOrNull { login.isNotEmpty() && (it.phone == login || it.email.equals(login, true)) }
    fun product(id: Int) = products.firstOrNull { it.id == id }
    fun sku(p: ProductRec, skuId: Int) = p.skus.firstOrNull { it.id == skuId }
    fun category(id: Int) = categories.firstOrNull { it.id == id }
    fun brand(id: Int) = brands.firstOrNull { it.id == id }
    fun city(id: Int) = cities.firstOrNull { it.id == id }
    fun town(id: Int) = cities.flatMap { it.townships }.firstOrNull { it.id == id }
    fun cityOfTown(id: Int) = cities.firstOrNull { c -> c.townships.any { it.id == id } }
    fun service(id: Int) = paymentServices.firstOrNull { it.id == id }
    fun bank(id: Int) = banks.firstOrNull { it.id == id }
    fun order(id: Int) = orders.firstOrNull { it.id == id }
    fun orderStatusName(id: Int) = orderStatuses.firstOrNull { it.id == id }?.name ?: ""
    fun paymentStatusName(id: Int) = paymentStatuses.firstOrNull { it.id == id }?.name ?: ""
    fun cart(userId: Int) = carts.getOrPut(userId) { mutableListOf() }

    /** Sub-categories (and the category itself) under a category id. */
    fun categoryIds(id: Int): Set<Int> = setOf(id) + categories.filter { it.parentId == id }.flatMap { categoryIds(it.id) }
    fun mainCategoryOf(catId: Int): Cat? {
        var c = category(catId)
        while (c != null && c.parentId != 0) c = category(c.parentId)
        return c
    }

    fun valueNames(p: ProductRec, s: SkuRec): List<String> =
        s.valueIds.map { id -> p.variants.flatMap { it.values }.firstOrNull { it.id == id }?.name ?: "" }
    /** "Red,M" (the value names in variant order), or "Default" for a product without choices */
    fun skuText(p: ProductRec, s: SkuRec) = valueNames(p, s).joinToString(",")
    fun promotePrice(p: ProductRec, s: SkuRec) = if (p.promotePercent > 0) Math.round(s.price * (100 - p.promotePercent) / 100.0).toDouble() else 0.0
    fun minSku(p: ProductRec) = p.skus.minByOrNull { it.price } ?: SkuRec()
    fun stock(p: ProductRec) = p.skus.sumOf { it.qty }
    fun sold(p: ProductRec) = p.skus.sumOf { it.soldQty }

    companion object {
        val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
        val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        fun now(): String = LocalDateTime.now().format(dateFormat)

        /** The data file: system property shop.data, else stubs/shop-data.json from the working directory. */
        fun defaultDataFile() = File(System.getProperty("shop.data") ?: "stubs/shop-data.json")

        fun load(file: File = defaultDataFile()): Store = gson.fromJson(file.readText(Charsets.UTF_8), Store::class.java)
    }
}
