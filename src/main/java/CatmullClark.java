/*
 * Applies one Catmull-Clark subdivision step to an OFF model and writes the result as an OFF file
 * made only of quads. main reads the input through RoffOff, whose shared edge indices let each
 * face reach its edge entries, and then calls subdivide and write in that order. subdivide
 * computes a face point per face, an edge point per unique edge and a moved point per original
 * vertex, collecting per-vertex and per-edge sums in the accumulator arrays. It then builds one
 * quad per face corner. write prints the three point groups in the order that the quad indices
 * assume.
 */
import CalleTix.RoffOff;
import CalleTix.RoffPolygon3D;
import CalleTix.RoffPolygonEdge;
import CalleTix.RoffVector;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

/**
 * CatmullClark implements one level of Catmull-Clark subdivision on
 * an OFF type 3D polygon file. Uses CalleTix library.
 * Usage: java CatmullClark <inputfile> <outputfile>
 * Example: java CatmullClark cube.off mycube.off
 *
 * This is a general implementation, which works in polygon models
 * with any number of edges per face. The output contains only
 * 4-gon faces.
 */

public class CatmullClark {

        /**
         * Any failure prints a message and exits before subdivide, so write never sees arrays that
         * were not built.
         */
        public static void main (String args[]) {

                CatmullClark c = new CatmullClark();

                boolean isError=false;
                if (args==null) isError=true;
                else if (args.length<2) isError=true;
                if (isError) {
                        System.out.println("Syntax: CatmullClark <inputfile> <outputfile>");
                        System.exit(0);
                }

                isError=false;

                // Read input
                try {
                        // A false return covers format errors, while IOException covers a file
                        // that cannot be opened.
                        isError=!c.offFile.read(new BufferedReader(new FileReader(args[0])));
                }
                catch (IOException e) {
                        isError=true;
                }

                if (isError) {
                        System.err.println("Error reading " + args[0] +
                                ". Check input format.");
                        System.exit(0);
                }

                // Without unique edges, two faces sharing a side would hold different edge
                // indices, so each edge point would average only one face.
                if (!c.offFile.validUniqueCount) {
                        System.err.println("Input file was too large to process. Aborting.");
                        System.exit(0);
                }

                c.subdivide();

                try {
                        PrintStream out = new PrintStream(new FileOutputStream(args[1]));
                        c.write(out);
                        // PrintStream keeps its I/O errors to itself; ask for them.
                        if (out.checkError()) throw new IOException();
                }
                catch (IOException e) {
                        System.err.println("Error outputing to " + args[1] + ".");
                }

        }

        /**
         * Filled by main before subdivide; subdivide copies out what it needs and drops it.
         */
        RoffOff offFile = new RoffOff();

        int numNewVertices = 0;
        int numNewFaces = 0;
        int numNewEdges = 0;

        RoffVector newVPoints[];
        RoffVector vPointFaceAcc[];
        int vPointFaceCount[];
        RoffVector vPointEdgeAcc[];
        int vPointEdgeCount[];
        RoffVector newEPoints[];
        RoffVector ePointEdgeAcc[];
        int ePointEdgeCount[];
        RoffVector newFPoints[];
        int faceA[];
        int faceB[];
        int faceC[];
        int faceD[];

