/*
 * Interface mapping an integer position to start, center, limit and end values.
 */
package unnamed;

public interface IntMapper {
    int mapStart(int position);
    int mapCenter(int position);
    int mapLimit(int position);
    int mapEnd(int position);
}
