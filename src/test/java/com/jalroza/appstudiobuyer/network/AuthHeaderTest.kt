/*
 * Checks which of BaseRepository's calls send the saved token. A MockWebServer answers every
 * request with an empty JSON object, shop.base points the app's clients at it, and a token is
 * saved in AppSharedPreference before the repository is built. Four calls run and are awaited one
 * after another. Each recorded request's path, without its query, is then paired with its
 * Authorization header.
 */
package com.jalroza.appstudiobuyer.network

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.request.ChangeLanguageReq
import com.jalroza.appstudiobuyer.util.AppSharedPreference

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The stored token reaches the server as a Bearer header on the three token-carrying clients, under
 * each client's own base path, and not on the untokened `api` client.
 */
@RunWith(RobolectricTestRunner::class)
class AuthHeaderTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Clearing shop.base keeps this server's address out of later tests in the same JVM.
        System.clearProperty("shop.base")
        server.shutdown()
    }

    @Test
    fun tokenIsSentAsBearerOnlyByTokenClients() {
        server.dispatcher = object : Dispatcher() {
            // Every request gets a 200 with {}, so each call leaves LOADING whatever body it
            // expects.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{}")
        }
        server.start()
        System.setProperty("shop.base", server.url("/").toString())
        val app = RuntimeEnvironment.getApplication()
        AppSharedPreference(app).save("token", "tok-42")
        val repo = BaseRepository(app)

        awaitResult(repo.getCartDetail())
        awaitResult(repo.getMemberConfig())
        awaitResult(repo.getMyAccount(1))
        awaitResult(repo.changeLanguage(ChangeLanguageReq()))

        // requestCount is read once, so takeRequest runs exactly as often as requests arrived and
        // never blocks. getHeader gives null when the header is absent, and Kotlin's toString on
        // null yields "null", which is how the ChangeLanguage entry records no header.
        val auth = (1..server.requestCount).map { server.takeRequest() }
            .associate { it.path!!.substringBefore('?') to it.getHeader("Authorization").toString() }
        assertEquals(
            mapOf(
                "/appstudio/api/Order/GetCartDetail" to "Bearer tok-42",
                "/memberpoint/api/MemberPoint/GetConfigLevel" to "Bearer tok-42",
                "/auth/api/Auth/myaccount" to "Bearer tok-42",
                "/auth/api/Auth/ChangeLanguage" to "null"
            ),
            auth
        )
    }
}
