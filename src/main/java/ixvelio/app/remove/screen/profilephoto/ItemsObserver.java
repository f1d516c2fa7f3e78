package ixvelio.app.remove.screen.profilephoto;

import com.google.android.gms.internal.ads.cm_2;

import kotlin.collections.EmptyList;
import kotlin.reflect.KProperty;

/**
 * The items delegate starts as an empty list, so getItems is never null before a set, and c
 * requests a rebuild.
 */
public final class ItemsObserver extends cm_2 {
        public final ProfilePhotoRatioEpoxyController controller;

        public ItemsObserver(final ProfilePhotoRatioEpoxyController controller) {
            super(EmptyList.INSTANCE);
            this.controller = controller;
        }

        @Override
        public final void c(final KProperty property) {
            this.controller.requestModelBuild();
        }
    }
