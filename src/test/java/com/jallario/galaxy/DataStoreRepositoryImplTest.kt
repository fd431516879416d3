/*
 * Checks that DataStoreRepositoryImpl, made on the Robolectric application context, gives back a
 * Boolean, an Int, a Long and a String each under its own key, and that after clear() every one of
 * those keys reads back as null.
 */
package com.jallario.galaxy

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.jallario.galaxy.data.repository.DataStoreRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DataStoreRepositoryImplTest {
    private val repository = DataStoreRepositoryImpl(ApplicationProvider.getApplicationContext())

    @Test
    fun keepsEachTypeUnderItsKeyUntilCleared() = runBlocking {
        repository.saveBoolean("flag", true)
        repository.putInt("count", 7)
        // 1_700_000_000_000 is larger than Int.MAX_VALUE (2_147_483_647), so only a true Long
        // write and read can return it unchanged.
        repository.putLong("time", 1_700_000_000_000L)
        repository.putString("name", "Galaxy")
        assertEquals(true, repository.readBoolean("flag").first())
        assertEquals(7, repository.getInt("count"))
        assertEquals(1_700_000_000_000L, repository.getLong("time"))
        assertEquals("Galaxy", repository.getString("name"))

        repository.clear()
        assertNull(repository.readBoolean("flag").first())
        assertNull(repository.getInt("count"))
        assertNull(repository.getLong("time"))
        assertNull(repository.getString("name"))
    }
}
