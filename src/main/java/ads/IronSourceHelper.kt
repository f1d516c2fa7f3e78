package ads

import android.app.Activity
import com.ironsource.mediationsdk.IronSourceBannerLayout

/** Banner ads through IronSource. The ads SDK here shows nothing, so no banner is ever loaded. */
object IronSourceHelper {

    /** What a banner's loading reports. */
    interface BannerListener {
        fun onBannerAdLoaded()
        fun onBannerAdLoadFailed(reason: String?)
    }

    /** Loads a banner for [placement]; null when none can be shown, which the listener is told. */
    @JvmStatic
    fun loadBanner(activity: Activity, placement: String, listener: BannerListener): IronSourceBannerLayout? {
        listener.onBannerAdLoadFailed("No ads SDK for placement $placement")
        return null
    }

    @JvmStatic
    fun destroyBanner(layout: IronSourceBannerLayout) {
        layout.removeAllViews()
    }
}
