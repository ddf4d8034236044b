// Stand-in for the shop backend: the buyer's cart (add, update, remove, detail, buy-now detail) and its
// delivery choice (address, slots, date and time) under /appstudio/api/Order/.
package shopstub

import com.jalroza.appstudiobuyer.model.request.AddToCartRequestData
import com.jalroza.appstudiobuyer.model.request.RemoveFromCartReq
import com.jalroza.appstudiobuyer.model.request.UpdateDeliveryDateTimeReq
import com.jalroza.appstudiobuyer.model.request.UpdateDeliveryInfoReq
import com.jalroza.appstudiobuyer.model.request.UpdateProductCartReq
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.DeliveryInfo
import com.jalroza.appstudiobuyer.model.response.DeliverySlotResponseData
import com.jalroza.appstudiobuyer.model.response.Occupied
import com.jalroza.appstudiobuyer.model.response.ProductIssue
import com.jalroza.appstudiobuyer.model.response.WeekTwo
import java.time.LocalDate

/** The user's delivery choice, starting from the address saved in the account. */
fun Store.choice(u: UserRec) = delivery.getOrPut(u.id) { DeliveryChoice(u.cityId, u.townshipId, u.address) }

fun Store.areaInfo(cityId: Int, townshipId: Int) =
    town(townshipId)?.let { t -> "${t.name}၊ ${city(cityId)?.name ?: cityOfTown(townshipId)?.name ?: ""}" } ?: ""

fun slotText(date: String, from: String, to: String) = if (date.isEmpty()) null else "$date $from - $to".trim()

/** Price after promotion (the promotion price when there is one). */
fun LineRec.unit() = if (promotePrice != 0.0) promotePrice else price

fun Store.services() = ArrayList(paymentServices.map { s ->
    CartResponseData.NewPaymentService(s.id, s.name, s.url,
        s.gateways.map { CartResponseData.PaymentServiceGateWay(it.id, it.name, it.url, it.isPaymentGateWay) })
})

/** Lines priced now; a line whose product or SKU is gone keeps its ids and is reported as "Delete". */
fun Store.cartData(u: UserRec, lines: List<LineRec>): CartResponseData {
    val info = ArrayList<CartResponseData.ProductInfo>()
    val issues = mutableListOf<ProductIssue>()
    var total = 0.0
    for (l in lines) {
        val p = product(l.productId)
        val sku = p?.let { sku(it, l.skuId) }
        if (p == null || sku == null) {
            info.add(CartResponseData.ProductInfo(0, "", 0.0, l.productId, "", 0.0, l.qty, l.skuId, ""))
            issues.add(ProductIssue(l.productId, l.skuId, "Delete"))
            continue
        }
        val promo = promotePrice(p, sku)
        info.add(CartResponseData.ProductInfo(sku.qty, p.name, sku.price, p.id, p.images.firstOrNull() ?: "", promo, l.qty, sku.id, skuText(p, sku)))
        if (sku.qty < l.qty) issues.add(ProductIssue(p.id, sku.id, "OutOfStock"))
        else total += (if (promo != 0.0) promo else sku.price) * l.qty
    }
    val ch = choice(u)
    val town = town(ch.townshipId)
    val fee = town?.deliveryFee ?: 0.0
    return CartResponseData(
        deliveryFee = fee,
        deliveryInfo = DeliveryInfo(areaInfo(ch.cityId, ch.townshipId), ch.address, u.phone, slotText(ch.deliveryDate, ch.fromTime, ch.toTime),
            null, town?.fromDay ?: 0, town?.toDay ?: 0),
        netAmt = total + fee,
        newPaymentService = services(),
        productInfo = info,
        productIssues = issues,
        totalAmt = total
    )
}

fun Store.needSku(productId: Int, skuId: Int): Pair<ProductRec, SkuRec> {
    val p = needProduct(productId)
    return p to (sku(p, skuId) ?: throw ApiError(404, "This choice of ${p.name} is not available"))
}

