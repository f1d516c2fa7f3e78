package ixvelio.app.remove.screen.picker

import ads.IronSourceHelper

/** The gallery banner's loading: a failure leaves the ad slot empty. */
class ImagePickerBannerListener(private val activity: ImagePickerActivity) : IronSourceHelper.BannerListener {
    override fun onBannerAdLoaded() {}

    override fun onBannerAdLoadFailed(reason: String?) {
        activity.binding?.adView?.removeAllViews()
    }
}
