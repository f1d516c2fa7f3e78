package app.remove.coroutines

import billing.PremiumPlan
import com.google.gson.Gson
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import org.xmlpull.v1.XmlPullParser

/**
 * The remote configuration. No config service is reachable here, so the values are the defaults
 * that ship in res/xml/remote_config_defaults.xml (key/value entries; JSON values are typed below).
 */
object RemoteConfig {
    /** freeMagicFillRun: how many magic fills a free user gets per editing session. */
    data class Config(val jwtDurationInMinutes: Int? = null, val freeMagicFillRun: Int? = null)

    private val values: Map<String, String> by lazy { readDefaults() }

    @JvmStatic
    fun getConfig(): Config = Gson().fromJson(values["config"] ?: "{}", Config::class.java)

    /** The same as [getConfig]. */
    @JvmStatic
    fun get(): Config = getConfig()

    /** The plans on sale, in the order the plans screen shows them (key `premium_plans`). */
    @JvmStatic
    fun premiumPlans(): List<PremiumPlan>? =
        values["premium_plans"]?.let { Gson().fromJson(it, Array<PremiumPlan>::class.java)?.toList() }

    /** The app-update popups (key `version_config`); null when no update is announced. */
    data class VersionConfig(
        val isForceUpdate: Boolean? = null,
        val isNewUpdate: Boolean? = null,
        val title: String? = null,
        val message: String? = null,
        val url: String? = null,
    )

    /** General app values (key `app_config`). */
    data class AppConfig(val latestAppVersion: String? = null)

    /** The longest side a picked photo is prepared at, for free and premium users. */
    data class DimensionConfig(
        val premiumDimension: Int = 0,
        val freeDimension: Int = 0,
        val maskDimension: Int? = null,
    )

    data class AnimeConfig(val maxDimension: Int = 0)

    data class EnhanceConfig(
        val premiumUploadImageSize: Int? = null,
        val standardUploadImageSize: Int? = null,
        val premiumMaxSupportedImageSize: Int? = null,
        val standardMaxSupportedImageSize: Int? = null,
    )

    @JvmStatic
    val versionConfig: VersionConfig?
        get() = fromJson(VersionConfig::class.java, values["version_config"])

    @JvmStatic
    val appConfig: AppConfig
        get() = fromJson(AppConfig::class.java, values["app_config"]) ?: AppConfig()

    /** The anime presets, as configured (key `presets`). */
    @JvmStatic
    fun presets(): String = values["presets"] ?: ""

    @JvmStatic
    fun animeConfig(): AnimeConfig = fromJson(AnimeConfig::class.java, values["anime_config"]) ?: AnimeConfig()

    @JvmStatic
    fun objectRemovalSize(): Int = values["object_removal_size"]?.toIntOrNull() ?: 0

    @JvmStatic
    fun skyConfig(): DimensionConfig = dimensions("sky_config")

    @JvmStatic
    fun removeBackgroundConfig(): DimensionConfig = dimensions("remove_background_config")

    @JvmStatic
    fun restorationConfig(): DimensionConfig = dimensions("restoration_config")

    @JvmStatic
    fun enhanceConfig(): EnhanceConfig = fromJson(EnhanceConfig::class.java, values["enhance_config"]) ?: EnhanceConfig()

    /** Whether ads are shown (key `should_show_ads`); off unless configured. */
    @JvmStatic
    fun shouldShowAds(): Boolean = values["should_show_ads"]?.toBooleanStrictOrNull() ?: false

    /** The passport photo colours and sizes (key `profile_photo_config`). */
    @JvmStatic
    fun profilePhotoConfig(): ixvelio.app.remove.data.ProfilePhotoConfig =
        fromJson(ixvelio.app.remove.data.ProfilePhotoConfig::class.java, values["profile_photo_config"])
            ?: ixvelio.app.remove.data.ProfilePhotoConfig()

    /**
     * Whether a rewarded ad comes before regenerating a result (anime retry, restoration); it goes
     * with the ads flag.
     */
    @JvmStatic
    fun isEnabled(): Boolean = shouldShowAds()

    /** Whether saving first offers the free/pro quality popup (key `enhance_dialog_enabled`); off unless configured. */
    @JvmStatic
    fun isEnhanceDialogEnabled(): Boolean = values["enhance_dialog_enabled"]?.toBooleanStrictOrNull() ?: false

    /** The raw value of [key], "" when it is not configured (Remote Config's getString). */
    @JvmStatic
    fun getString(key: String): String = values[key] ?: ""

    /** [json] read as [type]; null when it is missing or not valid JSON for it. */
    @JvmStatic
    fun <T> fromJson(type: Class<T>, json: String?): T? =
        if (json.isNullOrBlank()) null else try {
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            null
        }

    private fun dimensions(key: String): DimensionConfig =
        fromJson(DimensionConfig::class.java, values[key]) ?: DimensionConfig()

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
