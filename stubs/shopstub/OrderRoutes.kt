// Stand-in for the shop backend: orders (post from the cart, payment gateways KBZPay/WavePay as pending
// billing that is never paid here, history and filters, detail, cancel, pay again, vouchers) and the
// payment and place lists (banks, payment service detail, cities, townships, policy) under /appstudio/api/.
package shopstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalroza.appstudiobuyer.model.request.ApprovalImage
import com.jalroza.appstudiobuyer.model.request.OrderCancelReq
import com.jalroza.appstudiobuyer.model.request.OrderReq
import com.jalroza.appstudiobuyer.model.request.PayAgainRequestData
import com.jalroza.appstudiobuyer.model.response.BankResponse
import com.jalroza.appstudiobuyer.model.response.CheckKBZPayResponse
import com.jalroza.appstudiobuyer.model.response.City
import com.jalroza.appstudiobuyer.model.response.CityListResponse
import com.jalroza.appstudiobuyer.model.response.DeliveryInfo
import com.jalroza.appstudiobuyer.model.response.MessageResponse
import com.jalroza.appstudiobuyer.model.response.OrderDetailResponse
import com.jalroza.appstudiobuyer.model.response.OrderHistoryItem
import com.jalroza.appstudiobuyer.model.response.OrderItem
import com.jalroza.appstudiobuyer.model.response.OrderStatus
import com.jalroza.appstudiobuyer.model.response.POSItem
import com.jalroza.appstudiobuyer.model.response.PaymentInfo
import com.jalroza.appstudiobuyer.model.response.PaymentService
import com.jalroza.appstudiobuyer.model.response.PaymentServiceDetail
import com.jalroza.appstudiobuyer.model.response.Policy
import com.jalroza.appstudiobuyer.model.response.PostOrderResponse
import com.jalroza.appstudiobuyer.model.response.Town
import com.jalroza.appstudiobuyer.model.response.TownData
import java.time.LocalDate
import java.time.format.DateTimeFormatter

const val COD = 7
const val BANK_TRANSFER = 5
const val CANCELLED = 5
const val NOT_PAID = 4

fun Any.tree(): JsonObject = Store.gson.toJsonTree(this).asJsonObject

fun OrderRec.itemsTotal() = lines.sumOf { it.unit() * it.qty }
fun OrderRec.netAmt() = itemsTotal() + deliveryFee

/** The user's own order, by id. */
fun Call.ownOrder(id: Int): OrderRec {
    val u = user()
    val o = store.order(id) ?: throw ApiError(404, "Order $id not found")
    if (o.userId != u.id) throw ApiError(404, "Order $id not found")
    return o
}

/**
 * The slip's image data is not kept here: only a new address on a reserved example domain is made
 * up, so the app can't load the slip back, unlike a backend that stores the uploaded image.
 */
fun Store.slipUrl(orderId: Int, image: ApprovalImage?) = image?.imageStr?.takeIf { it.isNotEmpty() }
    ?.let { "https://shop.example/img/slips/$orderId-${nextId()}.${image.imageStrExtension.ifEmpty { "png" }}" } ?: ""

/**
 * How an order is paid: cash on delivery (7) needs nothing; a payment gateway (KBZPay, WavePay) is a
 * pending bill with a transaction id; any other service needs the slip, and bank transfer (5) a bank.
 */
fun Store.payment(orderId: Int, serviceId: Int, bankId: Int, phone: String, remark: String, image: ApprovalImage?, gateway: Boolean): PaymentRec {
    val service = service(serviceId) ?: throw ApiError(400, "Choose a payment service")
    if (gateway && service.gateways.none { it.isPaymentGateWay }) throw ApiError(400, "${service.name} has no payment gateway")
    if (serviceId != COD && !gateway) {
        if (image?.imageStr.isNullOrEmpty()) throw ApiError(400, "Attach the payment slip")
        if (serviceId == BANK_TRANSFER && bank(bankId) == null) throw ApiError(400, "Choose a bank")
    }
    return PaymentRec(nextId(), service.id, service.gateways.firstOrNull { it.isPaymentGateWay == gateway }?.id ?: 0,
        if (serviceId == BANK_TRANSFER) bankId else 0, phone, remark, "", slipUrl(orderId, image), if (gateway) NOT_PAID else 1, Store.now(),
        if (gateway) "TX${orderId}${nextId()}" else "")
}

