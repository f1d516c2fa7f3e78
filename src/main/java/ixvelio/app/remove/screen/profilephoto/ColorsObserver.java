package ixvelio.app.remove.screen.profilephoto;

import com.google.android.gms.internal.ads.cm_2;

import kotlin.collections.EmptyList;
import kotlin.reflect.KProperty;

/**
 * The colors delegate starts as an empty list, so getColors is never null before a set, and c
 * requests a rebuild.
 */
public final class ColorsObserver extends cm_2 {
        public final ProfilePhotoColorEpoxyController controller;

        public ColorsObserver(final ProfilePhotoColorEpoxyController controller) {
            super(EmptyList.INSTANCE);
            this.controller = controller;
        }

        @Override
        public final void c(final KProperty property) {
            this.controller.requestModelBuild();
        }
    }
