package com.jallario.galaxy

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import api.ApiStub
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.net.BindException
import java.net.URI
import java.net.URL
import java.nio.file.Path
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part: runs the API stand-in (stubs/) where galaxy.api.url points (pom.xml sets it for
 * every test), and gives the device's active network an internet connection.
 */
class ApiStubRule : ExternalResource() {
    override fun before() {
        stub
        val connectivity = ApplicationProvider.getApplicationContext<BaseApplication>()
            .getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** What the stand-in answers at the path, read as the test's own view of the data. */
    fun get(path: String): JsonElement = JsonParser.parseString(URL(url + path).readText())

    companion object {
        private val url: String = System.getProperty("galaxy.api.url")

        /** Null where another test sandbox of this JVM already runs it. */
        private val stub: ApiStub? by lazy {
            try {
                ApiStub.start(URI(url).port, Path.of("stubs/api-data.json"))
            } catch (e: BindException) {
                null
            }
        }
    }
}
