package com.jalroza.appstudiobuyer

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.jalroza.appstudiobuyer.util.AppSharedPreference

import org.junit.rules.ExternalResource

import shopstub.ShopServer
import shopstub.Store

/**
 * Starts a fresh shop backend stand-in (stubs/shopstub, seeded from stubs/shop-data.json) on a free
 * 127.0.0.1 port and points the app at it through the shop.base system property. Use it as a rule,
 * `@get:Rule val backend = TestBackend()`, or call start()/stop() from @Before/@After.
 */
class TestBackend : ExternalResource() {
    lateinit var server: ShopServer

    /** The server's store: seed or read it (e.g. store.codes[phone] for a verification code). */
    val store: Store get() = server.store

    fun start(): TestBackend {
        // lifecycle 2.3 caches the first test's Application in a static factory, so later tests'
        // view models would build their BaseRepository on it (old prefs, old token): drop it.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        server = ShopServer(0).start()
        System.setProperty("shop.base", server.baseUrl)
        return this
    }

    fun stop() {
        server.stop()
        System.clearProperty("shop.base")
    }

    override fun before() {
        start()
    }

    override fun after() {
        stop()
    }

    /**
     * Signs a seeded buyer in without the login screen: a new token, then the prefs LoginActivity
     * writes (token, user id, login flag, password). Call it before the screen under test is built.
     */
    fun signIn(context: Context, userId: Int = 1): String {
        val token = store.newToken(userId)
        val prefs = AppSharedPreference(context)
        prefs.save("token", token)
        prefs.save(context.getString(R.string.key_user_id), userId)
        prefs.save(context.getString(R.string.key_password), store.user(userId)?.password ?: "")
        prefs.save(context.getString(R.string.key_is_login), true)
        return token
    }
}
