/*
 * Reads an OFF text model into a vertex array, a polygon array and a bounding box, then builds an
 * edge table so that each polygon side holds the index of its entry in that table. When the model
 * has fewer vertices than the builder's limit, a side and its reverse share one entry. Otherwise
 * every side gets its own entry. read must succeed before getPoint, getPointIndex or write are
 * used, since all of them index arrays that read fills. write emits the header counts, the
 * vertices and the face lines.
 */
package CalleTix;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/** RoffOff implements an OFF format 3D graphics file. */

public class RoffOff {

    public RoffVector Vertices[]=null;
    public RoffPolygon3D polygons[]=null;
    public RoffPolygonEdge edges[]=null;
    public int numVertices=0;
    public int numPolygons=0;
    /**
     * Sum of every polygon's side count, so a side shared by two faces is counted twice;
     * numUniqueEdges is the length of edges.
     */
    public int numEdges=0;
    public int numUniqueEdges=0;
    public int largestPolygonSize=0;
    public double maxX,minX,maxY,minY,maxZ,minZ;

    private int maxVertsUniqueEdges = RoffEdgeBuilder.MAX_POINT_SIZE;
    /**
     * Set by BuildEdges; false means sides shared between faces got separate entries in edges.
     */
    public boolean validUniqueCount=true;

    public RoffOff() {}

    /**
     * Treats edges as a flat list of endpoints: even index 2k is the start of edge k and odd index
     * 2k+1 is its end, so index 5 gives the end vertex of edges[2].
     */
    public RoffVector getPoint(int index) {

        // index of points goes 0,1,2,3,4,5...

        int vertexInd = edges[index/2].startIndex;
        if ( index % 2 != 0 ) vertexInd = edges[index/2].endIndex;

        return Vertices[vertexInd];
    }

    /**
     * Same mapping as getPoint, but returns the vertex index instead of the vertex.
     */
    public int getPointIndex(int index) {

        // index of points goes 0,1,2,3,4,5...

        int vertexInd = edges[index/2].startIndex;
        if ( index % 2 != 0 ) vertexInd = edges[index/2].endIndex;

        return vertexInd;
    }

