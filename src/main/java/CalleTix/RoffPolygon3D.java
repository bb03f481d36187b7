package CalleTix;

import java.util.StringTokenizer;

/**
 * RoffPolygon3D is an abstraction of a 3D polygon face. It holds an array
 * of vertex indices, an array of edge indices (for roffOff models),
 * and other abstract information about a polygon or facet, such as centroid
 * and surface normal (vector).
 */

public class RoffPolygon3D {

    // Vertex list
    int vertexIndices[];

    // Metadata
    RoffVector normal;
    RoffVector centroid;
    int edgeIndices[];

    public RoffPolygon3D() { }

    /**
     * Parses "n i0 ... in-1"; any tokens after the n indices, such as colour values, are ignored.
     * Edge indices stay 0 until RoffOff.BuildEdges sets them.
     */
    public RoffPolygon3D(String faceLine) {
        StringTokenizer strTok = new StringTokenizer(faceLine);

        int numEdges = Integer.parseInt(strTok.nextToken());
        this.vertexIndices = new int[numEdges];
        this.edgeIndices = new int[numEdges];
        for (int i=0;i<numEdges;i++) {
            this.vertexIndices[i]=Integer.parseInt(strTok.nextToken());
        }

        centroid = new RoffVector();
    }

    public int getNumEdges() {
        return vertexIndices.length;
    }

    public RoffPolygonEdge getEdge(int edgeIndex ) {
        int nextIndex=edgeIndex+1;
        // The last side wraps back to the first corner: for face 5 7 9, side 2 is (9,5).
        if(edgeIndex==vertexIndices.length-1) nextIndex=0;
        return new RoffPolygonEdge(vertexIndices[edgeIndex],vertexIndices[nextIndex]);
    }

    public int getVertex(int vertIndex) {
        return vertexIndices[vertIndex];
    }

    public int getEdgeIndex(int polyIndex) {
        return edgeIndices[polyIndex];
    }

    public void setEdgeIndex(int polyIndex, int edgeIndex) {
        edgeIndices[polyIndex]=edgeIndex;
    }

    public boolean isEdgeReversed(int polyIndex) {

        // Means that vertexIndices[polyIndex] != RoffOff edges[edgeIndices[polyIndex]].startIndex

        return ( !(getEdge(polyIndex).startIndex == vertexIndices[polyIndex]) );

    }

    /**
     * Copies into the owned centroid, and getCentroid returns a copy, so callers never share this
     * object.
     */
    public void setCentroid(RoffVector centroid) {
        this.centroid.x=centroid.x;
        this.centroid.y=centroid.y;
        this.centroid.z=centroid.z;
    }

    public RoffVector getCentroid() {
        return new RoffVector(centroid.x,centroid.y,centroid.z);
    }

    public String toString() {
        String outStr=String.valueOf(vertexIndices.length);
        for (int i=0;i<vertexIndices.length;i++) {
            outStr+=(" "+vertexIndices[i]);
        }

        return outStr;
    }

}
