package app.model;

import app.util.QrCodec;

import java.util.TreeMap;

/**
 * A named node in a tree of values. Besides its value and children, a node keeps
 * the length of its value and that length as a zero-padded string.
 */
public class TreeNode {

    public String name;

    public int length;

    public TreeMap<String, TreeNode> children;

    public String value;

    public String paddedLength;

    public boolean enabled;

    /**
     * Name stays null here, and children stay null until setChildren is called.
     */
    public TreeNode() {
        this.enabled = true;
    }

    public TreeNode(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public TreeNode(String name) {
        // Default enabled to true
        this(name, true);
    }

    public String getName() {
        return this.name;
    }

    public TreeMap<String, TreeNode> getChildren() {
        return this.children;
    }

    /**
     * A null or whitespace-only value counts as 0. Any other value counts every character, spaces
     * included, so " ab" gives 3.
     */
    public int measureLength() {
        this.length = 0;
        if (this.value != null && !"".equals(this.value.trim())) {
            this.length = this.value.length();
        }
        return this.length;
    }


    /**
     * Used when serializing the value to a form ready to be incorporated into a string
     * @return The zero-padded length of the value for this Tree node.
     */
    public String getPaddedLength() {
        // The result is cached until setValue clears it; setLength and setPaddedLength leave the
        // cache alone. Padding sets only a minimum width: with two digits, 5 gives "05" and 123
        // stays "123".
        if (this.paddedLength == null) {
            this.paddedLength = String.format("%0" + QrCodec.lengthDigits + "d", this.measureLength());
        }
        return this.paddedLength;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setChildren(TreeMap<String, TreeNode> children) {
        this.children = children;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPaddedLength(String length) {
        this.paddedLength = length;
    }

    public void setValue(String value) {
        this.value = value;
        this.paddedLength = null;
    }
}
