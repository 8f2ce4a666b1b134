/*
 * Receives path drawing calls: points with three coordinates, moves and straight lines.
 */
package o;

public interface PathSink {
    void addPoint(float x, float y, float z);

    void moveTo(float x, float y);

    void lineTo(float x, float y);
}
