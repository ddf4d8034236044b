// Stand-in for the shop backend: member points (/memberpoint/api/: points, history, level config, member
// info), reward products and their redemption (/appstudio/api/MemberPoint/) and the buyer's
// notifications (/appstudio/api/Order/).
package shopstub

import com.google.gson.JsonArray
import com.jalroza.appstudiobuyer.model.request.RedeemOrderReq
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.MPResponse
import com.jalroza.appstudiobuyer.model.response.MemberInfo
import com.jalroza.appstudiobuyer.model.response.MemberLevel
import com.jalroza.appstudiobuyer.model.response.MessageResponse
import com.jalroza.appstudiobuyer.model.response.NotificationResponse
import com.jalroza.appstudiobuyer.model.response.PointHistory
import com.jalroza.appstudiobuyer.model.response.PostOrderResponse
import com.jalroza.appstudiobuyer.model.response.RewardCartDetail
import com.jalroza.appstudiobuyer.model.response.RewardProductResponse

const val MP = "/memberpoint/api/MemberPoint/"

fun Store.level(points: Int) = memberLevels.sortedBy { it.minPoint }.lastOrNull { it.minPoint <= points }
fun LevelRec.json() = MemberLevel(name, minPoint).tree().apply {
    addProperty("id", id); addProperty("maxPoint", maxPoint); addProperty("rewardPercent", rewardPercent); addProperty("url", url)
}

fun Store.reward(productId: Int, skuId: Int) = rewardProducts.firstOrNull { it.productId == productId && (skuId == 0 || it.skuId == skuId) }
    ?: throw ApiError(404, "Reward product not found")
/** Rewards left: the reward's own count, at most the SKU's stock. */
fun Store.rewardLeft(r: RewardRec) = minOf(r.qty, product(r.productId)?.let { sku(it, r.skuId) }?.qty ?: 0)

fun Call.redeem(gateway: Boolean): PostOrderResponse {
    val u = user()
    val req = json(RedeemOrderReq::class.java)
    val st = store
    val r = st.reward(req.productId, req.skuId)
    if (st.rewardLeft(r) <= 0) throw ApiError(400, "This reward is no longer available")
    if (u.points < r.point) throw ApiError(400, "You need ${r.point} points; you have ${u.points}")
    val o = placeOrder(u, listOf(LineRec(r.productId, r.skuId, 1, point = r.point)), req.paymentServiceId, req.bankId, req.phoNo ?: "",
        req.remark ?: "", req.approvalImage, gateway, reward = true)
    u.points -= r.point
    r.qty -= 1
    st.pointHistory.add(PointRec(u.id, o.date, -r.point, "Redeemed ${st.product(r.productId)?.name ?: ""} (${o.voucherNo})", o.id))
    return PostOrderResponse(PostOrderResponse.Data(o.id, o.payments.last().transactionId.ifEmpty { null }))
}

fun memberRoutes(s: ShopServer) {
    s.get(MP + "GetMemberPointByUserId") { c ->
        val u = c.self(c.need("UserId"))
        val lv = c.store.level(u.points)
        MPResponse(u.points, lv?.name ?: "").tree().apply {
            addProperty("userId", u.id); addProperty("memberLevelId", lv?.id ?: 0); addProperty("url", lv?.url ?: "")
        }
    }
    s.get(MP + "GetMemberPointHistoryBuyer") { c ->
        val u = c.self(c.need("UserId"))
        JsonArray().apply {
            c.page(c.store.pointHistory.filter { it.userId == u.id }.sortedByDescending { it.date }).forEach { h ->
                add(PointHistory(h.point, h.description).tree().apply { addProperty("date", h.date); addProperty("orderId", h.orderId) })
            }
        }
    }
    s.get(MP + "GetConfigLevel") { c -> JsonArray().apply { c.store.memberLevels.sortedBy { it.minPoint }.forEach { add(it.json()) } } }
    s.get(MP + "GetMemberInfoForBuyerView") { c ->
        val u = c.self(c.need("userId"))
        val st = c.store
        val lv = st.level(u.points)
        val next = st.memberLevels.sortedBy { it.minPoint }.firstOrNull { it.minPoint > u.points }
        MemberInfo(u.points, next?.let { it.minPoint - u.points } ?: 0).tree().apply {
            addProperty("userId", u.id); addProperty("name", u.name); addProperty("url", u.logo)
            add("level", lv?.json()); add("nextLevel", next?.json())
        }
    }

    val reward = APP + "MemberPoint/"
    s.get(reward + "GetRewardProduct") { c ->
        val st = c.store
        JsonArray().apply {
            c.page(st.rewardProducts).forEach { r ->
                val p = st.needProduct(r.productId)
                val sku = st.sku(p, r.skuId)
                add(RewardProductResponse(p.id, r.point).tree().apply {
                    addProperty("skuId", r.skuId); addProperty("name", p.name)
                    addProperty("url", p.images.firstOrNull() ?: ""); addProperty("qty", st.rewardLeft(r))
                    addProperty("originalPrice", sku?.price ?: 0.0); addProperty("variation", sku?.let { st.skuText(p, it) } ?: "")
                })
            }
        }
    }
    s.get(reward + "GetRewardProductDetail") { c ->
        val st = c.store
        val p = st.needProduct(c.need("ProductId"))
        val r = st.reward(p.id, 0)
        st.detail(p).tree().apply { addProperty("point", r.point); addProperty("rewardSkuId", r.skuId); addProperty("rewardQty", st.rewardLeft(r)) }
    }
    // What redeeming costs: the product is paid with points, the delivery fee with money.
    s.get(reward + "GetCartDetailForReward") { c ->
        val u = c.user()
        val st = c.store
        val r = st.reward(c.need("productId"), c.need("skuId"))
        val (p, sku) = st.needSku(r.productId, r.skuId)
        val cart = st.cartData(u, emptyList())
        RewardCartDetail(cart.deliveryFee, listOf(CartResponseData.ProductInfo(st.rewardLeft(r), p.name, sku.price, p.id,
            p.images.firstOrNull() ?: "", 0.0, 1, sku.id, st.skuText(p, sku)))).tree().apply {
            addProperty("point", r.point); addProperty("userPoint", u.points); addProperty("deliveryFee", cart.deliveryFee)
            add("deliveryInfo", cart.deliveryInfo.tree()); add("newPaymentService", Store.gson.toJsonTree(cart.newPaymentService))
        }
    }
    s.post(reward + "RedeemOrder") { c -> c.redeem(false) }
    s.post(reward + "RedeemOrderByKBZPay") { c -> c.redeem(true) }

    val order = APP + "Order/"
    s.get(order + "GetNotificationBuyer") { c ->
        val u = c.user()
        val mine = c.store.notifications.filter { it.userId == u.id }
        val unseen = mine.count { !it.seen }
        c.page(mine.sortedWith(compareByDescending<NotificationRec> { it.date }.thenByDescending { it.id })).map {
            NotificationResponse(it.body, it.bodyEng, unseen, it.id, it.seen, it.url, it.date, it.redirectAction, it.referenceAttribute)
        }
    }
    s.get(order + "SeenNotification") { c ->
        val u = c.user()
        val n = c.store.notifications.firstOrNull { it.id == c.need("Id") && it.userId == u.id } ?: throw ApiError(404, "Notification not found")
        n.seen = true
        MessageResponse("Seen")
    }
}
