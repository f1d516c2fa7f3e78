// Stand-in for the AppLovin SDK's R class, through which the first commit reads ids and animations of
// the merged resource table that the app's R holds.
package com.applovin.sdk;

public final class R {
    private R() {
    }

    public static final class id extends ixvelio.app.remove.R.id {
    }

    public static final class anim extends ixvelio.app.remove.R.anim {
    }
}
