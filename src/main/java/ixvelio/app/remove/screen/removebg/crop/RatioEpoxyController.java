// The remove-background crop ratio menu's controller, with the item click the editor's merged click class calls.
package ixvelio.app.remove.screen.removebg.crop;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RatioEpoxyController {
    /** The chosen item; null before the first click. */
    public RatioItem selectedItem;
    /** Told each click. */
    public Function1<? super RatioItem, Unit> onItemSelected;

    /** A click on an item chooses it and tells the screen. */
    public static void onItemClicked(RatioEpoxyController controller, RatioItem item, View view) {
        controller.selectedItem = item;
        if (controller.onItemSelected != null) {
            controller.onItemSelected.invoke(item);
        }
    }
}
