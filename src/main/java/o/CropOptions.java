/*
 * Immutable-by-convention crop settings built through a nested Builder that requires an aspect
 * ratio. Mode and height can be changed on the builder, while ratio and width are fixed when it is
 * created.
 */
package o;

import android.util.Rational;

public final class CropOptions {
    public int mode;
    public Rational aspectRatio;
    public int sizeX;
    public int sizeY;

    CropOptions(int mode, Rational aspectRatio, int sizeX, int sizeY) {
        this.mode = mode;
        this.aspectRatio = aspectRatio;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    public static final class Builder {
        public int sizeY = 0;
        /**
         * Defaults used when the caller leaves them unset: mode 1 and sizeY 0.
         */
        public int mode = 1;
        private final int sizeX;
        private final Rational aspectRatio;

        public Builder(Rational aspectRatio, int sizeX) {
            this.aspectRatio = aspectRatio;
            this.sizeX = sizeX;
        }

        public final CropOptions build() {
            // Only the ratio is checked, so a zero or negative sizeX passes through to the
            // options.
            if (this.aspectRatio == null) {
                throw new NullPointerException("The crop aspect ratio must be set.");
            }
            return new CropOptions(this.mode, this.aspectRatio, this.sizeX, this.sizeY);
        }
    }
}
