/*
 * An Epoxy model that carries one photo size, whether it is selected, and an optional click
 * listener, and binds them onto a RatioItemView.
 */
package ixvelio.app.remove.screen.profilephoto;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.Objects;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.ProfilePhotoConfig;

/** The Epoxy model of a {@link RatioItemView}. */
public class RatioItemModel extends EpoxyModel<RatioItemView> {
    private ProfilePhotoConfig.ProfilePhotoRatio ratio;
    private boolean itemSelected;
    private WrappedEpoxyModelClickListener<RatioItemModel, RatioItemView> clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_profile_ratio;
    }

    public void setRatio(ProfilePhotoConfig.ProfilePhotoRatio ratio) {
        // onMutation lets Epoxy reject a change to a model that is already added to a controller.
        onMutation();
        this.ratio = ratio;
    }

    public void setItemSelected(boolean itemSelected) {
        onMutation();
        this.itemSelected = itemSelected;
    }

    public void setClickListener(OnModelClickListener<RatioItemModel, RatioItemView> listener) {
        onMutation();
        // A null listener clears clicks; otherwise the listener is wrapped so clicks reach it
        // together with this model and its bound view.
        this.clickListener = listener == null ? null : new WrappedEpoxyModelClickListener<>(listener);
    }

    @Override
    public void bind(RatioItemView view) {
        view.setRatio(ratio);
        view.setItemSelected(itemSelected);
        view.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(RatioItemView view) {
        // The listener is removed so a recycled view does not keep sending clicks for this model.
        view.setOnClickListener(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RatioItemModel) || !super.equals(o)) {
            return false;
        }
        RatioItemModel other = (RatioItemModel) o;
        // Listeners are compared only by whether one is present, so a new listener instance on its
        // own does not make Epoxy rebind the view.
        return itemSelected == other.itemSelected && Objects.equals(ratio, other.ratio)
                && (clickListener == null) == (other.clickListener == null);
    }

    @Override
    public int hashCode() {
        // The hash uses the same presence flag, which keeps it consistent with equals.
        return Objects.hash(super.hashCode(), ratio, itemSelected, clickListener != null);
    }
}