        public void subdivide() {

                int numFaces = offFile.numPolygons;
                RoffPolygon3D faces[] = offFile.polygons;
                int numUniqueEdges = offFile.numUniqueEdges;
                RoffPolygonEdge uniqueEdges[] = offFile.edges;
                int numVertices =  offFile.numVertices;
                RoffVector PointList[] = offFile.Vertices;

                offFile=null;           // Don't need this anymore

                // Output vertex layout: original vertices first, then edge points, then face
                // points; a cube gives 8+12+6 = 26.
                numNewVertices = numFaces + numUniqueEdges + numVertices;
                numNewFaces = 0;
                numNewEdges = 0;

                newVPoints = new RoffVector[numVertices];
                vPointFaceAcc = new RoffVector[numVertices];
                vPointFaceCount = new int[numVertices];
                vPointEdgeAcc = new RoffVector[numVertices];
                vPointEdgeCount = new int[numVertices];
                // Every accumulator slot gets a vector before the loops, so add is never called on
                // a null slot.
                for (int i=0;i<numVertices;i++) {
                        vPointFaceAcc[i] = new RoffVector();
                        vPointEdgeAcc[i] = new RoffVector();
                }

                newEPoints = new RoffVector[numUniqueEdges];
                ePointEdgeAcc = new RoffVector[numUniqueEdges];
                ePointEdgeCount = new int[numUniqueEdges];
                for (int i=0;i<numUniqueEdges;i++) ePointEdgeAcc[i]=new RoffVector();

                newFPoints = new RoffVector[numFaces];

                int i,j,v,e;

                // Calculate new face points

                for (i=0; i<numFaces; i++) {
                        int faceNumEdges = faces[i].getNumEdges();
                        newFPoints[i]=new RoffVector();

                        for (j=0;j<faceNumEdges;j++) {
                                newFPoints[i]=newFPoints[i].add(PointList[faces[i].getVertex(j)]);
                        }

                        // Face point is the plain average of the face's vertices; a square with
                        // corners summing to (4,4,0) gives (1,1,0).
                        newFPoints[i]=newFPoints[i].scalarDivide(faceNumEdges);

                        // Corner j adds the face point once to vertex j and once to edge j, so
                        // each count ends up as the number of faces touching that vertex or edge.
                        for (j=0;j<faceNumEdges;j++) {

                                // Accumulate for Vertex points
                                v = faces[i].getVertex(j);
                                vPointFaceAcc[v]=vPointFaceAcc[v].add(newFPoints[i]);
                                vPointFaceCount[v]++;

                                // Accumulate for Edge points
                                e = faces[i].getEdgeIndex(j);
                                ePointEdgeAcc[e]=ePointEdgeAcc[e].add(newFPoints[i]);
                                ePointEdgeCount[e]++;
                        }

                        // One quad per face corner, so a cube's 6 squares give 24 quads.
                        numNewFaces+=faceNumEdges;

                }

                // Calculate new edge points

                for (i=0;i<numUniqueEdges;i++) {

                        RoffPolygonEdge currentEdge = uniqueEdges[i];
                        RoffVector ei1 = PointList[currentEdge.startIndex];
                        RoffVector ei2 = PointList[currentEdge.endIndex];
                        RoffVector midEdgePoint = ei1.add(ei2).scalarDivide(2);
                        ePointEdgeAcc[i]=ePointEdgeAcc[i].add(ei1);
                        ePointEdgeAcc[i]=ePointEdgeAcc[i].add(ei2);

                        // Will this always be 2 for a closed polyhedron?
                        newEPoints[i]=ePointEdgeAcc[i].scalarDivide(ePointEdgeCount[i]+2);

                        // Accumulate for Vertex points
                        vPointEdgeAcc[currentEdge.startIndex]=
                                vPointEdgeAcc[currentEdge.startIndex].add(midEdgePoint);
                        // Each unique edge is visited once, so a vertex gets each neighbouring
                        // edge's midpoint exactly once and vPointEdgeCount is its edge valence.
                        vPointEdgeAcc[currentEdge.endIndex]=
                                vPointEdgeAcc[currentEdge.endIndex].add(midEdgePoint);
                        vPointEdgeCount[currentEdge.startIndex]++;
                        vPointEdgeCount[currentEdge.endIndex]++;
                }

                // Calculate new vertex points

                double n;

                for (i=0;i<numVertices;i++) {

                        // n is the number of faces at the vertex. The three terms give (n-3)/n of
                        // the old point, plus F/n where F is the average face point (sum/n, then
                        // /n), plus 2R/n where R is the average edge midpoint; at a cube corner
                        // n=3 gives 0·P + F/3 + 2R/3.
                        n = vPointFaceCount[i];
                        newVPoints[i] = PointList[i].scalarMultiply( (n-3)/n );
                        newVPoints[i] = newVPoints[i].add(vPointFaceAcc[i].scalarMultiply(
                                1/(n*n)));
                        newVPoints[i] = newVPoints[i].add(vPointEdgeAcc[i].scalarMultiply(
                                2/(n*vPointEdgeCount[i])));
                }

                // Construct the final faces

                faceA = new int[numNewFaces];
                faceB = new int[numNewFaces];
                faceC = new int[numNewFaces];
                faceD = new int[numNewFaces];

                int currentFace = 0;
                for (j=0; j<numFaces; j++) {
                        int faceNumEdges = faces[j].getNumEdges();
                        for (int k=0;k<faceNumEdges;k++) {
                                // Quad k of face j runs face point, edge point of side k, shared
                                // vertex k+1, then edge point of side k+1; the offsets follow the
                                // layout above, and the modulo wraps the last corner to vertex 0
                                // and side 0.
                                faceA[currentFace] = j + numVertices + numUniqueEdges;
                                faceB[currentFace] = faces[j].getEdgeIndex(k) + numVertices;
                                faceC[currentFace] = faces[j].getVertex( (k+1) % faceNumEdges );
                                faceD[currentFace] = faces[j].getEdgeIndex( (k+1) % faceNumEdges )
                                                        + numVertices;

                                currentFace++;
                                // Adds four per quad, so a side shared by two quads is counted
                                // once in each.
                                numNewEdges+=4;
                        }
                }
        }

        /**
         * Point groups must print in the same order as the index layout built in subdivide, or the
         * face lines would point at the wrong vertices.
         */
        public void write(PrintStream out) {

                out.println("OFF");
                out.println(numNewVertices + " " + numNewFaces + " " + numNewEdges);

                int i,lim;

                lim = newVPoints.length;
                for (i=0;i<lim;i++) {
                        out.println(newVPoints[i].x + " " + newVPoints[i].y + " " +
                                newVPoints[i].z);
                }

                lim = newEPoints.length;
                for (i=0;i<lim;i++) {
                        out.println(newEPoints[i].x + " " + newEPoints[i].y + " " +
                                newEPoints[i].z);
                }

                lim = newFPoints.length;
                for (i=0;i<lim;i++) {
                        out.println(newFPoints[i].x + " " + newFPoints[i].y + " " +
                                newFPoints[i].z);
                }

                // Every face is written with a leading count of 4 because subdivide builds only
                // quads.
                for (i=0;i<numNewFaces;i++) {
                        out.println("4 " + faceA[i] + " " +
                                faceB[i] + " " + faceC[i] + " " + faceD[i]);
                }


        }

}
