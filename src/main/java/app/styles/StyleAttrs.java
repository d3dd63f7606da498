/*
 * Holds two constant int arrays of styleable attribute ids as public static fields shared by any
 * code that reads them.
 */
package app.styles;

public abstract class StyleAttrs {

    /**
     * Styleable attribute id arrays.
     */
    public static final int[] ATTRS_FIRST = new int[] {
            2130903587,
            2130903934,
    };
    public static final int[] ATTRS_SECOND = new int[] {
            16842931,
            2130903597,
            2130903598,
            2130903599,
            2130903644,
            2130903653,
            2130903654,
    };
}