fun cartRoutes(s: ShopServer) {
    val order = APP + "Order/"
    s.post(order + "AddToCart") { c ->
        val u = c.user()
        val req = c.json(AddToCartRequestData::class.java)
        val (p, sku) = c.store.needSku(req.productId, req.skuId)
        if (req.qty <= 0) throw ApiError(400, "The quantity must be at least 1")
        val cart = c.store.cart(u.id)
        val line = cart.firstOrNull { it.productId == p.id && it.skuId == sku.id }
        val want = (line?.qty ?: 0) + req.qty
        if (want > sku.qty) throw ApiError(400, if (sku.qty == 0) "${p.name} is out of stock" else "Only ${sku.qty} of ${p.name} left")
        if (line != null) line.qty = want else cart.add(LineRec(p.id, sku.id, req.qty))
        messageJson("Added to cart", "qty" to want, "cartCount" to cart.sumOf { it.qty })
    }
    // The new list of lines replaces the old one; a line with quantity 0 or less is dropped.
    s.post(order + "UpdateProductCart") { c ->
        val u = c.user()
        val req = c.json(UpdateProductCartReq::class.java)
        val lines = (req.productInfo ?: emptyList()).filter { it.qty > 0 }.map { l ->
            c.store.needSku(l.productId, l.skuId)
            LineRec(l.productId, l.skuId, l.qty)
        }.groupBy { it.productId to it.skuId }.map { (k, v) -> LineRec(k.first, k.second, v.sumOf { it.qty }) }
        c.store.carts[u.id] = lines.toMutableList()
        messageJson("Cart updated", "cartCount" to lines.sumOf { it.qty })
    }
    s.post(order + "removefromcart") { c ->
        val u = c.user()
        val req = c.json(RemoveFromCartReq::class.java)
        val cart = c.store.cart(u.id)
        if (!cart.removeIf { it.productId == req.productId && it.skuId == req.skuId }) throw ApiError(404, "This item is not in your cart")
        messageJson("Removed from cart", "cartCount" to cart.sumOf { it.qty })
    }
    s.get(order + "GetCartDetail") { c -> val u = c.user(); c.store.cartData(u, c.store.cart(u.id)) }
    s.get(order + "GetCartDetailForBuyNow") { c ->
        val u = c.user()
        val (p, sku) = c.store.needSku(c.need("productId"), c.need("skuId"))
        val qty = c.need("qty")
        if (qty <= 0) throw ApiError(400, "The quantity must be at least 1")
        c.store.cartData(u, listOf(LineRec(p.id, sku.id, qty)))
    }
    s.post(order + "UpdateDeliveryinfo") { c ->
        val u = c.user()
        val req = c.json(UpdateDeliveryInfoReq::class.java)
        val city = c.store.city(req.cityId) ?: throw ApiError(400, "Choose a city")
        val town = city.townships.firstOrNull { it.id == req.townshipId } ?: throw ApiError(400, "Choose a township of ${city.name}")
        val address = req.address?.trim().orEmpty()
        if (address.isEmpty()) throw ApiError(400, "The address is required")
        c.store.choice(u).apply {
            cityId = city.id; townshipId = town.id; this.address = address
            // A date chosen for the old township may now be too early.
            if (deliveryDate.isNotEmpty() && LocalDate.parse(deliveryDate).isBefore(LocalDate.now().plusDays(town.fromDay.toLong()))) {
                deliveryDate = ""; fromTime = ""; toTime = ""
            }
        }
        messageJson("Delivery info updated", "deliveryFee" to town.deliveryFee, "fromEstDeliveryDay" to town.fromDay, "toEstDeliveryDay" to town.toDay)
    }
    // Slots for two weeks starting FromEstDeliveryDay days from today; a slot is occupied on a date
    // when an open order is already delivered then.
    s.get(order + "GetDeliverySlot") { c ->
        c.user()
        val start = LocalDate.now().plusDays(c.int("FromEstDeliveryDay").coerceAtLeast(0).toLong())
        val end = start.plusDays(13)
        val st = c.store
        DeliverySlotResponseData(
            st.deliverySlots.map { DeliverySlotResponseData.DeliverySlot(it.id, it.fromTime, it.toTime) },
            st.orders.filter { it.statusId != CANCELLED && it.fromTime.isNotEmpty() && it.deliveryDate.take(10).let { d -> d >= start.toString() && d <= end.toString() } }
                .map { Occupied(it.deliveryDate.take(10), it.fromTime, it.toTime) }.distinct(),
            WeekTwo(start.plusDays(6).toString(), start.toString()),
            WeekTwo(end.toString(), start.plusDays(7).toString())
        )
    }
    s.post(order + "UpdateDeliveryDateAndTime") { c ->
        val u = c.user()
        val req = c.json(UpdateDeliveryDateTimeReq::class.java)
        val date = try { LocalDate.parse(req.deliveryDate?.take(10) ?: "") } catch (e: Exception) { throw ApiError(400, "Choose a delivery date (yyyy-MM-dd)") }
        val from = req.fromTime.orEmpty(); val to = req.toTime.orEmpty()
        if (c.store.deliverySlots.none { it.fromTime == from && it.toTime == to }) throw ApiError(400, "Choose a delivery time")
        val ch = c.store.choice(u)
        val earliest = LocalDate.now().plusDays((c.store.town(ch.townshipId)?.fromDay ?: 0).toLong())
        if (date.isBefore(earliest)) throw ApiError(400, "The earliest delivery date is $earliest")
        if (c.store.orders.any { it.statusId != CANCELLED && it.deliveryDate.startsWith(date.toString()) && it.fromTime == from })
            throw ApiError(400, "This time is already taken")
        ch.deliveryDate = date.toString(); ch.fromTime = from; ch.toTime = to
        messageJson("Delivery date updated", "deliveryDate" to slotText(ch.deliveryDate, from, to))
    }
}
