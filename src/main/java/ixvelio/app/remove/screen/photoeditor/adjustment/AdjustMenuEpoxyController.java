// The photo editor's adjust menu's controller, with the item click the editor's merged click class calls.
package ixvelio.app.remove.screen.photoeditor.adjustment;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AdjustMenuEpoxyController {
    /** The chosen item; null before the first click. */
    public AdjustMenuItem selectedItem;
    /** Told each click. */
    public Function1<? super AdjustMenuItem, Unit> onItemSelected;

    /** A click on an item chooses it and tells the screen. */
    public static void onItemClicked(AdjustMenuEpoxyController controller, AdjustMenuItem item, View view) {
        controller.selectedItem = item;
        if (controller.onItemSelected != null) {
            controller.onItemSelected.invoke(item);
        }
    }
}
