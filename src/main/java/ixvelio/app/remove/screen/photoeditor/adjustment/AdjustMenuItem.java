// An item of the photo editor's adjust menu.
package ixvelio.app.remove.screen.photoeditor.adjustment;

public class AdjustMenuItem {
    public final String name;

    public AdjustMenuItem(String name) {
        this.name = name;
    }
}
