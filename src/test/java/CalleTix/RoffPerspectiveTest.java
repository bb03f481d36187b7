/*
 * Drives RoffPerspective from a camera at (0, 0, 10) aimed at the origin, built afresh before each
 * test. The tests check the screen mapping, zoom, angle clamping, panning, orbiting and the round
 * trip through eye space, all through the accessors.
 */
package CalleTix;

import static org.junit.Assert.*;
import static CalleTix.RoffVectorTest.assertVector;

import org.junit.Before;
import org.junit.Test;

public class RoffPerspectiveTest {

    RoffPerspective camera;

    @Before
    public void lookDownZ() {
        camera = new RoffPerspective();
        camera.setFrom(new RoffVector(0, 0, 10));
        camera.setAt(new RoffVector(0, 0, 0));
    }

    @Test
    public void pointLookedAtLandsInTheCentre() {
        // Screen coordinates run from 0 to 1 with the target at 0.5, and the third component is
        // the depth along the view, here 10.
        assertVector(0.5, 0.5, 10, camera.WorldTo2D(new RoffVector(0, 0, 0)));
        // At 90 degrees, x/z = 1 is the right edge of the view.
        assertVector(1.0, 0.5, 10, camera.WorldTo2D(new RoffVector(10, 0, 0)));
    }

    @Test
    public void zoomHalvesDistanceAndStopsCloseToTarget() {
        camera.zoom(50);
        // Halving the distance of 10 to the target leaves the eye at z = 5; at a distance of 0.05
        // the same zoom leaves it where it is.
        assertVector(0, 0, 5, camera.getFrom());

        camera.setFrom(new RoffVector(0, 0, 0.05));
        camera.zoom(50);
        assertVector(0, 0, 0.05, camera.getFrom());
    }

    @Test
    public void setAngleClamps() {
        camera.setAngle(200);
        assertEquals(180, camera.getAngle(), 0);
        camera.setAngle(0.1);
        assertEquals(0.5, camera.getAngle(), 0);
    }

    @Test
    public void translateKeepsViewDirection() {
        camera.translate(0.1, 0.2);
        RoffVector view = camera.getAt().sub(camera.getFrom());
        // Panning moves the eye and the target together, so their difference stays (0, 0, -10)
        // while the target leaves the origin.
        assertVector(0, 0, -10, view);
        assertNotEquals(0, camera.getAt().getLength(), 1e-9);
    }

    @Test
    public void rotateKeepsUpSquareToLineOfSight() {
        camera.setFrom(new RoffVector(1, 0, 0));
        camera.rotate(30, 20);
        RoffVector view = camera.getAt().sub(camera.getFrom());
        assertEquals(1, view.getLength(), 1e-9);
        assertEquals(0, view.dot(camera.getUp()), 1e-9);
        assertEquals(1, camera.getUp().getLength(), 1e-9);
    }

    @Test
    public void eyeToWorldUndoesWorldToEyeButNotTheShift() {
        RoffVector point = new RoffVector(1, 2, 3);
        RoffVector eye = camera.WorldToEye(point);
        // The eye depth is 10 - 3 = 7, and mapping back gives -7 in z, so the camera position is
        // not added back.
        assertVector(1, 2, 7, eye);
        assertVector(1, 2, -7, camera.EyeToWorld(eye));
    }
}
