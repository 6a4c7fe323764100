/*
 * Runs the app's repository against the shared club server to check the session. It checks that an
 * expired access token is refreshed once however many calls meet it, and that the new pair is
 * stored. It checks that calls follow the base URL kept in the settings store, that the
 * OkHttpClient logger gets no password, token or header, and that a refused refresh reaches the
 * caller as a 401. Each test starts from Stub.fresh() and registers the device through
 * RegisterActivity first.
 */
package com.selmetix.customerclub

import clubstub.ClubServer
import com.selmetix.customerclub.data.remote.ApiResponse
import java.nio.file.Path
import java.util.Collections
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Test
    fun expiredAccessTokenIsRefreshedOnceForConcurrentCallsAndStored() {
        val stub = Stub.fresh()
        // A lifetime of zero makes the token issued at registration already expired, since the
        // server refuses any expiry at or before now. The lifetime goes back to 60 seconds before
        // the calls, so the refreshed token stays good.
        stub.accessLifetimeMillis = 0
        val activity = registerDevice()
        stub.accessLifetimeMillis = 60_000
        val store = activity.dataStoreManager
        val oldToken = store.read("token")

        // Four getTags calls run together on the IO dispatcher, so several can meet the expired
        // token at the same time.
        val responses = runBlocking {
            (1..4).map { async(Dispatchers.IO) { activity.repository.getTags() } }.awaitAll()
        }

        assertTrue(responses.all { it is ApiResponse.Success })
        // The server removes a refresh token once it is used, so a second refresh with the old one
        // would be refused. Exactly one refresh request shows that the calls shared one refresh.
        assertEquals(1, stub.requests.count { it == "POST /api/v1/token/refresh/" })
        assertNotEquals(oldToken, store.read("token"))
        // The stored pair must be one the server still holds: an access token it issued and a
        // refresh token not yet spent.
        assertTrue(stub.accessTokens.containsKey(store.read("token")))
        assertTrue(stub.refreshTokens.containsKey(store.read("refresh")))
    }

    @Test
    fun callsGoToTheStoredBaseUrlWithItsPort() {
        Stub.fresh()
        val activity = registerDevice()
        // A second server on port 8443 gives a base URL that carries the port, unlike the shared
        // one on 443, whose URL has none.
        val node = ClubServer(Path.of("stubs/club.json"), 8443, 60_000).start()
        try {
            runBlocking { activity.dataStoreManager.saveString("baseUrl", node.baseUrl()) }
            runBlocking { activity.repository.getTags() }
            // The request appears in this server's log only if the repository read the saved base
            // URL and kept its port.
            assertTrue(node.requests.contains("GET /api/v1/tags/"))
        } finally {
            node.stop()
        }
    }

    @Test
    fun theLogHoldsNoPasswordTokenHeaderOrBody() {
        Stub.fresh()
        val lines = Collections.synchronizedList(mutableListOf<String>())
        val handler = object : Handler() {
            override fun publish(record: LogRecord) {
                lines += record.message
            }

            override fun flush() {}

            override fun close() {}
        }
        // The handler is removed in finally, so later tests don't feed this list.
        val logger = Logger.getLogger(OkHttpClient::class.java.name)
        logger.addHandler(handler)
        try {
            val activity = registerDevice()
            runBlocking { activity.repository.getTags() }
            val token = activity.dataStoreManager.read("token")!!

            // The token path must appear, so the check below cannot pass on an empty log.
            assertTrue(lines.any { it.contains("/api/v1/token/") })
            assertTrue(lines.none { it.contains(PASSWORD) || it.contains(token) || it.contains("Authorization") || it.contains("Coffee") })
        } finally {
            logger.removeHandler(handler)
        }
    }

    @Test
    fun refusedRefreshHandsTheCallerThe401() {
        val stub = Stub.fresh()
        stub.accessLifetimeMillis = 0
        val activity = registerDevice()
        // With no refresh token left on the server, the refresh after the expired access token is
        // refused with 401.
        stub.refreshTokens.clear()

        val response = runBlocking { activity.repository.getTags() }

        assertEquals(401, (response as ApiResponse.Error).status)
        assertEquals("", activity.dataStoreManager.read("token"))
    }
}
