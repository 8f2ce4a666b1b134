/*
 * Derives box geometry for recognized text: an axis-aligned Rect around a Text's corner points,
 * and the four corners of a zzab box rotated by its angle.
 */
package com.google.android.gms.vision.text;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.vision.zzab;

final class zzc {
    // Axis-aligned bounds of the text's corner points.
    static Rect zza(Text text) {
        Point[] cornerPoints = text.getCornerPoints();
        // With no corner points the loop never runs and the Rect keeps MAX_VALUE and MIN_VALUE
        // edges.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point point : cornerPoints) {
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        return new Rect(minX, minY, maxX, maxY);
    }

    // Corner points of the box rotated by its angle in degrees around its top-left corner.
    static Point[] zza(zzab box) {
        Point[] points = new Point[4];
        double sin = Math.sin(Math.toRadians(box.zzeo));
        double cos = Math.cos(Math.toRadians(box.zzeo));
        points[0] = new Point(box.left, box.top);
        // Corners go clockwise from top-left; at 90 degrees with left 0, top 0, width 10, height 5
        // they are (0,0), (0,10), (-5,10), (-5,0), with int casts truncating toward zero.
        points[1] = new Point((int) (box.left + box.width * cos), (int) (box.top + box.width * sin));
        points[2] = new Point((int) (points[1].x - box.height * sin), (int) (points[1].y + box.height * cos));
        points[3] = new Point(points[0].x + (points[2].x - points[1].x), points[0].y + (points[2].y - points[1].y));
        return points;
    }
}
