package widgets;

/**
 * Stand-in for the picker page holder whose page asks for compression (library internal).
 */
public class PageHolder {
    public final Object page;

    public PageHolder(Object page) {
        this.page = page;
    }
}
