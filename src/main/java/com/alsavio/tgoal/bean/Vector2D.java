package com.alsavio.tgoal.bean;

/*
 * The Vector2D class implements a mutable 2D vector with double-precision
 * floating-point coordinates.
 */
public class Vector2D {
    public double coordX;
    public double coordY;
    /**
     * Construct a vector from 2 double-precision coordinates.
     *
     * @param coordX the abscissa
     * @param coordY the ordinate
     */
    public Vector2D(double coordX,
                    double coordY) {
        this.coordX = coordX;
        this.coordY = coordY;
    }
    public Vector2D() {
        this(0D, 0D);
    }
    /**
     * this() runs first, but set() always writes both coordinates anyway.
     */
    public Vector2D(double[] noname) {
        this();
        set(noname);
    }
    /**
     * Missing elements become 0 and extra elements are ignored, so {5} gives (5, 0). null resets
     * to the origin.
     */
    public void set(double[] noname) {
        if (noname != null) {
            coordX = ((noname.length > 0) ? noname[0] : 0D);
            coordY = ((noname.length > 1) ? noname[1] : 0D);
        } else {
            coordX = 0D;
            coordY = 0D;
        }
    }
    /**
     * Return this vector's dot product against another vector.
     *
     * <samp>this&middot;that</samp> = <samp>x<sub>1</sub>*x<sub>2</sub>
     * + y<sub>1</sub>*y<sub>2</sub></samp>
     *
     * @param that the other vector
     *
     * @return the dot product
     */
    public double dot(Vector2D that) {
        // Reads that directly, so a null argument throws NullPointerException.
        return (coordX * that.coordX) + (coordY * that.coordY);
    }
    /**
     * Return a copy of this vector.
     *
     * @return a copy of this vector
     */
    @Override
    public Vector2D clone() {
        return new Vector2D(coordX, coordY);
    }
    /**
     * Return the hash code of this vector.
     *
     * @return this vector's hash code
     */
    @Override
    public int hashCode() {
        // Folds each 64-bit pattern to 32 bits and combines them with the prime 31. Its inputs are
        // the same two fields equals() compares.
        long bitCoordX = Double.doubleToLongBits(coordX + 0D);
        long bitCoordY = Double.doubleToLongBits(coordY + 0D);
        return (31 * (31 + (int)(bitCoordX ^ (bitCoordX >>> 32)))) +
               (int)(bitCoordY ^ (bitCoordY >>> 32));
    }
    /**
     * Return whether some object is equal to this vector. They are the same if
     * the other object is also a vector and if both coordinates of this vector
     * and of the other vector are the same.
     *
     * @param that some object to be compared to this vector
     *
     * @return whether <tt>that</tt> is equal to this vector
     */
    @Override
    public boolean equals(Object that) {
        if (this != that) {
            if (!(that instanceof Vector2D)) {
                return false;
            } else {
                Vector2D thatVector2D = (Vector2D)that;
                // Compares with != on doubles, so the result follows Java's primitive double
                // comparison.
                if ((coordX != thatVector2D.coordX) ||
                    (coordY != thatVector2D.coordY)) {
                    return false;
                }
            }
        }

        return true;
    }

    
    /**
     * Return a string representation of this vector. It is formatted as
     * "{x coordinate, y coordinate}".
     *
     * @return a string representation of this vector
     */
    @Override
    public String toString() {
        return "{" + coordX + ", " + coordY + "}";
    }
}
