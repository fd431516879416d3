/*
 * Qualifier marking the Retrofit instance that uses Retrofit's default client under the authx/
 * path.
 */
package com.jallario.galaxy.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NotAuthenticated
