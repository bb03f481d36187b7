/*
 * Checks RoffVector's cross product, normalization and axis rotation against known results,
 * comparing each component within 1e-9.
 */
package CalleTix;

import static org.junit.Assert.*;

import org.junit.Test;

public class RoffVectorTest {

    static void assertVector(double x, double y, double z, RoffVector v) {
        assertEquals(x, v.x, 1e-9);
        assertEquals(y, v.y, 1e-9);
        assertEquals(z, v.z, 1e-9);
    }

    @Test
    public void crossDependsOnOrder() {
        RoffVector x = new RoffVector(1, 0, 0), y = new RoffVector(0, 1, 0);
        assertVector(0, 0, 1, x.cross(y));
        // Swapping the operands flips the sign: x cross y is z, while y cross x is -z.
        assertVector(0, 0, -1, y.cross(x));
    }

    @Test
    public void normalizeScalesToUnitLength() {
        RoffVector v = new RoffVector(3, 0, 4);
        v.normalize();
        // The length of (3, 0, 4) is 5, so each component is divided by 5.
        assertVector(0.6, 0, 0.8, v);
    }

    @Test
    public void rotateFollowsTheRightHandRule() {
        RoffVector z = new RoffVector(0, 0, 1);
        // Axis on the z line: world coordinates are the local frame.
        assertVector(0, 1, 0, new RoffVector(1, 0, 0).rotate(z, 90));
        assertVector(-1, 0, 0, new RoffVector(0, 1, 0).rotate(z, 90));
        // (1, 1, 0) has length sqrt 2 and lies 45 degrees from x; turning it 45 degrees puts it on
        // the y axis with its length kept.
        assertVector(0, Math.sqrt(2), 0, new RoffVector(1, 1, 0).rotate(z, 45));
        // Any other axis goes through the frame built around it.
        assertVector(0, 0, 1, new RoffVector(0, 1, 0).rotate(new RoffVector(1, 0, 0), 90));
        assertVector(1, 0, 0, z.rotate(new RoffVector(0, 1, 0), 90));
        // A vector along the axis is left as it is.
        assertVector(0, 0, 2, new RoffVector(0, 0, 2).rotate(z, 30));
    }
}
