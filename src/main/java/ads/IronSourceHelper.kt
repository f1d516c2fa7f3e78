package ads

import android.app.Activity
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout

/** Banner ads through IronSource. The ads SDK here shows nothing, so a banner stays empty. */
object IronSourceHelper {

    /** What a banner's loading reports. */
    interface BannerListener {
        fun onBannerAdLoaded()
        fun onBannerAdLoadFailed(reason: String?)
    }

    /**
     * A banner view for [placement] whose ad is being loaded; [listener] hears how the load ends (the
     * stand-in SDK never ends it, so the banner stays empty).
     */
    @JvmStatic
    fun loadBanner(activity: Activity, placement: String, @Suppress("UNUSED_PARAMETER") listener: BannerListener): IronSourceBannerLayout? {
        val banner = IronSource.createBanner(activity, ISBannerSize.BANNER)
        IronSource.loadBanner(banner, placement)
        return banner
    }

    @JvmStatic
    fun destroyBanner(layout: IronSourceBannerLayout) {
        IronSource.destroyBanner(layout)
    }
}
