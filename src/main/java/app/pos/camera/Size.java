/*
 * Immutable width and height pair for camera sizes; two sizes are equal when both dimensions
 * match, and they are ordered by pixel area.
 */
package app.pos.camera;

public class Size implements Comparable<Size> {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else if (o instanceof Size) {
            Size another = (Size) o;
            return width == another.width && height == another.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of width and XORs in height, for example 1920x1080 gives
        // (1920 << 16) ^ 1080 = 125830200.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int compareTo(Size another) {
        // Area difference, for example 640x480 against 1280x720 gives 307200 - 921600 = -614400,
        // so the smaller sorts first; 200x100 and 100x200 compare as 0 although equals is false.
        return width * height - another.width * another.height;
    }
}
