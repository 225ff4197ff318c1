package com.alsavio.tgoal.bean;

/**
 * Two-dimensional rotated rectangle.
 *
 */
public class RotatedRect {

    /**
     * pointA to pointD are only set through their setters. points() does not fill them, and equals
     * and hashCode ignore them.
     */
    public Vector2D pointA;
    public Vector2D pointB;
    public Vector2D pointC;
    public Vector2D pointD;
    
    // the rectangle center (mass center)
    public Vector2D center;
    // width and height of the rectangle
    public SizeInfo size;
    // the rotation angle in degrees 区域的方向
    public double angle;
    /**
     * Allocates center and size, which set() writes into field by field.
     */
    public RotatedRect() {
        this.center = new Vector2D();
        this.size = new SizeInfo();
        this.angle = 0;
    }

    /**
     * Keeps the given objects by reference, so set() later mutates the caller's center and size.
     * set, equals, hashCode and toString need both to be non-null.
     */
    public RotatedRect(Vector2D c, SizeInfo s, double a) {
        this.center = c;
        this.size = s;
        this.angle = a;
    }

    /**
     * this() must run before set() so that center and size exist to receive the values.
     */
    public RotatedRect(double[] vals) {
        this();
        set(vals);
    }

    /**
     * Array layout is {centerX, centerY, width, height, angle}. Missing entries become 0, and null
     * resets everything to 0.
     */
    public void set(double[] vals) {
        if (vals != null) {
            this.center.coordX = (vals.length > 0) ? vals[0] : 0;
            this.center.coordY = (vals.length > 1) ? vals[1] : 0;
            this.size.width = (vals.length > 2) ? vals[2] : 0;
            this.size.height = (vals.length > 3) ? vals[3] : 0;
            this.angle = (vals.length > 4) ? vals[4] : 0;
        } else {
            this.center.coordX = 0;
            this.center.coordY = 0;
            this.size.width = 0;
            this.size.height = 0;
            this.angle = 0;
        }
    }
    
    /**
     * pt must have room for four entries; slots 0 to 3 are overwritten with new vectors. For
     * example, center (0,0), width 4, height 2 and angle 0 give (-2,1), (-2,-1), (2,-1) and (2,1).
     */
    public void points(Vector2D[] pt)
    {
        // angle is stored in degrees; Math.cos and Math.sin need radians.
        double _angle = this.angle * Math.PI / 180.0;
        double b = (double)Math.cos(_angle) * 0.5;
        double a = (double)Math.sin(_angle) * 0.5;
        
        pt[0] = new Vector2D(this.center.coordX - a * this.size.height - b * this.size.width,
                this.center.coordY + b * this.size.height - a * this.size.width);
        pt[1] = new Vector2D(this.center.coordX + a * this.size.height - b * this.size.width,
                this.center.coordY - b * this.size.height - a * this.size.width);
        // Opposite corners mirror each other through the center: p2 = 2*center - p0 and p3 =
        // 2*center - p1.
        pt[2] = new Vector2D(2 * this.center.coordX - pt[0].coordX, 2 * this.center.coordY - pt[0].coordY);
        pt[3] = new Vector2D(2 * this.center.coordX - pt[1].coordX, 2 * this.center.coordY - pt[1].coordY);
    }
    /**
     * Return a copy of this rectangle that shares its center and size.
     *
     * @return a copy of this rectangle
     */
    @Override
    public RotatedRect clone() {
        return new RotatedRect(center, size, angle);
    }

    /**
     * Return the hash code of this rectangle.
     *
     * @return this rectangle's hash code
     */
    @Override
    public int hashCode() {
        // Combines center, size and angle in the same order and with the same prime 31 as
        // Vector2D.
        long bitCenterX = Double.doubleToLongBits(center.coordX);
        long bitCenterY = Double.doubleToLongBits(center.coordY);
        long bitWidth = Double.doubleToLongBits(size.width);
        long bitHeight = Double.doubleToLongBits(size.height);
        long bitAngle = Double.doubleToLongBits(angle);
        return (31 *
                  ((31 *
                    ((31 *
                      ((31 * (31 + (int)(bitCenterX ^ (bitCenterX >>> 32)))) +
                       (int)(bitCenterY ^ (bitCenterY >>> 32)))) +
                     (int)(bitWidth ^ (bitWidth >>> 32)))) +
                   (int)(bitHeight ^ (bitHeight >>> 32)))) +
                 (int)(bitAngle ^ (bitAngle >>> 32));
    }

    public Vector2D getPointA() {
		return pointA;
	}

	public void setPointA(Vector2D pointA) {
		this.pointA = pointA;
	}

	public Vector2D getPointB() {
		return pointB;
	}

	public void setPointB(Vector2D pointB) {
		this.pointB = pointB;
	}

	public Vector2D getPointC() {
		return pointC;
	}

	public void setPointC(Vector2D pointC) {
		this.pointC = pointC;
	}

	public Vector2D getPointD() {
		return pointD;
	}

	public void setPointD(Vector2D pointD) {
		this.pointD = pointD;
	}

	/**
     * Return whether some object is equal to this rectangle. They are the same
     * if the other object is also a rectangle and if the center of this
     * rectangle and of the other rectangle are the same, if the width and
     * height of this rectangle and of the other rectangle are the same, and if
     * the rotation angle of this rectangle and of the other rectangle are the
     * same.
     *
     * @param that some object to be compared to this rectangle
     *
     * @return whether <tt>that</tt> is equal to this rectangle
     */
    @Override
    public boolean equals(Object that) {
        if (this != that) {
            if (!(that instanceof RotatedRect)) {
                return false;
            } else {
                RotatedRect thatRectangle = (RotatedRect) that;
                if (!this.center.equals(thatRectangle.center)
                    || !this.size.equals(thatRectangle.size)
                    || (angle != thatRectangle.angle)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Return a string representation of this rectangle. It has the format
     * "{ center size * angle }".
     *
     * @return a string representation of this rectangle
     */
    @Override
    public String toString() {
        return "{ " + center + " " + size + " * " + angle + " }";
    }
}
