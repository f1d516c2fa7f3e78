/*
 * Immutable snapshot of the viewer screen: the items, the selected item, and the text, count and
 * flag fields, each set once by the full constructor. The one-list constructor selects the first
 * item (or none) and fills in the defaults, and empty() applies it to an empty list. copy$default
 * builds a new snapshot from an existing one, taking each field either from that state or from its
 * own arguments according to the mask.
 */
package viewer;

import java.util.Collections;
import java.util.List;

/**
 * What the viewer shows: its items and the one selected, with the screen's flags.
 */
public final class ViewerState {
    public final List<ViewerItem> items;
    public final ViewerItem selectedItem;
    public final String title;
    public final String sessionId;
    public final String errorMessage;
    public final boolean isLoading;
    public final boolean isSaving;
    public final int savedCount;
    public final boolean canShare;
    public final boolean canSave;
    public final boolean canDelete;
    public final String message;

    public ViewerState(List<ViewerItem> items, ViewerItem selectedItem, String title, String sessionId,
            String errorMessage, boolean isLoading, boolean isSaving, int savedCount, boolean canShare,
            boolean canSave, boolean canDelete, String message) {
        // The list reference is stored as given, so later changes to the caller's list show
        // through items.
        this.items = items;
        this.selectedItem = selectedItem;
        this.title = title;
        this.sessionId = sessionId;
        this.errorMessage = errorMessage;
        this.isLoading = isLoading;
        this.isSaving = isSaving;
        this.savedCount = savedCount;
        this.canShare = canShare;
        this.canSave = canSave;
        this.canDelete = canDelete;
        this.message = message;
    }

    /**
     * items.isEmpty() is called before anything else, so a null list throws here instead of giving
     * an empty state. An empty list leaves selectedItem null. Sharing and saving start enabled,
     * and deleting starts disabled.
     */
    public ViewerState(List<ViewerItem> items) {
        this(items, items.isEmpty() ? null : items.get(0), null, null, null, false, false, 0, true, true, false, null);
    }

    /**
     * Collections.emptyList() is immutable, so the empty state's items cannot be added to in
     * place.
     */
    public static ViewerState empty() {
        return new ViewerState(Collections.emptyList());
    }

    /**
     * A copy in which each field whose bit (bit 0 = items … bit 11 = message) is set in mask keeps
     * state's value, and each other field takes the value passed.
     */
    @SuppressWarnings("unchecked")
    public static ViewerState copy$default(ViewerState state, List items, ViewerItem selectedItem, String title,
            String sessionId, String errorMessage, boolean isLoading, boolean isSaving, int savedCount,
            boolean canShare, boolean canSave, boolean canDelete, String message, int mask) {
        // Example: mask 3 sets bits 0 and 1, so the copy keeps state's items and selectedItem and
        // takes the other ten fields from the arguments. Mask 0 builds the copy purely from the
        // arguments, and mask 4095 reproduces state.
        return new ViewerState(
                (mask & 1) != 0 ? state.items : items,
                (mask & 2) != 0 ? state.selectedItem : selectedItem,
                (mask & 4) != 0 ? state.title : title,
                (mask & 8) != 0 ? state.sessionId : sessionId,
                (mask & 16) != 0 ? state.errorMessage : errorMessage,
                (mask & 32) != 0 ? state.isLoading : isLoading,
                (mask & 64) != 0 ? state.isSaving : isSaving,
                (mask & 128) != 0 ? state.savedCount : savedCount,
                (mask & 256) != 0 ? state.canShare : canShare,
                (mask & 512) != 0 ? state.canSave : canSave,
                (mask & 1024) != 0 ? state.canDelete : canDelete,
                (mask & 2048) != 0 ? state.message : message);
    }
}
