/*
 * Declares string-keyed persistence. Booleans are saved and read back as a nullable Flow. Int,
 * Long and String use suspend put/get pairs that return nullable values. There is also a clear
 * operation.
 */
package com.jallario.galaxy.data.repository

import kotlinx.coroutines.flow.Flow

interface DataStoreRepository {


    suspend fun saveBoolean(key: String, value: Boolean)
    fun readBoolean(key: String): Flow<Boolean?>


    suspend fun putInt(key: String, value: Int)
    suspend fun getInt(key: String): Int?
    suspend fun putLong(key: String, value: Long)
    suspend fun getLong(key: String): Long?


    suspend fun putString(key: String, value: String)
    suspend fun getString(key: String): String?

    suspend fun clear()

}
