package com.jallario.galaxy

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import api.ApiStub
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.net.URL
import java.nio.file.Path
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part: points the app at the API stand-in (stubs/), started once per test sandbox,
 * and gives the device's active network an internet connection.
 */
class ApiStubRule : ExternalResource() {
    override fun before() {
        System.setProperty("galaxy.api.url", stub.url())
        val connectivity = ApplicationProvider.getApplicationContext<BaseApplication>()
            .getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** What the stand-in answers at the path, read as the test's own view of the data. */
    fun get(path: String): JsonElement = JsonParser.parseString(URL(stub.url() + path).readText())

    companion object {
        val stub: ApiStub by lazy { ApiStub.start(0, Path.of("stubs/api-data.json")) }
    }
}