/** A new order for [lines], delivered as the user chose in the cart; stock is taken at once. */
fun Call.placeOrder(u: UserRec, lines: List<LineRec>, serviceId: Int, bankId: Int, phone: String, remark: String,
                    image: ApprovalImage?, gateway: Boolean, reward: Boolean = false): OrderRec {
    val st = store
    if (lines.isEmpty()) throw ApiError(400, "There are no products in the order")
    val priced = lines.map { l ->
        val (p, sku) = st.needSku(l.productId, l.skuId)
        if (l.qty <= 0) throw ApiError(400, "The quantity must be at least 1")
        if (sku.qty < l.qty) throw ApiError(400, if (sku.qty == 0) "${p.name} is out of stock" else "Only ${sku.qty} of ${p.name} left")
        if (reward) LineRec(p.id, sku.id, l.qty, 0.0, 0.0, 0, l.point)
        else LineRec(p.id, sku.id, l.qty, sku.price, st.promotePrice(p, sku), p.promotePercent)
    }
    val ch = st.choice(u)
    val town = st.town(ch.townshipId) ?: throw ApiError(400, "Choose a delivery address")
    val id = st.nextId()
    val pay = st.payment(id, serviceId, bankId, phone.ifBlank { u.phone }, remark, image, gateway)
    val order = OrderRec(id, u.id, "VN-" + id.toString().padStart(4, '0'), Store.now(), 1, pay.statusId, priced.toMutableList(), town.deliveryFee,
        ch.cityId, ch.townshipId, ch.address, phone.ifBlank { u.phone }, remark, ch.deliveryDate, ch.fromTime, ch.toTime,
        mutableListOf(pay), reward)
    priced.forEach { l -> st.needSku(l.productId, l.skuId).second.apply { qty -= l.qty; soldQty += l.qty } }
    st.orders.add(order)
    // An order of the whole cart empties it; the chosen delivery slot is used up either way.
    val cart = st.cart(u.id)
    if (!reward && cart.isNotEmpty() && cart.map { it.productId to it.skuId }.toSet() == priced.map { it.productId to it.skuId }.toSet()) cart.clear()
    ch.deliveryDate = ""; ch.fromTime = ""; ch.toTime = ""
    return order
}

fun Call.orderFromCart(gateway: Boolean): OrderRec {
    val u = user()
    val req = json(OrderReq::class.java)
    val lines = (req.productInfo ?: emptyList()).map { LineRec(it.productId, it.skuId, it.qty) }.ifEmpty { store.cart(u.id).toList() }
    return placeOrder(u, lines, req.paymentServiceId, req.bankId, req.phoNo ?: "", req.remark ?: "", req.approvalImage, gateway)
}

fun Store.paymentByTransaction(id: String?) = orders.flatMap { o -> o.payments.map { o to it } }
    .firstOrNull { !id.isNullOrEmpty() && it.second.transactionId == id }

fun Store.orderDetail(o: OrderRec): OrderDetailResponse {
    val user = user(o.userId)
    val town = town(o.townshipId)
    return OrderDetailResponse(
        deliveryFee = o.deliveryFee,
        deliveryInfo = DeliveryInfo(areaInfo(o.cityId, o.townshipId), o.address, o.phone,
            slotText(o.deliveryDate.take(10), o.fromTime, o.toTime), o.remark, town?.fromDay ?: 0, town?.toDay ?: 0),
        isDeleted = o.statusId == CANCELLED,
        netAmt = o.netAmt(),
        newPaymentService = services(),
        orderDate = o.date,
        orderId = o.id,
        orderItem = o.lines.map { l ->
            val p = product(l.productId)
            OrderItem(p?.name ?: "", p?.let { pr -> sku(pr, l.skuId)?.let { skuText(pr, it) } } ?: "", l.qty, l.promotePercent, 0.0, 0.0,
                l.price, l.promotePrice, p?.images?.firstOrNull() ?: "")
        },
        orderStatus = OrderStatus(o.statusId, orderStatusName(o.statusId)),
        paymentInfo = o.payments.map { pay ->
            val service = service(pay.paymentServiceId)
            val bank = bank(pay.bankId)
            PaymentInfo(pay.image, pay.approvedBy, pay.bankId, bank?.logo ?: "", bank?.name ?: "",
                PaymentService(service?.name ?: "", service?.url ?: ""), PaymentInfo.PaymentStatus(pay.statusId, paymentStatusName(pay.statusId)),
                pay.phone, pay.rejectedBy, pay.remark, pay.sellerRemark, pay.date)
        },
        totalAmt = o.itemsTotal(),
        userId = o.userId,
        userUrl = user?.logo ?: "",
        voucherNo = o.voucherNo,
        cancelNote = o.cancelNote
    )
}

