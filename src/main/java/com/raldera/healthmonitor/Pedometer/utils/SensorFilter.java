/*
 * Static vector helpers over float arrays: sum, Euclidean norm, unit vector, and the
 * three-component dot and cross products; the private constructor keeps the class from being
 * instantiated.
 */
package com.raldera.healthmonitor.Pedometer.utils;

public class SensorFilter 
{

	private SensorFilter() { }  // cannot be instantiated 

	
	public static float sum(float[] array) {
	    float retval = 0;
	    for (int i = 0; i < array.length; i++) {
	      retval += array[i];
	    }
	    return retval;
	  }

	  public static float[] cross(float[] arrayA, float[] arrayB) {
	    float retArray[] = new float[3];
	    retArray[0] = arrayA[1] * arrayB[2] - arrayA[2] * arrayB[1];
	    retArray[1] = arrayA[2] * arrayB[0] - arrayA[0] * arrayB[2];
	    retArray[2] = arrayA[0] * arrayB[1] - arrayA[1] * arrayB[0];
	    return retArray;
	  }

	  public static float norm(float[] array) {
	    float retval = 0;
	    for (int i = 0; i < array.length; i++) {
	      retval += array[i] * array[i];
	    }
	    return (float) Math.sqrt(retval);
	  }

	  public static float dot(float[] a, float[] b) {
	    return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	  }

	  /**
	   * Divides each component by the norm, so {3, 4} becomes {0.6, 0.8}; an all-zero input gives
	   * 0/0, which is NaN in float arithmetic.
	   */
	  public static float[] normalize(float[] a) {
	    float[] retval = new float[a.length];
	    float norm = norm(a);
	    for (int i = 0; i < a.length; i++) {
	      retval[i] = a[i] / norm;
	    }
	    return retval;
	  }

}
