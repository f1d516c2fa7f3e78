package ixvelio.app.remove.screen.profilephoto;

import kotlin.collections.EmptyList;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * The colors delegate starts as an empty list, so getColors is never null before a set, and
 * afterChange requests a rebuild.
 */
public final class ColorsObserver extends ObservableProperty<Object> {
        public final ProfilePhotoColorEpoxyController controller;

        public ColorsObserver(final ProfilePhotoColorEpoxyController controller) {
            super(EmptyList.INSTANCE);
            this.controller = controller;
        }

        @Override
        protected final void afterChange(final KProperty<?> property, final Object oldValue, final Object newValue) {
            this.controller.requestModelBuild();
        }
    }
