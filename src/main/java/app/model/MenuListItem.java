/*
 * Holds a menu entry's label, hint and position; with no constructor, these stay null or zero
 * until assigned directly.
 */
package app.model;

public class MenuListItem {
    public String hint;

    public int position;

    public String label;

    public String getHint() {
        return this.hint;
    }

    public int getPosition() {
        return this.position;
    }

    public String getLabel() {
        return this.label;
    }
}
