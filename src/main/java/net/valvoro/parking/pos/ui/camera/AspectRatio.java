/*
 * An immutable width-to-height ratio kept in lowest terms. Instances made through of are shared
 * through a static cache, so equal reduced ratios give the same object. The ratio can be compared
 * by float value, matched against a camera Size after reducing it the same way, and passed in a
 * Parcel, which rebuilds it through the cache.
 */
package net.valvoro.parking.pos.ui.camera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

import app.pos.camera.Size;

public class AspectRatio implements Comparable<AspectRatio>, Parcelable {

    /**
     * Reduces x:y by their greatest common divisor and then looks it up in a two-level cache keyed
     * by numerator and then denominator, creating and storing it if it is missing. For example,
     * of(1920, 1080) divides by 120 and returns the cached 16:9.
     */
    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        x /= gcd;
        y /= gcd;
        SparseArrayCompat<AspectRatio> arrayX = cache.get(x);
        if (arrayX == null) {
            AspectRatio ratio = new AspectRatio(x, y);
            arrayX = new SparseArrayCompat<>();
            arrayX.put(y, ratio);
            cache.put(x, arrayX);
            return ratio;
        } else {
            AspectRatio ratio = arrayX.get(y);
            if (ratio == null) {
                ratio = new AspectRatio(x, y);
                arrayX.put(y, ratio);
            }
            return ratio;
        }
    }

    /**
     * The size is reduced the same way as in of. A 1280x720 size divides by 80 to 16:9 and so
     * matches a 16:9 ratio.
     */
    public boolean matchesSize(Size size) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        int x = size.getWidth() / gcd;
        int y = size.getHeight() / gcd;
        return numerator == x && denominator == y;
    }

    public final int numerator;

    public final int denominator;

    /**
     * The constructor does not reduce or cache, so new AspectRatio(32, 18) is not equal to of(16,
     * 9), because equals compares the stored fields.
     */
    public AspectRatio(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) obj;
            return numerator == ratio.numerator && denominator == ratio.denominator;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // rotate numerator by 16 bits and xor with denominator
        return denominator ^ ((numerator << (Integer.SIZE / 2)) | (numerator >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return numerator + ":" + denominator;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numerator);
        dest.writeInt(denominator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float floatValue() {
        return (float) numerator / denominator;
    }

    @Override
    public int compareTo(AspectRatio another) {
        // Unequal ratios are ordered by their float values. Any ratio that is not larger is
        // reported as smaller.
        if (equals(another)) {
            return 0;
        } else if (floatValue() - another.floatValue() > 0) {
            return 1;
        }
        return -1;
    }

    /**
     * Returns the greatest common divisor of a and b.
     */
    public static int gcd(int a, int b) {
        // This is Euclid's algorithm. gcd(1920, 1080) steps through the pairs (1080, 840), (840,
        // 240), (240, 120) and (120, 0), and returns 120.
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    public static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = new SparseArrayCompat<>(16);

    public static final Parcelable.Creator<AspectRatio> CREATOR = new Parcelable.Creator<AspectRatio>() {

        @Override
        public AspectRatio createFromParcel(Parcel source) {
            // Reading through of means an unparcelled ratio is reduced and shares the cached
            // instance.
            return AspectRatio.of(source.readInt(), source.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }

    };

}
