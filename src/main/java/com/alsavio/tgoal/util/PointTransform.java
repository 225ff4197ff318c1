/*
 * Maps points given in the frame of a rotated rectangle onto a raw image frame. getRectVetor
 * produces a rectangle's four corners, transfromPointList takes such corners plus the rectangle's
 * angle and size and picks the corner with the least Y as origin, and transformPoint converts each
 * point to rectangle-axis coordinates. Points outside the rectangle are dropped, and the rest are
 * scaled to rawSize, turned to match its orientation, flipped vertically and optionally mirrored.
 */
package com.alsavio.tgoal.util;

import com.alsavio.tgoal.bean.RotatedRect;
import com.alsavio.tgoal.bean.SizeInfo;
import com.alsavio.tgoal.bean.Vector2D;

import java.util.ArrayList;
import java.util.List;

public class PointTransform {
    /**
     * Written-out value of pi; it equals Math.PI at double precision.
     */
    private static final double pi = 3.141592653589793238463;

    public static List<Vector2D> transfromPointList(List<Vector2D> inputRectPointsList, List<Vector2D> inputPointList, SizeInfo rawSize,
            RotatedRect rotatedRect, boolean isFlipX, boolean isFlipY) {
        List<Vector2D> resultList;
        Vector2D oldPoint;
        resultList = new ArrayList<Vector2D>();
        // Anything but exactly four corners or an empty or null point list gives an empty list,
        // never null.
        if (inputRectPointsList != null && inputRectPointsList.size() == 4 && inputPointList != null && inputPointList.size() != 0) {
            // For example, angle -30 gives 60. Because rotatedRect.size is stored swapped (height,
            // width), an angle of 0 gives 90, which the next branch resets to 0 and swaps back.
            double rotatedAngel = Math.abs(90.0 - Math.abs(rotatedRect.angle));
            SizeInfo rectSize = new SizeInfo(rotatedRect.size.height, rotatedRect.size.width);
            if (rotatedAngel == 90.0) {
                rotatedAngel = Math.abs(90.0 - rotatedAngel);
                rectSize = new SizeInfo(rectSize.height, rectSize.width);
            }
            double rotatedAngelPI = rotatedAngel * pi / 180;
            Vector2D vExtrem = new Vector2D(inputRectPointsList.get(0).coordX, inputRectPointsList.get(0).coordY);
            int i = 0;
            // Picks the corner with the smallest Y, breaking ties by the smaller X. The else with
            // continue does the same as falling through to ++i.
            while (i < 4) {
                oldPoint = inputRectPointsList.get(i);
                if (vExtrem.coordY > oldPoint.coordY) {
                    vExtrem.coordX = oldPoint.coordX;
                    vExtrem.coordY = oldPoint.coordY;
                } else if (vExtrem.coordY == oldPoint.coordY) {
                    if (vExtrem.coordX > oldPoint.coordX) {
                        vExtrem.coordX = oldPoint.coordX;
                        vExtrem.coordY = oldPoint.coordY;
                    } else {
                        ++i;
                        continue;
                    }
                }
                ++i;
            }
            for (Vector2D iterPoint : inputPointList) {
                Vector2D newPoint = PointTransform.transformPoint(iterPoint, vExtrem, rawSize, rectSize, rotatedAngelPI, isFlipX, isFlipY);
                if (newPoint != null)
                    resultList.add(newPoint);
            }
        }
        return resultList;
    }

