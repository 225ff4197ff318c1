package com.alsavio.tgoal.bean;

/*
 * The SizeInfo class implements a mutable 2D size with double-precision floating-point
 * width and height.
 *
 */
public class SizeInfo {
	/**
	 * Width
	 */
	public double width;

	/**
	 * Height
	 */
	public double height;

	/**
	 * Construct a size from a width and a height.
	 *
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 */
	public SizeInfo(double width, double height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Construct an empty size.
	 *
	 */
	public SizeInfo() {
		this(0D, 0D);
	}

	/**
	 * Construct a size from a vector's coordinates.
	 *
	 * @param size
	 *            vector holding width and height
	 */
	public SizeInfo(Vector2D size) {
		// Copies the coordinates; later changes to the vector do not affect this size. A null
		// vector throws NullPointerException.
		this.width = size.coordX;
		this.height = size.coordY;
	}

	/**
	 * Construct a size from an array of width and height.
	 *
	 * @param noname
	 *            array of width and height
	 */
	public SizeInfo(double[] noname) {
		set(noname);
	}

	/**
	 * Assign a given array of width and height to this size.
	 *
	 * @param noname
	 *            array of width and height
	 */
	public void set(double[] noname) {
		// Same rules as Vector2D.set: missing entries become 0 and null gives 0 by 0.
		if (noname != null) {
			this.width = ((noname.length > 0) ? noname[0] : 0D);
			this.height = ((noname.length > 1) ? noname[1] : 0D);
		} else {
			width = 0D;
			height = 0D;
		}
	}


	/**
	 * Return the area of this size
	 * 
	 * @return The product of width and height
	 */
	public double area() {
		// The result is negative if exactly one dimension is negative, since nothing here keeps
		// the values positive.
		return this.width * this.height;
	}

	/**
	 * Return a copy of this size.
	 *
	 * @return a copy of this size
	 */
	@Override
	public SizeInfo clone() {
		return new SizeInfo(width, height);
	}

	/**
	 * Return the hash code of this size.
	 *
	 * @return this size's hash code
	 */
	@Override
	public int hashCode() {
		// Hashes height before width. The order only has to stay consistent with itself.
		long bitHeight = Double.doubleToLongBits(height);
		long bitWidth = Double.doubleToLongBits(width);
		return (31 * (31 + (int) (bitHeight ^ (bitHeight >>> 32)))) + (int) (bitWidth ^ (bitWidth >>> 32));
	}

	/**
	 * Return whether some object is equal to this size. They are the same if the other
	 * object is also a size and if <tt>height</tt> and <tt>width</tt> of this size and of the
	 * other size are the same.
	 *
	 * @param that
	 *            some object to be compared to this size
	 *
	 * @return whether <tt>that</tt> is equal to this size
	 */
	@Override
	public boolean equals(Object that) {
		if (this != that) {
			if (!(that instanceof SizeInfo)) {
				return false;
			} else {
				SizeInfo thatVector3D = (SizeInfo) that;
				if ((width != thatVector3D.width) || (height != thatVector3D.height)) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Return a string representation of this size. It is formatted as "widthxheight".
	 *
	 * @return a string representation of this size
	 */
	@Override
	public String toString() {
		// Casts to int, dropping the fraction: width 2.9 and height 3.5 print as "2x3".
		return (int) width + "x" + (int) height;
	}
}
