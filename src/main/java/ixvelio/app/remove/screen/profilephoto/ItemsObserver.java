package ixvelio.app.remove.screen.profilephoto;

import kotlin.collections.EmptyList;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * The items delegate starts as an empty list, so getItems is never null before a set, and
 * afterChange requests a rebuild.
 */
public final class ItemsObserver extends ObservableProperty<Object> {
        public final ProfilePhotoRatioEpoxyController controller;

        public ItemsObserver(final ProfilePhotoRatioEpoxyController controller) {
            super(EmptyList.INSTANCE);
            this.controller = controller;
        }

        @Override
        protected final void afterChange(final KProperty<?> property, final Object oldValue, final Object newValue) {
            this.controller.requestModelBuild();
        }
    }
