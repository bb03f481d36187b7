/*
 * Holds one directed polygon side as two public vertex indices, set by the constructor and read
 * directly.
 */
package CalleTix;

/**
 * RoffPolygonEdge is one edge of a polygon, running from the vertex at
 * startIndex to the vertex at endIndex, in the order it is given.
 */

public class RoffPolygonEdge {

    public int startIndex;
    public int endIndex;

    public RoffPolygonEdge(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

}
