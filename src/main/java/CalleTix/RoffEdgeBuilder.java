package CalleTix;

/**
 * RoffEdgeBuilder is a helper class which Roff models use after
 * reading a model to build unique edges.
 */

public class RoffEdgeBuilder {

    public static final int MAX_POINT_SIZE = 10000;

    boolean buildUnique;
    int numEdges;
    int mSize;

    // UpTriMatrix vars: only used if buildUnique

    int edgeMatrix[][];

    // Vars used in all cases

    int edgeStart[];
    int edgeEnd[];

    /**
     * maxEdges must be at least the number of addEdge calls, because every call may append a new
     * edge.
     */
    public RoffEdgeBuilder(int numVertices,int maxEdges) {

        // This instance will be used to build a unique list of polygon edges
        // for Roff polygon models with fewer than 10,000 points.
        // The lookup matrix needs O(numVertices^2) memory, so larger
        // models are not made unique.

        edgeStart = new int[maxEdges];
        edgeEnd = new int[maxEdges];
        numEdges = 0;

        if (numVertices < MAX_POINT_SIZE) {
            buildUnique = true;

            mSize = numVertices - 1;
            edgeMatrix = new int[mSize][];
            for (int i=0;i<mSize;i++) {
                edgeMatrix[i]=new int[mSize-i];
                for (int j=0;j<(mSize-i);j++) edgeMatrix[i][j]=-1;
            }

        }
        else {
            mSize = 0;
            edgeMatrix = null;
            buildUnique = false;
        }

    }

    public boolean isUnique() {
        return buildUnique;
    }

    public int getNumEdges() {
        return numEdges;
    }

    public int addEdge(int start, int end) {

        // Return value = index of edge in final edge table.

        int returnValue=numEdges;

        // The matrix is upper triangular, so index it by the lower and
        // higher vertex; an edge and its reverse share one entry.
        int row, col;
        row = Math.min(start, end);
        // The row is the lower vertex and the column counts down from the last vertex, so both
        // directions share one cell. With 4 vertices (mSize 3), edges (1,3) and (3,1) both map to
        // row 1, column 0.
        col = mSize - Math.max(start, end);

        // An edge with start == end would index past the end of its row, so it is always appended.
        // So is every edge when the builder is not unique.
        if (buildUnique && start!=end) {

            if (edgeMatrix[row][col]<0) {
                edgeMatrix[row][col]=numEdges;
                edgeStart[numEdges]=start;
                edgeEnd[numEdges]=end;
                returnValue=numEdges;
                numEdges++;
            }
            else {
                returnValue = edgeMatrix[row][col];
            }

        }
        else {
            edgeStart[numEdges]=start;
            edgeEnd[numEdges]=end;
            returnValue=numEdges;
            numEdges++;
        }

        return returnValue;

    }

    /** returns edge in final edge table at index */
    public RoffPolygonEdge getEdge(int index) {
        return new RoffPolygonEdge(edgeStart[index],edgeEnd[index]);
    }

}
