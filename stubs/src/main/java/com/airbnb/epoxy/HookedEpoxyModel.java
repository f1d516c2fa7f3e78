// Stand-in for Epoxy's model hooks under the names the first commit's hand-written model overrides and
// calls (R8 renamed them): a = GeneratedModel.handlePreBind, b = handlePostBind,
// e = EpoxyModel.bind(view, previouslyBoundModel), j = getSpanSize, u = validateStateHasNotChangedSinceAdded.
package com.airbnb.epoxy;

public abstract class HookedEpoxyModel<T> extends EpoxyModel<T> implements GeneratedModel<T> {

    public abstract void a(T view, int position);

    public abstract void b(int position, T view);

    public void e(EpoxyModel<?> previouslyBoundModel, T view) {
        bind(view);
    }

    public int j(int totalSpanCount) {
        return 1;
    }

    protected final void u(int position, String descriptionOfChange) {
        validateStateHasNotChangedSinceAdded(descriptionOfChange, position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, T objectToBind, int position) {
        a(objectToBind, position);
    }

    @Override
    public final void handlePostBind(T objectToBind, int position) {
        b(position, objectToBind);
    }

    @Override
    public final void bind(T view, EpoxyModel<?> previouslyBoundModel) {
        e(previouslyBoundModel, view);
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return j(totalSpanCount);
    }
}
