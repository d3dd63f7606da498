/*
 * Holds five constant int arrays, named by letter, with no logic of their own; they are reached
 * only through static access.
 */
package app.ui.styles;

public abstract class StyleableAttrIds {

    /**
     * attrIdsA and attrIdsE both begin with the same value, so editing one id may call for
     * matching the other.
     */
    public static final int[] attrIdsA = new int[]{
            16843173, 16843551, 16844359, 2130903091, 2130903588};

    public static final int[] attrIdsB = new int[]{
            2130903488, 2130903489, 2130903490, 2130903491, 2130903492,
            2130903493, 2130903494, 2130903495};

    public static final int[] attrIdsC = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903486, 2130903496,
            2130903497, 2130903498, 2130904111};

    public static final int[] attrIdsD = new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};

    public static final int[] attrIdsE = new int[]{
            16843173, 16844052};
}