    /**
     * Returns false on a missing OFF header, a non-positive count or any exception. Fields change
     * only on full success, or are all reset by the catch.
     */
    public boolean read(BufferedReader in ) {

        boolean status = true;

        try {

            String line=null;
            StringTokenizer strTok=null;
            int numVert=0,numPoly=0,numEd=0;
            int largestSize=0;
            int i;
            double minX=0,maxX=0,minY=0,maxY=0,minZ=0,maxZ=0;

            // Locals shadow the fields so partly parsed data never reaches the object; they are
            // copied over only once every face has parsed.
            RoffVector Vertices[]=null;
            RoffPolygon3D polygons[]=null;

            line=in.readLine();
            if (!line.trim().equals("OFF")) {
                // Bad Roff file, no OFF header
                status=false;
            }

            line=in.readLine();
            strTok=new StringTokenizer(line);
            numVert=Integer.parseInt(strTok.nextToken());
            // Only the vertex and face counts are read from this line; numEdges is recounted from
            // the faces.
            numPoly=Integer.parseInt(strTok.nextToken());

            if ( (status) && (numVert<=0 || numPoly<=0) ) status=false;

            if (status) {
                // Dimension arrays
                Vertices=new RoffVector[numVert];
                polygons=new RoffPolygon3D[numPoly];
            }

            if (status) {

                // Read first point
                line=in.readLine();
                strTok=new StringTokenizer(line);
                Vertices[0]=new RoffVector();
                Vertices[0].x=Double.parseDouble(strTok.nextToken());
                // The first vertex seeds min and max, so the bounds never include a point absent
                // from the model.
                minX=Vertices[0].x;maxX=Vertices[0].x;
                Vertices[0].y=Double.parseDouble(strTok.nextToken());
                minY=Vertices[0].y;maxY=Vertices[0].y;
                Vertices[0].z=Double.parseDouble(strTok.nextToken());
                minZ=Vertices[0].z;maxZ=Vertices[0].z;

                for (i=1;i<numVert;i++) {
                    line=in.readLine();
                    strTok=new StringTokenizer(line);
                    Vertices[i]=new RoffVector();
                    Vertices[i].x=Double.parseDouble(strTok.nextToken());
                    // The else is sound because a value above the current max cannot also be below
                    // the current min.
                    if (Vertices[i].x > maxX) maxX=Vertices[i].x;
                    else if (Vertices[i].x < minX) minX=Vertices[i].x;
                    Vertices[i].y=Double.parseDouble(strTok.nextToken());
                    if (Vertices[i].y > maxY) maxY=Vertices[i].y;
                    else if (Vertices[i].y < minY) minY=Vertices[i].y;
                    Vertices[i].z=Double.parseDouble(strTok.nextToken());
                    if (Vertices[i].z > maxZ) maxZ=Vertices[i].z;
                    else if (Vertices[i].z < minZ) minZ=Vertices[i].z;
                }
            }

            if (status) {

                String trimLine=null;
                int numPointsFace=0;
                for (i=0;i<numPoly;i++) {
                        // Blank lines are skipped only before face lines. Running out of input
                        // makes readLine return null, and the trim then throws, so read returns
                        // false.
                        trimLine=in.readLine().trim();
                        while (trimLine.length()<1) {
                            trimLine=in.readLine().trim();
                        }
                        polygons[i]=new RoffPolygon3D(trimLine);
                        numPointsFace=polygons[i].getNumEdges();
                        // This side total sizes the edge builder's arrays, which is the most
                        // entries it can ever need.
                        numEd+=numPointsFace;
                        if (numPointsFace>largestSize)
                                largestSize=numPointsFace;
                }
            }

            // Set fields
            if (status) {
                this.numVertices=numVert;
                this.numPolygons=numPoly;
                this.numEdges=numEd;
                this.largestPolygonSize=largestSize;
                this.Vertices=Vertices;
                this.polygons=polygons;
                this.minX=minX;this.maxX=maxX;
                this.minY=minY;this.maxY=maxY;
                this.minZ=minZ;this.maxZ=maxZ;
                // Runs after the fields are set because it reads numVertices, numEdges and
                // polygons from them.
                BuildEdges();
            }

        }
        catch (Exception e) {

            // The locals are out of scope here, so these assignments clear the fields themselves.
            e.printStackTrace();
            Vertices=null;
            polygons=null;
            edges=null;
            numVertices=0;
            numPolygons=0;
            numEdges=0;
            numUniqueEdges=0;
            largestPolygonSize=0;
            maxX=0;minX=0;maxY=0;minY=0;maxZ=0;minZ=0;
            status=false;
        }

        return status;
    }

    public boolean write( PrintWriter out ) {

        boolean status = true;

        try {
            out.println("OFF");
            // The third header value is the total side count, not the unique edge count.
            out.println(numVertices+" "+numPolygons+" "+numEdges);
            for (int i=0;i<numVertices;i++) {
                out.println(Vertices[i].x+" "+Vertices[i].y+" "+Vertices[i].z);
            }
            for (int i=0;i<numPolygons;i++) {
                out.println(polygons[i].toString());
            }
            // PrintWriter keeps its I/O errors to itself; ask for them.
            if (out.checkError()) status = false;
        }
        catch (Exception e) {
            status = false;
        }

        return status;
    }

    private void BuildEdges() {

        RoffEdgeBuilder edgeHelper = new RoffEdgeBuilder(numVertices,numEdges);

        RoffPolygonEdge tempEdge;
        int i,j,lim;
        int polyNumEdges;

        for (i=0;i<numPolygons;i++) {

            polyNumEdges = polygons[i].getNumEdges();

            for(j=0;j<polyNumEdges;j++) {
                // Side j runs from vertex j to j+1 and wraps to vertex 0. addEdge returns an
                // existing index for a side already seen in either direction, which is how two
                // faces come to share an entry.
                tempEdge=polygons[i].getEdge(j);
                // Edge table index stored in polygon edge buffer
                polygons[i].setEdgeIndex(j, edgeHelper.addEdge(tempEdge.startIndex,tempEdge.endIndex));
            }

        }

        // Copied only after every side is added, since the builder's count grows during the loop.
        validUniqueCount=edgeHelper.isUnique();
        numUniqueEdges=edgeHelper.getNumEdges();
        edges = new RoffPolygonEdge[numUniqueEdges];
        lim=numUniqueEdges;
        for (i=0;i<lim;i++) {
            edges[i] = edgeHelper.getEdge(i);
        }

    }
}
