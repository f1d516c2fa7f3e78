// An item of the photo editor's crop menu.
package ixvelio.app.remove.screen.photoeditor.crop;

public class CropMenuItem {
    public final String name;

    public CropMenuItem(String name) {
        this.name = name;
    }
}
