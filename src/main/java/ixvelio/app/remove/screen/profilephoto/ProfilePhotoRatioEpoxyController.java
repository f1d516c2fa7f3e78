/*
 * Renders the list of profile photo ratios with Epoxy and tracks the chosen one. The ratio list,
 * the selected ratio and the selection callback are observable properties, and every set requests
 * a model rebuild. buildModels, through colorViews, adds one RatioItemModel per ratio. Tapping a
 * ratio selects it, so the next build moves the highlight, and then hands the ratio to the
 * callback if one is set.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import ixvelio.app.remove.data.ProfilePhotoConfig;

public final class ProfilePhotoRatioEpoxyController extends EpoxyController {
    /**
     * Starts null, so no ratio is highlighted until one is chosen; Kotlin's ObservableProperty
     * calls afterChange on every set, equal values included.
     */
    private final ReadWriteProperty selectedItem$delegate = new ObservableProperty<Object>(null) {
        @Override
        protected final void afterChange(final KProperty<?> property, final Object oldValue, final Object newValue) {
            ProfilePhotoRatioEpoxyController.this.requestModelBuild();
        }
    };
    private final ReadWriteProperty items$delegate = new ItemsObserver(this);
    /**
     * Slots are fixed: 0 is selectedItem, 1 is callbacks and 2 is items; getters and setters must
     * use the slot of their own delegate. Being static, the array is filled at class load, before
     * any instance field above is created.
     */
    static final KProperty<Object>[] $$delegatedProperties;
    private final ReadWriteProperty callbacks$delegate = new ObservableProperty<Object>(null) {
        @Override
        protected final void afterChange(final KProperty<?> property, final Object oldValue, final Object newValue) {
            ProfilePhotoRatioEpoxyController.this.requestModelBuild();
        }
    };

    public static void onRatioItemClick(final ProfilePhotoRatioEpoxyController controller, final ProfilePhotoConfig.ProfilePhotoRatio profilePhotoRatio, final RatioItemModel ratioItemModel, final RatioItemView ratioItemView, final View view, final int position) {
        selectRatio(controller, profilePhotoRatio, ratioItemModel, ratioItemView, view, position);
    }

    static {
        final KProperty[] array = new KProperty[3];
        final MutablePropertyReference1Impl selectedItemProperty = new MutablePropertyReference1Impl(ProfilePhotoRatioEpoxyController.class, "selectedItem", "getSelectedItem()Lsnapedit/app/remove/data/ProfilePhotoConfig$ProfilePhotoRatio;", 0);
        array[0] = selectedItemProperty;
        array[1] = new MutablePropertyReference1Impl(ProfilePhotoRatioEpoxyController.class, "callbacks", "getCallbacks()Lkotlin/jvm/functions/Function1;", 0);
        array[2] = new MutablePropertyReference1Impl(ProfilePhotoRatioEpoxyController.class, "items", "getItems()Ljava/util/List;", 0);
        $$delegatedProperties = array;
    }

    private final void colorViews() {
        // No ratios means no models, so the list shows nothing.
        if (!getItems().isEmpty()) {
            final List<ProfilePhotoConfig.ProfilePhotoRatio> items = getItems();
            final ProfilePhotoRatioEpoxyController controller = this;
            final Iterator<ProfilePhotoConfig.ProfilePhotoRatio> iterator = items.iterator();
            while (iterator.hasNext()) {
                final ProfilePhotoConfig.ProfilePhotoRatio profilePhotoRatio = iterator.next();
                final RatioItemModel model = new RatioItemModel();
                // Epoxy matches models across rebuilds by this id, taken from the ratio's
                // toString.
                model.id(profilePhotoRatio.toString());
                // Selection uses equals on the ratio, so any instance equal to the stored one is
                // highlighted, not only the same reference; a null selection marks none.
                model.setItemSelected(Intrinsics.areEqual(profilePhotoRatio, controller.getSelectedItem()));
                model.setRatio(profilePhotoRatio);
                // Each listener captures its own ratio, so a tap reports that ratio whatever its
                // position.
                model.setClickListener((clickedModel, itemView, clickedView, position) ->
                        onRatioItemClick(controller, profilePhotoRatio, clickedModel, itemView, clickedView, position));
                controller.add(model);
            }
        }
    }

    private static final void selectRatio(final ProfilePhotoRatioEpoxyController controller, final ProfilePhotoConfig.ProfilePhotoRatio profilePhotoRatio, final RatioItemModel ratioItemModel, final RatioItemView ratioItemView, final View view, final int position) {
        // The selection is stored first, which requests the rebuild that moves the highlight, and
        // only then is the callback told; without a callback the tap only changes the highlight.
        controller.setSelectedItem(profilePhotoRatio);
        final Function1<ProfilePhotoConfig.ProfilePhotoRatio, Unit> callbacks = controller.getCallbacks();
        if (callbacks != null) {
            callbacks.invoke(profilePhotoRatio);
        }
    }

    @Override
    public void buildModels() {
        this.colorViews();
    }

    public final Function1<ProfilePhotoConfig.ProfilePhotoRatio, Unit> getCallbacks() {
        return (Function1<ProfilePhotoConfig.ProfilePhotoRatio, Unit>) this.callbacks$delegate.getValue(this, $$delegatedProperties[1]);
    }

    public final List<ProfilePhotoConfig.ProfilePhotoRatio> getItems() {
        return (List<ProfilePhotoConfig.ProfilePhotoRatio>) this.items$delegate.getValue(this, $$delegatedProperties[2]);
    }

    public final ProfilePhotoConfig.ProfilePhotoRatio getSelectedItem() {
        return (ProfilePhotoConfig.ProfilePhotoRatio) this.selectedItem$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final void setCallbacks(final Function1<? super ProfilePhotoConfig.ProfilePhotoRatio, Unit> callbacks) {
        this.callbacks$delegate.setValue(
                this, $$delegatedProperties[1], callbacks);
    }

    /**
     * Replacing the list rebuilds the views, but a selected ratio missing from the new list stays
     * stored and simply highlights nothing.
     */
    public final void setItems(final List<ProfilePhotoConfig.ProfilePhotoRatio> list) {
        this.items$delegate.setValue(
                this, $$delegatedProperties[2], list);
    }

    public final void setSelectedItem(final ProfilePhotoConfig.ProfilePhotoRatio profilePhotoRatio) {
        this.selectedItem$delegate.setValue(
                this, $$delegatedProperties[0], profilePhotoRatio);
    }
}
