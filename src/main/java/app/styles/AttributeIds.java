/*
 * Holds mutable static int values and int arrays shared across the app. Nothing is final, so any
 * code can reassign them, and the three fields without initializers start at 0.
 */
package app.styles;

public abstract class AttributeIds {

    public static int bitmapMode;
    public static int modeSingle = 1;
    public static int modeDouble = 2;
    public static int modeTriple = 3;
    public static int modeQuad = 4;
    public static int modeQuint = 5;
    public static int counter;
    public static int modeFirst = 1;
    public static int limit;
    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeThree = 3;
    /**
     * baseAttributes and frameAttributes hold the same six values in the same order, and
     * 0x01010199 also appears in colorAttributes, sizeAttributes and tintAttributes. The arrays
     * are separate objects, so changing an element in one does not change the others.
     */
    public static int[] baseAttributes = { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d };
    public static int[] colorAttributes = { 0x010100d0, 0x01010199 };
    public static int[] sizeAttributes = { 0x01010199, 0x01010449, 0x0101044a, 0x0101044b };
    public static int[] layoutAttributes = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f02002b, 0x7f0200c3 };
    public static int[] paddingAttributes = { 0x7f0200a1, 0x7f0200a2, 0x7f0200a3, 0x7f0200a4, 0x7f0200a5, 0x7f0200a6, 0x7f0200a7, 0x7f0200a8 };
    public static int[] marginAttributes = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f02009f, 0x7f0200a9, 0x7f0200aa, 0x7f0200ab, 0x7f02017c };
    public static int[] textAttributes = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
    public static int[] iconAttributes = { 0x010101a5, 0x01010514 };
    public static int[] frameAttributes = { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d };
    public static int[] tintAttributes = { 0x01010199 };
}
