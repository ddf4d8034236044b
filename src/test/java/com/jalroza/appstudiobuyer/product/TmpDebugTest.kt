package com.jalroza.appstudiobuyer.product

import android.os.Looper
import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.model.viewmodels.CartViewModel
import com.jalroza.appstudiobuyer.network.Resource
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TmpDebugTest {
    @get:Rule val backend = TestBackend()
    @Test fun dbg() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(app)
        val live = CartViewModel(app).getCartDetail()
        val end = System.currentTimeMillis() + 10_000
        while (live.value?.status == Resource.Status.LOADING && System.currentTimeMillis() < end) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        println("DBG cart: " + live.value?.status + " " + live.value?.errorMsg + " " + live.value?.data?.productInfo?.size)
    }
}
