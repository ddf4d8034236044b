/*
 * Checks the member-point and landing view models against the seeded backend data, using ok and
 * failure from AccountCallsTest.kt. Member calls run as buyer 1 after signIn, while the landing
 * calls run without signing in. Expected values come straight from the seed: buyer 1 holds 1200
 * points at Gold, the levels start at Silver 0, Gold 1000 and Platinum 5000, and brand 1 is Golden
 * Thread with three products.
 */
package com.jalroza.appstudiobuyer.account


import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.model.viewmodels.LandingViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.MemberPointViewModel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Member-point and landing catalog calls no screen makes. */
@RunWith(RobolectricTestRunner::class)
class MemberAndCatalogCallsTest {
    @get:Rule val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()

    @Test fun memberPointsRewardsHistoryLevelsAndInfo() {
        backend.signIn(app)
        val vm = MemberPointViewModel(app)
        val mp = ok(vm.getMemberPointByUserID(1))
        assertEquals(1200 to "Gold", mp.point to mp.memberLevel)
        // Asking for another user's points as buyer 1 is refused.
        assertEquals("Not allowed for another user", failure(vm.getMemberPointByUserID(2)))

        assertEquals(listOf(302 to 500, 202 to 1500), ok(vm.getRewardProductList(1)).map { it.productId to it.point })
        // User 2's reward list comes back empty rather than refused.
        assertEquals(0, ok(vm.getRewardProductList(2)).size)
        // 650 + 550 = 1200, the same total getMemberPointByUserID reported.
        assertEquals(listOf(650, 550), ok(vm.getMemberPointHistory(1, 1, 10)).map { it.point })
        assertEquals(listOf("Welcome points"), ok(vm.getMemberPointHistory(1, 2, 1)).map { it.description })
        assertEquals(listOf("Silver" to 0, "Gold" to 1000, "Platinum" to 5000), ok(vm.getMemberConfig()).map { it.name to it.minPoint })
        val info = ok(vm.getMemberInfo(1))
        // pointToNextLevel is Platinum's 5000 minus the 1200 held, which is 3800.
        assertEquals(1200 to 3800, info.point to info.pointToNextLevel)
    }

    @Test fun landingCatalogCalls() {
        val vm = LandingViewModel(app)
        assertEquals(8, ok(vm.getAllProductList(1, 3)).totalCount)
        assertEquals(listOf("Fashion", "Electronics", "Beauty"), ok(vm.getRequireCategoryListLanding(1, 10)).mainCategory.map { it.name })
        assertTrue(ok(vm.getPromotionItemList(1, 10)).any { it.productId == 101 })
        assertEquals(3, ok(vm.getNewItemList(1, 3)).size)
        assertEquals(2, ok(vm.getPopularItemList(1, 2)).size)
        assertEquals("Fashion", ok(vm.getEachCategoryData(1, 1, 10)).name)
        assertEquals(3, ok(vm.getBrand()).size)
        val brand = ok(vm.getProductListByBrand(1, 1, 10))
        assertEquals("Golden Thread" to 3, brand.brandName to brand.products.size)
        // An unknown brand id is an error, not an empty product list.
        assertEquals("Brand not found", failure(vm.getProductListByBrand(99, 1, 10)))
    }
}
