/*
 * Checks that RoffPolygon3D parses an OFF face line into a closed ring of sides, and that
 * RoffEdgeBuilder hands out one shared index for an edge and its reverse.
 */
package CalleTix;

import static org.junit.Assert.*;

import org.junit.Test;

public class RoffPolygon3DTest {

    @Test
    public void parsesFaceLineAndWrapsLastSide() {
        RoffPolygon3D face = new RoffPolygon3D("3 5 7 9 1.0 0.5 0.5");
        assertEquals(3, face.getNumEdges());
        // Only the count and the three vertex indices survive; the trailing numbers are dropped
        // from the text.
        assertEquals("3 5 7 9", face.toString());
        assertEquals(5, face.getEdge(0).startIndex);
        assertEquals(7, face.getEdge(0).endIndex);
        assertEquals(9, face.getEdge(2).startIndex);
        assertEquals(5, face.getEdge(2).endIndex);
    }

    @Test
    public void edgeBuilderGivesAnEdgeAndItsReverseOneIndex() {
        RoffEdgeBuilder builder = new RoffEdgeBuilder(4, 5);
        assertEquals(0, builder.addEdge(1, 3));
        assertEquals(1, builder.addEdge(1, 2));
        // The side 3-1 is the reverse of 1-3, so it gets index 0 again.
        assertEquals(0, builder.addEdge(3, 1));
        // A side from a vertex to itself is always appended.
        assertEquals(2, builder.addEdge(2, 2));
        assertEquals(3, builder.addEdge(2, 2));
        assertEquals(4, builder.getNumEdges());
        assertEquals(1, builder.getEdge(0).startIndex);
        assertEquals(3, builder.getEdge(0).endIndex);
    }
}
