/*
 * Three horizontal placements, declared in the ordinal order Left, Middle, Right.
 */
package unnamed;

public enum HorizontalAlignment  {
    Left, Middle, Right;
}
