// An item of the remove-background crop ratio menu.
package ixvelio.app.remove.screen.removebg.crop;

public class RatioItem {
    public final String name;

    public RatioItem(String name) {
        this.name = name;
    }
}
