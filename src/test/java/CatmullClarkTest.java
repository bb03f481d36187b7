/*
 * Runs CatmullClark.main on the cube written to a temporary file, then reads both files back with
 * RoffOff to check one subdivision step. Points are checked in output order: the 8 moved originals
 * first, then one point per unique edge, then one per face.
 */
import static org.junit.Assert.*;

import CalleTix.RoffOff;
import CalleTix.RoffOffTest;
import CalleTix.RoffVector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CatmullClarkTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static RoffOff read(File file) throws Exception {
        RoffOff off = new RoffOff();
        assertTrue(off.read(new BufferedReader(new FileReader(file))));
        return off;
    }

    static void assertPoint(RoffVector expected, RoffVector actual) {
        assertEquals(0, expected.sub(actual).getLength(), 1e-12);
    }

    @Test
    public void subdividesCubeIntoQuads() throws Exception {
        File in = folder.newFile("cube.off");
        File out = new File(folder.getRoot(), "mycube.off");
        Files.writeString(in.toPath(), RoffOffTest.CUBE);

        CatmullClark.main(new String[] { in.getPath(), out.getPath() });

        // 8 + 12 + 6 = 26 points; each of the 6 quads split into 4 gives 24 faces; and 24 quads
        // have 96 sides.
        assertEquals("26 24 96", Files.readAllLines(out.toPath()).get(1));
        RoffOff cube = read(in), result = read(out);
        for (int v = 0; v < 8; v++) {
            // At a cube corner the face points average to a third of its position and the edge
            // midpoints to two thirds; with three faces meeting there, (1/3 + 2 * 2/3) / 3 = 5/9.
            assertPoint(cube.Vertices[v].scalarMultiply(5.0 / 9), result.Vertices[v]);
        }
        // Edge points follow in the order of the unique edges: edge 2-6 gives (0.75, 0.75, 0).
        for (int e = 0; e < 12; e++) {
            RoffVector mid = cube.getPoint(2 * e).add(cube.getPoint(2 * e + 1)).scalarDivide(2);
            // An edge point averages both endpoints and both adjacent face points; for edge 2-6,
            // (1, 1, -1), (1, 1, 1), (1, 0, 0) and (0, 1, 0) average to three quarters of the
            // midpoint.
            assertPoint(mid.scalarMultiply(0.75), result.Vertices[8 + e]);
        }
        for (int f = 0; f < 6; f++) {
            RoffVector sum = new RoffVector();
            for (int k = 0; k < 4; k++) sum = sum.add(cube.Vertices[cube.polygons[f].getVertex(k)]);
            assertPoint(sum.scalarDivide(4), result.Vertices[20 + f]);
        }
        assertEquals(24, result.numPolygons);
        assertEquals(96, result.numEdges);
        assertEquals(4, result.largestPolygonSize);
        // A closed surface of 24 quads has 48 edges.
        assertEquals(48, result.numUniqueEdges);
    }
}
