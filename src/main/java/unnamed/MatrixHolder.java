package unnamed;

import android.graphics.Matrix;

public class MatrixHolder
{
	/** Matrix object */
	public static Matrix matrix = null;
	
	/** Creates a shared matrix object */
	public static void initMatrix() {
		// Replaces any existing shared matrix, and its transform is lost with it.
		matrix = new Matrix();
	}
}
