package premium

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The premium status held in the DataStore's preferences; false until a purchase was stored. */
class PremiumStatusFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(preferences[PremiumPrefs.IS_PREMIUM] ?: false)
        }
    }
}
