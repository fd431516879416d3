/*
 * Fetches the live stream link synchronously, returning the main field of the LiveLink from the
 * API.
 */
package com.jallario.galaxy.data.repository

import com.jallario.galaxy.data.model.radio.LiveLink
import com.jallario.galaxy.utils.service.ApiService

import kotlinx.coroutines.runBlocking

class HomeRespository (
    private val apiService: ApiService
){

    @Throws(InterruptedException::class)
    fun getLiveLink():String {
        var theLink: String = ""
        // Blocks the calling thread until the suspend API call finishes.
        runBlocking {
            try {
                var link : LiveLink = apiService.getLiveLink()
                theLink = link.main

            } catch (e: Exception) {
                e.message.toString()
            }
        }
        return theLink
    }
}
