// Stand-in for the IronSource ads SDK's banner size (com.ironsource.mediationsdk.ISBannerSize): only the standard banner.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
