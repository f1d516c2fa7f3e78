package prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's DataStore of preferences (file datastore/snap_edit.preferences_pb). */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "snap_edit")
