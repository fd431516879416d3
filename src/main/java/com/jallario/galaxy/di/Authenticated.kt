/*
 * Qualifier marking the Retrofit instance that sends requests through the injected OkHttpClient.
 */
package com.jallario.galaxy.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Authenticated