/** The order and its lines as a receipt (GetVoucher / GetPOSVoucher). */
fun Store.voucherJson(o: OrderRec, pos: Boolean) = JsonObject().apply {
    val u = user(o.userId)
    addProperty("orderId", o.id); addProperty("voucherNo", o.voucherNo); addProperty("orderDate", o.date)
    addProperty("name", u?.name ?: ""); addProperty("phoneNo", o.phone)
    addProperty("address", "${o.address}, ${areaInfo(o.cityId, o.townshipId)}")
    addProperty("paymentService", o.payments.lastOrNull()?.let { service(it.paymentServiceId)?.name } ?: "")
    addProperty("orderStatus", orderStatusName(o.statusId)); addProperty("paymentStatus", paymentStatusName(o.paymentStatusId))
    val items = o.lines.map { l -> POSItem(l.qty, product(l.productId)?.name ?: "", l.unit()) }
    add(if (pos) "posItem" else "items", Store.gson.toJsonTree(items))
    addProperty("totalAmt", o.itemsTotal()); addProperty("deliveryFee", o.deliveryFee); addProperty("netAmt", o.netAmt())
}

fun parseDay(text: String?): LocalDate? = text?.takeIf { it.isNotBlank() }?.let {
    try { LocalDate.parse(it.trim().take(10).trimEnd('T'), DateTimeFormatter.ofPattern("y-M-d")) } catch (e: Exception) { throw ApiError(400, "Dates are year-month-day") }
}