    /**
     * Returns null for any point outside the rectangle. rotatedRectAngelPI is in radians, and
     * rectSize is the rectangle's width and height along its own axes.
     */
    public static Vector2D transformPoint(Vector2D orgPointXY, Vector2D vExtrem, SizeInfo rawSize, SizeInfo rectSize, double rotatedRectAngelPI,
            boolean isFlipX, boolean isFlipY) {
        double radian;
        double PxpXold = orgPointXY.coordX - vExtrem.coordX;
        double PypYold = orgPointXY.coordY - vExtrem.coordY;
        double tempDistance = Math.sqrt(PxpXold * PxpXold + PypYold * PypYold);

        // A zero X offset would divide by zero in atan, so a vertical direction is taken as pi/2.
        if (PxpXold == 0)
            radian = pi / 2;
        else
            radian = Math.atan(PypYold / PxpXold);
        // Folds atan's negative results into (pi/2, pi), giving a direction in [0, pi] for points
        // at or below the origin's Y.
        if (radian < 0)
            radian = pi - Math.abs(radian);
        radian = Math.abs(radian) - Math.abs(rotatedRectAngelPI);
        // After subtracting the rectangle's angle, only directions between its two edges from the
        // origin, 0 to pi/2, can lie inside it.
        if (radian > pi / 2 || radian < 0) {
            return null;
        } else {
            if (PypYold < 0)
                return null;
            // Projects the offset onto the rectangle's axes. Example: angle 0, origin (0,0), point
            // (3,4): distance 5 and atan(4/3), so x = 3 and y = 4.
            PxpXold = Math.cos(radian) * tempDistance;
            PypYold = Math.sin(radian) * tempDistance;
            if (PxpXold > rectSize.width || PypYold > rectSize.height)
                return null;
            SizeInfo newRawsize = new SizeInfo();
            double tempY = 0.0D;
            double tempX = 0.0D;
            // When the rectangle is landscape but rawSize is portrait, or the other way round, the
            // axes are swapped so the result matches rawSize's orientation.
            if (rectSize.width >= rectSize.height) {
                if (rawSize.width >= rawSize.height) {
                    newRawsize.width = rectSize.width;
                    newRawsize.height = rectSize.height;
                    tempX = PxpXold;
                    tempY = PypYold;
                } else {
                    newRawsize.width = rectSize.height;
                    newRawsize.height = rectSize.width;
                    tempX = rectSize.height - PypYold;
                    tempY = PxpXold;
                }
            } else if (rawSize.width >= rawSize.height) {
                newRawsize.width = rectSize.height;
                newRawsize.height = rectSize.width;
                tempX = PypYold;
                tempY = rectSize.width - PxpXold;
            } else {
                newRawsize.width = rectSize.width;
                newRawsize.height = rectSize.height;
                tempX = PxpXold;
                tempY = PypYold;
            }
            // Example: rectSize 10x5 and rawSize 100x50 give factors 10 and 10, so (3,4) becomes
            // (30,40), then 50 - 40 = 10 below, giving (30,10).
            double factorX = rawSize.width / newRawsize.width;
            double factorY = rawSize.height / newRawsize.height;
            tempX *= factorX;
            tempY *= factorY;
            // Turns Y upside down relative to rawSize, so later flips act on that result.
            tempY = rawSize.height - tempY;
            if (isFlipX)
                tempX = rawSize.width - tempX;
            if (isFlipY)
                tempY = rawSize.height - tempY;
            // Flooring drops the fractional part, so results are whole-numbered doubles.
            return new Vector2D(Math.floor(tempX), Math.floor(tempY));
        }
    }

    /**
     * Four corners from center, size and angle, in order around the rectangle; corners 3 and 4 are
     * corners 1 and 2 reflected through the center. Example: angle -90 gives radian 0, xb 0.5 and
     * yb 0, so corner 1 is (cx - h/2, cy + w/2), corner 2 is (cx - h/2, cy - w/2), and so on;
     * height spans X and width spans Y. The four-item list meets transfromPointList's size check.
     */
    public static List<Vector2D> getRectVetor(RotatedRect rect) {
        double radian = (90 - Math.abs(rect.angle)) * pi / 180;
        float xb = 0.5F                * (float) Math.cos(radian);
        float yb = 0.5F                * (float) Math.sin(radian);
        List<Vector2D> vector2DList = new ArrayList<>();
        Vector2D vExtrem_01 = new Vector2D(rect.center.coordX - xb * rect.size.height - yb * rect.size.width, rect.center.coordY + xb
                * rect.size.width - yb * rect.size.height);
        Vector2D vExtrem_02 = new Vector2D(rect.center.coordX - xb * rect.size.height + yb * rect.size.width, rect.center.coordY - yb
                * rect.size.height - xb * rect.size.width);
        Vector2D vExtrem_03 = new Vector2D(2 * rect.center.coordX - vExtrem_01.coordX, 2 * rect.center.coordY - vExtrem_01.coordY);
        Vector2D vExtrem_04 = new Vector2D(2 * rect.center.coordX - vExtrem_02.coordX, 2 * rect.center.coordY - vExtrem_02.coordY);
        vector2DList.add(vExtrem_01);
        vector2DList.add(vExtrem_02);
        vector2DList.add(vExtrem_03);
        vector2DList.add(vExtrem_04);
        return vector2DList;
    }
}
