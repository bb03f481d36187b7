package CalleTix;

public class RoffVector implements Cloneable {
	//RoffVector fields
	public double x;
	public double y;
	public double z;


	//------------------CONSTRUCTORS----------------------
	//default constructor of 3D vector, to create a zero vector
	public RoffVector(){
		x = 0.0;
		y = 0.0;
		z = 0.0;	
	}
	
	//assignment constructor of 3D vector
	//this constructor takes three double variables for the RoffVector's x, y, and z values
	public RoffVector (double a, double b, double c){
		x = a;
		y = b;
		z = c;
	}
	
	
	
	//------------------OPERATOR METHODS------------------
	
	//add method
	//this method adds the given vector to this one and returns their sum
	public RoffVector add(final RoffVector roffVector){
		// The result is a new vector; neither operand is modified.
		return new RoffVector(x + roffVector.x, y + roffVector.y, z + roffVector.z);
	}
	
	//subtract method
	//this method subtracts the given vector from this one and returns their difference vector
	public RoffVector sub(final RoffVector roffVector){
		return new RoffVector(x - roffVector.x, y - roffVector.y, z - roffVector.z);
	}
	
	//scalarMultiply method
	//this method multiplies this vector by a scalar variable and returns their product
	public RoffVector scalarMultiply(final double a){
		return new RoffVector (x * a, y * a, z * a);
	}
	
	//scalarDivide method
	//this method divides this vector by a scalar variable and returns their quotient
	public RoffVector scalarDivide(double scalar){
		// Dividing by zero gives infinite or NaN components, not an exception.
		return new RoffVector (x / scalar, y / scalar, z / scalar);
	}
	
	//cross method
	//this method takes a vector and returns the cross product of two vectors
	public RoffVector cross(final RoffVector roff){
		// Order matters: (1,0,0) cross (0,1,0) gives (0,0,1), and swapping the operands gives
		// (0,0,-1).
		RoffVector temp = new RoffVector();
		temp.x = (y * roff.z) - (z * roff.y);
		temp.y = (z * roff.x) - (x * roff.z);
		temp.z = (x * roff.y) - (y * roff.x);
		return temp;
	}
	
	//function to get the vector's length
	//we use Math.sqrt to calculate the square root
	public double getLength(){
		return Math.sqrt((x * x) + (y * y) + (z * z));
	}
	
	public double getSquaredLength(){
		return (x * x) + (y * y) + (z * z);
	}
	
	//dot product method
	// it multiplies the corresponding components, then it gets the sum between all 
	//of these products to get one scalar value;
	public double dot(final RoffVector roffVector){
		return	(x * roffVector.x) + (y * roffVector.y) + (z * roffVector.z);
	}
	
	//normalize method
	//scales this vector in place to a length of 1.0
	public void normalize(){
		// A zero vector has length 0, so every component becomes NaN.
		double length = getLength();
		x = x / length;
		y = y / length;
		z = z / length;
	}
	
	//rotates this vector around the given axis by an angle given in degrees
	public RoffVector rotate(RoffVector axis, double angle){
		RoffVector result = new RoffVector();
		
		//Convert angle from degrees to radians
		double cosA = Math.cos(angle *  Math.PI/ 180.0);
		double sinA = Math.sin(angle * Math.PI / 180.0);
		
		RoffVector normal =  new RoffVector();
		RoffVector binormal = null;
		RoffVector tangent = null;
		RoffVector tempPoint = null;
		RoffVector normalizedAxis = null;
		
		// A zero-length axis makes every component here NaN or infinite.
		normalizedAxis = axis.scalarDivide(axis.getLength());
		
		//if this vector is parallel to the axis
		if (Math.abs(this.dot(normalizedAxis)) == this.getLength())
		{
			//dont rotate the vector. return the same vector.
			result.x = this.x;
			result.y = this.y;
			result.z = this.z;
			
		}else{
			//If the axis is not along z, express this vector in a local frame around the axis
			if (!(axis.x ==0 && axis.y ==0)){
				// The exactly parallel case returned earlier, since its cross product would be
				// zero and dividing by that length would give NaN.
				binormal = this.cross(axis);
				binormal = binormal.scalarDivide(binormal.getLength());
				tangent = normalizedAxis.cross(binormal);
				// normal holds this vector's coordinates in the frame of binormal, tangent and
				// normalizedAxis; its z part lies along the axis and is left unchanged by the
				// rotation.
				normal = new RoffVector(binormal.dot(this), tangent.dot(this), normalizedAxis.dot(this));
			}else{
				// With the axis on the z line, world coordinates already serve as the local frame.
				normal.x = x;
				normal.y = y;
				normal.z = z;
			}
			
			//rotate around the local z axis
			tempPoint = new RoffVector((normal.x * cosA) + (normal.y * -1) * sinA, (normal.x * sinA) + (normal.y * cosA) , normal.z);
			
			if (!(axis.x ==0 && axis.y ==0)){
			//reverse rotation from local coordinates
			result.x = (tempPoint.x * binormal.x) + (tempPoint.y * tangent.x) + (tempPoint.z * normalizedAxis.x);
			result.y =(tempPoint.x * binormal.y) + (tempPoint.y * tangent.y) + (tempPoint.z * normalizedAxis.y);
			result.z = (tempPoint.x * binormal.z) + (tempPoint.y * tangent.z) + (tempPoint.z * normalizedAxis.z);
			}else{
				result.x = (tempPoint.x);
				result.y = (tempPoint.y);
				result.z = (tempPoint.z);
			}
			
		}
		return result;
	}
	
	
	
}
