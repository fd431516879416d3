package com.jallario.galaxy

import api.ApiStub
import java.nio.file.Path
import org.junit.rules.ExternalResource

/**
 * Points the app at the API stand-in (stubs/), started once per test sandbox.
 */
class ApiStubRule : ExternalResource() {
    override fun before() {
        System.setProperty("galaxy.api.url", stub.url())
    }

    companion object {
        val stub: ApiStub by lazy { ApiStub.start(0, Path.of("stubs/api-data.json")) }
    }
}
