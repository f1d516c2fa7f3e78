package app.remove.coroutines

import com.google.gson.Gson
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import org.xmlpull.v1.XmlPullParser

/**
 * The remote configuration. No config service is reachable here, so the values are the defaults
 * that ship in res/xml/remote_config_defaults.xml (key/value entries; JSON values are typed below).
 */
object RemoteConfig {
    data class Config(val jwtDurationInMinutes: Int? = null)

    private val values: Map<String, String> by lazy { readDefaults() }

    @JvmStatic
    fun getConfig(): Config = Gson().fromJson(values["config"] ?: "{}", Config::class.java)

    private fun readDefaults(): Map<String, String> {
        val parser = IxveLioApplication.getInstance().resources.getXml(R.xml.remote_config_defaults)
        val map = HashMap<String, String>()
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { map[it] = parser.text.trim() }
                }
                XmlPullParser.END_TAG -> tag = null
            }
        }
        return map
    }
}
