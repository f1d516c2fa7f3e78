/*
 * Holds an immutable snapshot of the object-removal screen: the detected objects, the ids
 * suggested for removal, whether the suggestion message should show, and whether anything has been
 * removed. Chained constructors fill in defaults, and equals compares all four fields.
 */
package app.remove.editor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.network.model.DetectObjectModel;

public final class RemoveObjectUiModel {
    public final List<DetectObjectModel> detectedObjects;
    public final List<String> suggestedObjectIds;
    public final boolean shouldShowSuggestionMessage;
    /** True once an erase has removed something. */
    public final boolean hasRemovedObjects;

    /**
     * Delegates to the int form, which ignores its argument.
     */
    public RemoveObjectUiModel() {
        this(0);
    }

    /**
     * The argument is never read. This gives no detected objects (null, not an empty list), an
     * empty suggestion list, a hidden message and hasRemovedObjects false.
     */
    public RemoveObjectUiModel(int n) {
        this(null, CollectionsKt.<String>emptyList(), false);
    }

    /**
     * The three-argument form sets hasRemovedObjects to false.
     */
    public RemoveObjectUiModel(List<DetectObjectModel> list, List<String> list2, boolean bl) {
        this(list, list2, bl, false);
    }

    public RemoveObjectUiModel(List<DetectObjectModel> list, List<String> list2, boolean bl, boolean removed) {
        this.detectedObjects = list;
        this.suggestedObjectIds = list2;
        this.shouldShowSuggestionMessage = bl;
        this.hasRemovedObjects = removed;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RemoveObjectUiModel)) {
            return false;
        }
        RemoveObjectUiModel other = (RemoveObjectUiModel)object;
        // Intrinsics.areEqual treats two nulls as equal, so two snapshots with no detection
        // results can still match.
        if (!Intrinsics.areEqual(this.detectedObjects, other.detectedObjects)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.suggestedObjectIds, other.suggestedObjectIds)) {
            return false;
        }
        if (this.hasRemovedObjects != other.hasRemovedObjects) {
            return false;
        }
        return this.shouldShowSuggestionMessage == other.shouldShowSuggestionMessage;
    }

    public final int hashCode() {
        // detectedObjects may be null and then counts as 0, but suggestedObjectIds is hashed
        // directly, so it must not be null.
        int n2 = this.detectedObjects == null ? 0 : this.detectedObjects.hashCode();
        int n3 = this.suggestedObjectIds.hashCode();
        int n4 = this.shouldShowSuggestionMessage ? 1 : 0;
        return (n2 * 31 + n3) * 31 + n4;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("RemoveObjectUiModel(detectedObjects=");
        stringBuilder.append(this.detectedObjects);
        stringBuilder.append(", suggestedObjectIds=");
        stringBuilder.append(this.suggestedObjectIds);
        stringBuilder.append(", shouldShowSuggestionMessage=");
        stringBuilder.append(this.shouldShowSuggestionMessage);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
