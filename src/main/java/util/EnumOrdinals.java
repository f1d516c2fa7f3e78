package util;

import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel;

/** The branch numbers of a {@code when} over an enum: 1 for the first branch's value, 2 for the second's. */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int ordinal(ProfilePhotoViewModel.ResultType type) {
        switch (type) {
            case SAVE:
                return 1;
            case SHARE:
                return 2;
            default:
                return -1;
        }
    }
}
