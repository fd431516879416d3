/*
 * Persists typed settings by string key in the shared "settings" Preferences DataStore. Each put
 * or save runs an atomic edit that suspends until the change is written. readBoolean returns a
 * Flow that emits again on every change to the file, while the get methods read one snapshot with
 * first(). A key that was never written reads as null.
 */
package com.jallario.galaxy.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * One Preferences DataStore file per process, shared by every instance.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class DataStoreRepositoryImpl(private val context: Context) : DataStoreRepository {

    override suspend fun saveBoolean(key: String, value: Boolean) {
        context.dataStore.edit { it[booleanPreferencesKey(key)] = value }
    }

    // Emits null until the key is saved, and again after clear().
    override fun readBoolean(key: String): Flow<Boolean?> =
        context.dataStore.data.map { it[booleanPreferencesKey(key)] }

    override suspend fun putInt(key: String, value: Int) {
        context.dataStore.edit { it[intPreferencesKey(key)] = value }
    }

    // Suspends until DataStore has loaded the file, then returns the value at that moment without
    // following later changes.
    override suspend fun getInt(key: String): Int? =
        context.dataStore.data.first()[intPreferencesKey(key)]

    override suspend fun putLong(key: String, value: Long) {
        context.dataStore.edit { it[longPreferencesKey(key)] = value }
    }

    override suspend fun getLong(key: String): Long? =
        context.dataStore.data.first()[longPreferencesKey(key)]

    override suspend fun putString(key: String, value: String) {
        context.dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    override suspend fun getString(key: String): String? =
        context.dataStore.data.first()[stringPreferencesKey(key)]

    // Removes every key in the file, including ones other instances wrote, since all instances
    // share one DataStore.
    override suspend fun clear() {
        context.dataStore.edit { it.clear() }
    }
}
