/*
 * Renders a row of color swatches with Epoxy and tracks which one is picked. Three observable
 * properties (the color list, the selected color and the selection callback) each request a model
 * rebuild whenever they are set. buildModels turns the current list into one ColorItemModel per
 * color. A tap sets the selected color, which rebuilds the row with the new highlight, and then
 * passes the color to the callback if one is set.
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

import app.remove.listeners.ColorItemModel;
import app.remove.listeners.ColorItemView;

public final class ProfilePhotoColorEpoxyController extends EpoxyController {
    /**
     * Property references sit in fixed slots: 0 is selectedItem, 1 is callbacks and 2 is colors;
     * each getter and setter must pass the slot that matches its own delegate.
     */
    static final KProperty<Object>[] $$delegatedProperties;
    /**
     * Kotlin's ObservableProperty calls afterChange on every set, even one that stores an equal
     * value, so each set schedules a rebuild.
     */
    private final ReadWriteProperty callbacks$delegate = new ObservableProperty<Object>(null) {
        @Override
        protected final void afterChange(final KProperty<?> property, final Object oldValue, final Object newValue) {
            ProfilePhotoColorEpoxyController.this.requestModelBuild();
        }
    };
    private final ReadWriteProperty colors$delegate = new ColorsObserver(this);
    /**
     * Starts null, so no swatch is highlighted until a color is selected.
     */
    private final ReadWriteProperty selectedItem$delegate = new ObservableProperty<Object>(null) {
        @Override
        protected final void afterChange(final KProperty<?> property, final Object oldValue, final Object newValue) {
            ProfilePhotoColorEpoxyController.this.requestModelBuild();
        }
    };


    public static void onColorItemClick(final ProfilePhotoColorEpoxyController controller, final String color, final ColorItemModel colorItemModel, final ColorItemView colorItemView, final View view, final int position) {
        selectColor(controller, color, colorItemModel, colorItemView, view, position);
    }

    static {
        final KProperty[] array = new KProperty[3];
        final MutablePropertyReference1Impl selectedItemProperty = new MutablePropertyReference1Impl(ProfilePhotoColorEpoxyController.class, "selectedItem", "getSelectedItem()Ljava/lang/String;", 0);
        array[0] = selectedItemProperty;
        array[1] = new MutablePropertyReference1Impl(ProfilePhotoColorEpoxyController.class, "callbacks", "getCallbacks()Lkotlin/jvm/functions/Function1;", 0);
        array[2] = new MutablePropertyReference1Impl(ProfilePhotoColorEpoxyController.class, "colors", "getColors()Ljava/util/List;", 0);
        $$delegatedProperties = array;
    }

    private final void colorViews() {
        // An empty list adds no models, leaving the row blank.
        if (!getColors().isEmpty()) {
            final List<String> colors = getColors();
            final ProfilePhotoColorEpoxyController controller = this;
            final Iterator<String> iterator = colors.iterator();
            while (iterator.hasNext()) {
                final String s = iterator.next();
                final ColorItemModel model = new ColorItemModel();
                // The color string doubles as the model id, which Epoxy uses to match models
                // across rebuilds.
                model.id(s);
                // Selection is by string equality; for example, with colors #FFFFFF and #000000
                // and selectedItem #000000, only the second swatch is marked selected, and a null
                // selection marks none.
                model.itemSelected(Intrinsics.areEqual(s, controller.getSelectedItem()));
                model.color(s);
                model.iconSizeDp40();
                // The listener captures s, so each swatch reports its own color when tapped.
                model.clickListener((clickedModel, itemView, clickedView, position) ->
                        onColorItemClick(controller, s, clickedModel, itemView, clickedView, position));
                controller.add(model);
            }
        }
    }

    private static final void selectColor(final ProfilePhotoColorEpoxyController controller, final String color, final ColorItemModel colorItemModel, final ColorItemView colorItemView, final View view, final int position) {
        // Setting the selection first requests the rebuild, then the callback runs; a null
        // callback just skips notification.
        controller.setSelectedItem(color);
        final Function1<String, Unit> callbacks = controller.getCallbacks();
        if (callbacks != null) {
            callbacks.invoke(color);
        }
    }

    @Override
    public void buildModels() {
        this.colorViews();
    }

    public final Function1<String, Unit> getCallbacks() {
        return (Function1<String, Unit>) this.callbacks$delegate.getValue(this, ProfilePhotoColorEpoxyController.$$delegatedProperties[1]);
    }

    public final List<String> getColors() {
        return (List<String>) this.colors$delegate.getValue(this, ProfilePhotoColorEpoxyController.$$delegatedProperties[2]);
    }

    public final String getSelectedItem() {
        return (String) this.selectedItem$delegate.getValue(this, ProfilePhotoColorEpoxyController.$$delegatedProperties[0]);
    }

    public final void setCallbacks(final Function1<? super String, Unit> callbacks) {
        this.callbacks$delegate.setValue(this, ProfilePhotoColorEpoxyController.$$delegatedProperties[1], callbacks);
    }

    public final void setColors(final List<String> list) {
        this.colors$delegate.setValue(this, ProfilePhotoColorEpoxyController.$$delegatedProperties[2], list);
    }

    public final void setSelectedItem(final String s) {
        this.selectedItem$delegate.setValue(this, ProfilePhotoColorEpoxyController.$$delegatedProperties[0], s);
    }
}
