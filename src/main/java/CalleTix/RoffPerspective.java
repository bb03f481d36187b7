package CalleTix;

/**
 * RoffPerspective transforms 3d vectors into perspective, and back.
 */

public class RoffPerspective {

    private RoffVector fromPoint;
    private RoffVector atPoint;
    private RoffVector upVector = new RoffVector(0,1,0);
    private double viewAngle;
    private double factor2D;

    // Rows of the world-to-eye rotation, cached by updateTransformation()
    // so points can be transformed without rebuilding the basis each time.

    private RoffVector aRow;
    private RoffVector bRow;
    private RoffVector cRow;

    public RoffPerspective() {
        atPoint = new RoffVector(0,0,0);
        fromPoint = new RoffVector(1,1,1);
        viewAngle=90;
        // The angle is in degrees, and dividing by 360 gives half of it in radians. At 90 degrees
        // factor2D is 0.5, so a point with x/z = 1 lands at 1.0, the edge of the view.
        factor2D=1/(2*Math.tan(viewAngle*Math.PI/360));
        updateTransformation();
    }

    public void setFrom(RoffVector from) {
        this.fromPoint.x = from.x;
        this.fromPoint.y = from.y;
        this.fromPoint.z = from.z;
        updateTransformation();
    }

    public void setAt(RoffVector at) {
        this.atPoint.x = at.x;
        this.atPoint.y = at.y;
        this.atPoint.z = at.z;
        updateTransformation();
    }

    public void setUp(RoffVector up) {
        // Keeps the caller's vector itself rather than a copy, unlike setFrom and setAt.
        this.upVector = up;
        updateTransformation();
    }

    public RoffVector getFrom() {
        return new RoffVector(fromPoint.x, fromPoint.y, fromPoint.z);
    }

    public RoffVector getAt() {
        return new RoffVector(atPoint.x, atPoint.y, atPoint.z);
    }

    public RoffVector getUp() {
        return new RoffVector(upVector.x, upVector.y, upVector.z);
    }

    public double getAngle() {
        return viewAngle;
    }

    public void setAngle(double viewAngle) {

        this.viewAngle=viewAngle;

        // Clamped to [0.5, 180]. The basis rows do not depend on the angle, so no transform update
        // is needed.
        if (this.viewAngle > 180.0) this.viewAngle=180;
        else if (this.viewAngle < 0.5) this.viewAngle=0.5;

        this.factor2D=1/(2*Math.tan(this.viewAngle*Math.PI/360));
    }

    public void zoom(double percentZoom) {

        // Below 100 moves the camera toward atPoint and above 100 moves it away; at distance 10, a
        // zoom of 50 gives 5. Steps are refused below 0.1 or beyond 5000 units.
        double ratio = percentZoom / 100.0;
        boolean doTransform=false;

        RoffVector viewVector = atPoint.sub(fromPoint);
        if (percentZoom < 100.0) {
            // zoomed in
            if (viewVector.getLength()>0.1) doTransform=true;
        }
        else {
            // zoomed out
            if (viewVector.getLength()<5000.0) doTransform=true;
        }

        if (doTransform) {
            fromPoint = ((fromPoint.sub(atPoint)).scalarMultiply(ratio)).add(atPoint);
        }
        updateTransformation();
     }


    public void translate(double dx, double dy) {
        RoffVector viewVector = atPoint.sub(fromPoint);
        RoffVector aTemp = upVector.cross(viewVector);
        RoffVector bTemp = viewVector.cross(aTemp);

        // The axes are not normalized, so the shift grows with view distance. Moving both points
        // keeps the view direction unchanged.
        RoffVector shift = aTemp.scalarMultiply(dx);
        shift = shift.add(bTemp.scalarMultiply(dy));

        atPoint = atPoint.add(shift);
        fromPoint = fromPoint.add(shift);

        updateTransformation();
    }

    public void rotate(double thetaY, double thetaX) {

        // Rotation is about atPoint. Both axes are taken before either rotation, and upVector
        // turns with the camera.
        fromPoint = fromPoint.sub(atPoint);
        RoffVector rotationAxisY = fromPoint.cross(upVector);
        RoffVector rotationAxisX = rotationAxisY.cross(fromPoint);

        if(thetaY != 0) {
            fromPoint = fromPoint.rotate(rotationAxisY, thetaY);
            upVector = upVector.rotate(rotationAxisY, thetaY);
        }

        if(thetaX != 0) {
            fromPoint = fromPoint.rotate(rotationAxisX, thetaX);
            upVector = upVector.rotate(rotationAxisX, thetaX);
        }

        fromPoint = fromPoint.add(atPoint);
        updateTransformation();

    }

    /** WorldToEye transforms world coordinates into Cartesian coordinates
        with the origin at the camera, X to the right of the viewer, Y
        over the viewers head, and Z away from the viewer into the scene. */

    public RoffVector WorldToEye(RoffVector worldPoint) {

        RoffVector temp = worldPoint.sub(fromPoint);

        // Return new transformed RoffVector
        return new RoffVector(
            temp.dot( aRow ),
            temp.dot( bRow ),
            temp.dot( cRow ));
    }

    public RoffVector EyeToWorld(RoffVector eyePoint) {
        // Multiplies by the transposed rows, which inverts the rotation because the rows are
        // orthonormal. fromPoint is not added back.
        return new RoffVector(
            eyePoint.x*aRow.x + eyePoint.y*bRow.x + eyePoint.z*cRow.x,
            eyePoint.x*aRow.y + eyePoint.y*bRow.y + eyePoint.z*cRow.y,
            eyePoint.x*aRow.z + eyePoint.y*bRow.z + eyePoint.z*cRow.z
        );
    }

    public RoffVector EyeTo2D(RoffVector eyePoint) {

        return new RoffVector(factor2D*eyePoint.x / eyePoint.z + 0.5,
                              factor2D*eyePoint.y / eyePoint.z + 0.5,
                              0);
    }

    /** WorldTo2D transforms world coordinates into 2D coordinates centered
     *  on 0.5 which can later be expanded to fit the viewport. The z value
     *  holds the eye-space depth.
     */

    public RoffVector WorldTo2D(RoffVector worldPoint) {

        RoffVector temp = worldPoint.sub(fromPoint);
        double EyeZ = temp.dot(cRow);
        return new RoffVector(
            factor2D *temp.dot(aRow) / EyeZ + 0.5,
            factor2D *temp.dot(bRow) / EyeZ + 0.5,
            EyeZ
        );

    }


    /** Recomputes the eye-space basis rows from the current camera parameters. */

    private void updateTransformation() {

        // Called by methods which modify parameters which affect the
        // transformation.

        RoffVector laVector = atPoint.sub(fromPoint); // Line-of-Sight Vector
        // Requires fromPoint != atPoint and an upVector not parallel to the line of sight;
        // otherwise a zero-length vector is divided by its length.
        cRow=laVector.scalarDivide(laVector.getLength());
        RoffVector crossProduct1=laVector.cross(upVector);
        aRow=crossProduct1.scalarDivide(crossProduct1.getLength());
        RoffVector crossProduct2=crossProduct1.cross(laVector);
        bRow=crossProduct2.scalarDivide(crossProduct2.getLength());

    }

}
