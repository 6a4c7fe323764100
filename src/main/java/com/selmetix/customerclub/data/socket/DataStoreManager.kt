/*
 * Stores strings, and objects converted to JSON with Gson, under string keys in one Preferences
 * DataStore named "settings". saveModel serializes a value and hands it to saveString, and
 * readModel reads that string back and parses it. A model must therefore be read with the type it
 * was saved as.
 */
package com.selmetix.customerclub.data.socket

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first


@Singleton
class DataStoreManager @Inject constructor(
    @ApplicationContext context: Context
) {
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

    private val settingsDataStore = context.dataStore
    /**
     * This is public because readModel is a public inline function, and its body, which uses gson,
     * is copied into callers.
     */
    val gson = Gson()

    suspend fun saveString(key: String, value: String) {
        val preferencesKey = stringPreferencesKey(key)
        settingsDataStore.edit { preferences ->
            preferences[preferencesKey] = value
        }
    }

    suspend fun readString(key: String): String? {
        val preferencesKey = stringPreferencesKey(key)
        // Takes one snapshot of the stored preferences; an absent key yields null.
        val first = settingsDataStore.data.first()
        return first[preferencesKey]
    }

    suspend fun <T> saveModel(key: String, value: T) {
        val json = gson.toJson(value)
        saveString(key, json)
    }

    suspend inline fun <reified T> readModel(key: String): T? {
        val data = readString(key)
        // Reified T lets the token keep full generic types such as List<Foo>; a null string makes
        // Gson return null.
        val type = object : TypeToken<T>() {}.type
        return gson.fromJson(data, type)
    }

    suspend fun clearAllData() {
        settingsDataStore.edit {
            it.clear()
        }
    }
}
