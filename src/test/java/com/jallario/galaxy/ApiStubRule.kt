package com.jallario.galaxy

import api.ApiStub
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.net.URL
import java.nio.file.Path
import org.junit.rules.ExternalResource

/**
 * Points the app at the API stand-in (stubs/), started once per test sandbox.
 */
class ApiStubRule : ExternalResource() {
    override fun before() {
        System.setProperty("galaxy.api.url", stub.url())
    }

    /** What the stand-in answers at the path, read as the test's own view of the data. */
    fun get(path: String): JsonElement = JsonParser.parseString(URL(stub.url() + path).readText())

    companion object {
        val stub: ApiStub by lazy { ApiStub.start(0, Path.of("stubs/api-data.json")) }
    }
}