fun orderRoutes(s: ShopServer) {
    val order = APP + "Order/"
    s.post(order + "PostOrder") { c -> PostOrderResponse(PostOrderResponse.Data(c.orderFromCart(false).id)) }
    s.post(order + "PostOrderByKBZPay") { c ->
        val o = c.orderFromCart(true)
        PostOrderResponse(PostOrderResponse.Data(o.id, o.payments.last().transactionId))
    }
    s.post(order + "PostOrderByWavePay") { c ->
        val o = c.orderFromCart(true)
        val tx = o.payments.last().transactionId
        messageJson("Pay ${o.netAmt().toLong()} Ks with WavePay", "orderId" to o.id, "transactionId" to tx,
            "data" to PostOrderResponse.Data(o.id, tx))
    }
    // The gateways are billing services that can't be reached here: nothing is ever paid.
    s.post(order + "CheckKPayStatus") { c ->
        c.user()
        val (o, pay) = c.store.paymentByTransaction(c.q("transactionId")) ?: throw ApiError(404, "Transaction not found")
        CheckKBZPayResponse(pay.statusId == 2, if (pay.statusId == 2) "Paid" else "Order ${o.voucherNo} is not paid yet")
    }
    s.post(order + "CheckWaveTransactionStatus") { c ->
        c.user()
        val b = c.obj()
        val found = c.store.paymentByTransaction(b.s("transactionId", "merchantReferenceId", "transactionID"))
            ?: b.i("orderId")?.let { id -> c.store.order(id)?.let { o -> o.payments.lastOrNull()?.let { o to it } } }
            ?: throw ApiError(404, "Transaction not found")
        CheckKBZPayResponse(found.second.statusId == 2, if (found.second.statusId == 2) "Paid" else "Order ${found.first.voucherNo} is not paid yet")
    }
    // After an order is posted: the buyer is told (a notification).
    s.post(order + "PostOrderActivity") { c ->
        val o = c.ownOrder(c.need("orderId"))
        val st = c.store
        if (st.notifications.none { it.userId == o.userId && it.redirectAction == "order" && it.referenceAttribute == o.id.toString() }) {
            st.notifications.add(NotificationRec(st.nextId(), o.userId, "သင့်အော်ဒါ ${o.voucherNo} ကို လက်ခံရရှိပါပြီ",
                "Your order ${o.voucherNo} was received", "", Store.now(), false, "order", o.id.toString()))
        }
        MessageResponse("Order ${o.voucherNo} posted")
    }
    s.get(order + "GetOrderHistory") { c ->
        val u = c.self(c.int("UserId"))
        val st = c.store
        val voucher = c.q("VoucherNo")?.trim().orEmpty()
        val payStatus = c.int("PaymentStatusId"); val orderStatus = c.int("OrderStatusId")
        val orderDay = parseDay(c.q("OrderDate")); val payDay = parseDay(c.q("PaymentDate"))
        val list = st.orders.filter { o ->
            o.userId == u.id && (voucher.isEmpty() || o.voucherNo.contains(voucher, true)) &&
                (payStatus == 0 || o.paymentStatusId == payStatus) && (orderStatus == 0 || o.statusId == orderStatus) &&
                (orderDay == null || o.date.startsWith(orderDay.toString())) &&
                (payDay == null || o.payments.any { it.date.startsWith(payDay.toString()) })
        }.sortedWith(compareByDescending<OrderRec> { it.date }.thenByDescending { it.id })
        // Like the real server: no order (or a page past the end) is an error.
        val page = c.page(list).ifEmpty { throw ApiError(404, "No order found") }
        JsonArray().apply {
            page.forEach { o ->
                add(OrderHistoryItem(o.id, o.voucherNo, o.date, o.netAmt()).tree().apply {
                    addProperty("orderStatusId", o.statusId); addProperty("orderStatus", st.orderStatusName(o.statusId))
                    addProperty("paymentStatusId", o.paymentStatusId); addProperty("paymentStatus", st.paymentStatusName(o.paymentStatusId))
                    addProperty("itemCount", o.lines.sumOf { it.qty })
                })
            }
        }
    }
    s.get(order + "GetVoucherNoSuggestion") { c ->
        val u = c.self(c.int("UserId"))
        val text = c.q("SearchText")?.trim().orEmpty()
        c.page(c.store.orders.filter { it.userId == u.id && it.voucherNo.contains(text, true) }.sortedByDescending { it.date })
            .map { it.voucherNo }.toTypedArray()
    }
    s.get(order + "GetOrderDetail") { c -> c.store.orderDetail(c.ownOrder(c.need("orderId"))) }
    s.post(order + "BuyerOrderCancel") { c ->
        val o = c.ownOrder(c.json(OrderCancelReq::class.java).orderId)
        if (o.statusId == CANCELLED) throw ApiError(400, "Order ${o.voucherNo} is already cancelled")
        if (o.statusId > 2) throw ApiError(400, "Order ${o.voucherNo} is ${c.store.orderStatusName(o.statusId)} and can't be cancelled")
        o.statusId = CANCELLED
        o.cancelNote = "Cancelled by the buyer on ${Store.now()}"
        o.lines.forEach { l -> c.store.product(l.productId)?.let { c.store.sku(it, l.skuId) }?.apply { qty += l.qty; soldQty -= l.qty } }
        MessageResponse("Order ${o.voucherNo} was cancelled")
    }
    // A new payment for an order whose last payment was rejected. Without a slip a service with a
    // gateway is billed through it (pending, with a transaction id).
    s.post(order + "PaymentAgain") { c ->
        val req = c.json(PayAgainRequestData::class.java)
        val o = c.ownOrder(req.orderId)
        if (o.statusId == CANCELLED) throw ApiError(400, "Order ${o.voucherNo} is cancelled")
        if (o.payments.lastOrNull()?.statusId != 3) throw ApiError(400, "Order ${o.voucherNo} has no rejected payment to pay again")
        val gateway = req.approvalImage?.imageStr.isNullOrEmpty() && c.store.service(req.paymentServiceId)?.gateways?.any { it.isPaymentGateWay } == true
        val pay = c.store.payment(o.id, req.paymentServiceId, req.bankId, req.phoNo ?: "", req.remark ?: "", req.approvalImage, gateway)
        o.payments.add(pay)
        o.paymentStatusId = pay.statusId
        messageJson("Payment sent for ${o.voucherNo}", "orderId" to o.id, "transactionId" to pay.transactionId)
    }
    s.get(order + "GetVoucher") { c -> c.store.voucherJson(c.ownOrder(c.need("orderId")), false) }
    s.get(order + "GetPOSVoucher") { c -> c.store.voucherJson(c.ownOrder(c.need("orderId")), true) }

    val misc = APP + "Miscellaneous/"
    s.get(misc + "GetBank") { c ->
        JsonArray().apply { c.store.banks.forEach { b -> add(BankResponse(b.id, b.name, b.accountNo, b.holderName).tree().apply { addProperty("logo", b.logo) }) } }
    }
    // The app sends the chosen gateway's id here; its account is that of the service it belongs to.
    s.get(misc + "GetPaymentServiceDetail") { c ->
        val id = c.need("paymentServiceId")
        val sv = c.store.paymentServices.firstOrNull { sv -> sv.gateways.any { it.id == id } } ?: throw ApiError(404, "Payment service not found")
        PaymentServiceDetail(sv.accountNo, sv.holderName).tree().apply { addProperty("id", sv.id); addProperty("name", sv.name); addProperty("url", sv.url) }
    }
    s.get(misc + "GetCity") { c -> CityListResponse(c.store.cities.map { City(it.id, it.name) }) }
    s.get(misc + "GetTownship") { c ->
        val city = c.store.city(c.need("CityId")) ?: throw ApiError(404, "City not found")
        TownData(ArrayList(city.townships.map { Town(it.id, it.name) }))
    }
    s.get(misc + "GetPolicy") { c ->
        c.store.policies.map { Policy(it.id, it.title, it.description) }
    }
}
