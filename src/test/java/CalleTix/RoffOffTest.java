/*
 * Exercises RoffOff on a text OFF cube, read through a BufferedReader over a string, and checks
 * the counts, bounds and unique edges it computes. Writing a model and reading that output back
 * must give the same text again, so the written form is stable under a round trip. A missing
 * header or zero counts make read return false. Input that ends early also makes read fail, and
 * the failed read clears what an earlier read left in the model.
 */
package CalleTix;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class RoffOffTest {

    /** A cube of side 2 around the origin, its faces wound the same way. */
    public static final String CUBE = "OFF\n8 6 24\n"
        + "-1 -1 -1\n1 -1 -1\n1 1 -1\n-1 1 -1\n-1 -1 1\n1 -1 1\n1 1 1\n-1 1 1\n"
        + "4 0 3 2 1\n4 4 5 6 7\n4 0 1 5 4\n4 3 7 6 2\n4 0 4 7 3\n4 1 2 6 5\n";

    static boolean read(RoffOff off, String text) {
        return off.read(new BufferedReader(new StringReader(text)));
    }

    @Test
    public void readsCountsBoundsAndUniqueEdges() {
        RoffOff off = new RoffOff();
        assertTrue(read(off, CUBE));
        assertEquals(8, off.numVertices);
        assertEquals(6, off.numPolygons);
        assertEquals(24, off.numEdges);
        // Each of the 24 face sides is shared by two faces wound in opposite directions, so
        // merging each side with its reverse leaves 12.
        assertEquals(12, off.numUniqueEdges);
        assertEquals(4, off.largestPolygonSize);
        assertTrue(off.validUniqueCount);
        assertEquals(-1, off.minX, 0); assertEquals(1, off.maxX, 0);
        assertEquals(-1, off.minY, 0); assertEquals(1, off.maxY, 0);
        assertEquals(-1, off.minZ, 0); assertEquals(1, off.maxZ, 0);
        // Edge 2 is the third side of face "0 3 2 1": from 2 to 1.
        assertEquals(2, off.getPointIndex(4));
        assertEquals(1, off.getPointIndex(5));
        assertSame(off.Vertices[1], off.getPoint(5));
    }

    @Test
    public void writeThenReadGivesTheSameModel() {
        RoffOff off = new RoffOff();
        read(off, CUBE);
        StringWriter first = new StringWriter();
        // The writer flushes on each line, so the StringWriter holds the full text once write
        // returns.
        assertTrue(off.write(new PrintWriter(first, true)));

        RoffOff copy = new RoffOff();
        assertTrue(read(copy, first.toString()));
        StringWriter second = new StringWriter();
        copy.write(new PrintWriter(second, true));
        assertEquals(first.toString(), second.toString());
        assertEquals(12, copy.numUniqueEdges);
    }

    @Test
    public void readRejectsBadInput() {
        // Dropping the first four characters removes the OFF header line.
        assertFalse(read(new RoffOff(), CUBE.substring(4)));
        assertFalse(read(new RoffOff(), "OFF\n0 0 0\n"));

        // Input cut short throws inside read, which then empties a model read before.
        RoffOff off = new RoffOff();
        read(off, CUBE);
        assertFalse(read(off, CUBE.substring(0, 40)));
        assertNull(off.Vertices);
        assertNull(off.polygons);
        assertNull(off.edges);
        assertEquals(0, off.numVertices);
        assertEquals(0, off.numUniqueEdges);
        assertEquals(0, off.maxX, 0);
    }

    @Test
    public void largeModelKeepsEveryFaceSide() {
        // Ten thousand vertices on the x axis but only two triangles, which share the side between
        // vertices 1 and 2.
        StringBuilder text = new StringBuilder("OFF\n10000 2 6\n");
        for (int i = 0; i < 10000; i++) text.append(i).append(" 0 0\n");
        text.append("3 0 1 2\n3 2 1 3\n");

        RoffOff off = new RoffOff();
        assertTrue(read(off, text.toString()));
        assertFalse(off.validUniqueCount);
        // The side 1-2 shared by both faces is not merged.
        assertEquals(6, off.numUniqueEdges);
    }
}
