package com.selmetix.customerclub

import com.selmetix.customerclub.data.remote.ApiResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Test
    fun expiredAccessTokenIsRefreshedOnceAndStored() {
        val stub = Stub.fresh()
        stub.accessLifetimeMillis = 0
        val activity = registerDevice()
        stub.accessLifetimeMillis = 60_000
        val store = activity.dataStoreManager
        val oldToken = store.read("token")

        val response = runBlocking { activity.repository.getTags() }

        assertTrue(response is ApiResponse.Success)
        assertEquals(1, stub.requests.count { it == "POST /api/v1/token/refresh/" })
        assertNotEquals(oldToken, store.read("token"))
        assertTrue(stub.accessTokens.containsKey(store.read("token")))
        assertTrue(stub.refreshTokens.containsKey(store.read("refresh")))
    }

    @Test
    fun refusedRefreshHandsTheCallerThe401() {
        val stub = Stub.fresh()
        stub.accessLifetimeMillis = 0
        val activity = registerDevice()
        stub.refreshTokens.clear()

        val response = runBlocking { activity.repository.getTags() }

        assertEquals(401, (response as ApiResponse.Error).status)
        assertEquals("", activity.dataStoreManager.read("token"))
    }
}
