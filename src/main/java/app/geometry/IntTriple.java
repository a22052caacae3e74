/*
 * Holds three mutable ints with value-based equality, so instances can serve as map or set keys
 * compared by their coordinates.
 */
package app.geometry;

public class IntTriple {
    public int x;
    public int y;
    public int z;

    public IntTriple(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IntTriple intTriple = (IntTriple) o;
        if (x != intTriple.x) return false;
        if (y != intTriple.y) return false;
        return z == intTriple.z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    /**
     * Combines the fields with multiplier 31, so (1, 2, 3) gives 1 times 31 plus 2, which is 33,
     * and then 33 times 31 plus 3, which is 1026. Changing a field while the object is a hash key
     * changes its hash.
     */
    @Override
    public int hashCode() {
        int result = x;
        result = 31 * result + y;
        result = 31 * result + z;
        return result;
    }
}
