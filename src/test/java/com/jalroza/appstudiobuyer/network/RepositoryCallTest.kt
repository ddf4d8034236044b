/*
 * Runs BaseRepository calls over HTTP against the TestBackend server and reads the Resource
 * results with awaitResult. One test logs in, saves the token, and uses it to open the account.
 * One gets a rejected login whose error text is the server's message. One calls a closed port and
 * gets an error naming the address. Each call uses a fresh BaseRepository built from the app
 * context.
 */
package com.jalroza.appstudiobuyer.network

import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.UserData
import com.jalroza.appstudiobuyer.util.AppSharedPreference

import java.net.ServerSocket

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** BaseRepository's calls against the backend stand-in, through the clients the app builds. */
@RunWith(RobolectricTestRunner::class)
class RepositoryCallTest {
    @get:Rule
    val backend = TestBackend()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun loginGivesTokenThatOpensMyAccount() {
        val login = awaitResult(BaseRepository(app).login(UserData("09420000001", "secret123", "buyer", "english", 4)))
        assertEquals(Resource.Status.SUCCESS, login.status)
        // The token is saved before getMyAccount runs, because that call sends the stored token.
        AppSharedPreference(app).save("token", login.data!!.token)

        val account = awaitResult(BaseRepository(app).getMyAccount(login.data!!.userId))
        assertEquals(Resource.Status.SUCCESS, account.status)
        // The account name comes back only because the saved token was accepted for user
        // login.data.userId.
        assertEquals("Aung Aung", account.data?.name)
    }

    @Test
    fun serverErrorGivesServersMessage() {
        val login = awaitResult(BaseRepository(app).login(UserData("09420000001", "wrong", "buyer", "english", 4)))
        assertEquals(Resource.Status.ERROR, login.status)
        // errorMsg carries the server's own message text, not a generic one.
        assertEquals("Wrong phone number or password", login.errorMsg)
    }

    @Test
    fun noServerGivesNetworkError() {
        // A free port closed straight away, so the connection is refused. The error message is
        // expected to include host and port.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("shop.base", "http://127.0.0.1:$port/")

        val result = awaitResult(BaseRepository(app).getCategoryList())
        assertEquals(Resource.Status.ERROR, result.status)
        assertTrue(result.errorMsg, result.errorMsg!!.contains("127.0.0.1:$port"))
    }
}
