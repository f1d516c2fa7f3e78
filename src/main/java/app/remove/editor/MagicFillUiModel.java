/*
 * Holds an immutable snapshot of the Magic Fill controls as four flags: whether the feature is
 * available, whether its tooltip and feedback prompt should show, and whether the user is limited.
 * A copy helper builds a changed snapshot, keeping any field whose bit is set in a mask. Equality
 * and hashing use all four flags, so two snapshots with the same flags count as equal.
 */
package app.remove.editor;

public final class MagicFillUiModel {
    public final boolean isAvailable;
    public final boolean shouldShowFeedback;
    public final boolean shouldShowTooltip;
    public final boolean isLimited;

    /**
     * The no-argument form starts with every flag false.
     */
    public MagicFillUiModel() {
        this(false, false, false, false);
    }

    /**
     * The argument order is isAvailable, shouldShowTooltip, isLimited, shouldShowFeedback, which
     * is not the order the fields are declared in, so callers must follow this order.
     */
    public MagicFillUiModel(boolean bl, boolean bl2, boolean bl3, boolean bl4) {
        this.isAvailable = bl;
        this.shouldShowTooltip = bl2;
        this.isLimited = bl3;
        this.shouldShowFeedback = bl4;
    }

    /**
     * Each set bit in n keeps the existing field and ignores the matching argument: 1 keeps
     * isAvailable, 2 keeps shouldShowTooltip, 4 keeps isLimited and 8 keeps shouldShowFeedback.
     * For example, n = 14 keeps the last three and takes only the new availability from bl.
     */
    public static MagicFillUiModel copy$default(MagicFillUiModel magicFillUiModel, boolean bl, boolean bl2, boolean bl3, boolean bl4, int n) {
        boolean bl5 = bl;
        if ((n & 1) != 0) {
            bl5 = magicFillUiModel.isAvailable;
        }
        boolean bl6 = bl2;
        if ((n & 2) != 0) {
            bl6 = magicFillUiModel.shouldShowTooltip;
        }
        bl2 = bl3;
        if ((n & 4) != 0) {
            bl2 = magicFillUiModel.isLimited;
        }
        bl = bl4;
        if ((n & 8) != 0) {
            bl = magicFillUiModel.shouldShowFeedback;
        }
        return new MagicFillUiModel(bl5, bl6, bl2, bl);
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MagicFillUiModel)) {
            return false;
        }
        MagicFillUiModel other = (MagicFillUiModel)object;
        if (this.isAvailable != other.isAvailable) {
            return false;
        }
        if (this.shouldShowTooltip != other.shouldShowTooltip) {
            return false;
        }
        if (this.isLimited != other.isLimited) {
            return false;
        }
        return this.shouldShowFeedback == other.shouldShowFeedback;
    }

    public final int hashCode() {
        int n = this.isAvailable ? 1 : 0;
        int n2 = this.shouldShowTooltip ? 1 : 0;
        int n3 = this.isLimited ? 1 : 0;
        int n4 = this.shouldShowFeedback ? 1 : 0;
        // Each flag counts as 1 or 0 and is folded in with 31. With all four true the result is
        // ((1*31+1)*31+1)*31+1 = 30784, and with all false it is 0.
        return ((n * 31 + n2) * 31 + n3) * 31 + n4;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("MagicFillUiModel(isAvailable=");
        stringBuilder.append(this.isAvailable);
        stringBuilder.append(", shouldShowTooltip=");
        stringBuilder.append(this.shouldShowTooltip);
        stringBuilder.append(", isLimited=");
        stringBuilder.append(this.isLimited);
        stringBuilder.append(", shouldShowFeedback=");
        stringBuilder.append(this.shouldShowFeedback);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
