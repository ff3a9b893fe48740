/*
 * Holds one shared static array of four integer attribute IDs, defined as constants.
 */
package unnamed;

/**
 * AttributeIds类用于管理应用程序中的属性ID
 * 它提供了一个静态数组来存储预定义的属性ID
 */
public abstract class AttributeIds {
    public static final int[] ATTRIBUTE_IDS = new int[]{
            2130968800,
            2130968801,
            2130968802,
            2130968803
    };
}
