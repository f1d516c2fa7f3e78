package premium

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import ixvelio.app.remove.IxveLioApplication
import prefs.dataStore

/** Where the premium status lives: the DataStore key that BaseViewModel's subscription check writes. */
object PremiumPrefs {
    @JvmField
    val IS_PREMIUM = booleanPreferencesKey("IS_PREMIUM")

    /** Stores whether the person has a completed purchase. */
    @JvmStatic
    suspend fun store(premium: Boolean) {
        IxveLioApplication.instance.dataStore.edit { it[IS_PREMIUM] = premium }
    }
}
