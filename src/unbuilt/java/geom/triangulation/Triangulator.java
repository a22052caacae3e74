/*
 * Ear-clipping triangulation of a polygon given as flat x,y floats, and a pass that groups
 * triangles into point strips. triangulate returns index triples into the vertex list.
 * toTriangleStrips takes the coordinates plus such triples and returns lists of points. Both
 * methods fill the final list fields and return them, so a result is overwritten by the next call
 * on the same instance, and two calls at once on one instance would mix their data.
 */
package geom.triangulation;

import util.BooleanList;
import util.ExpressSelectDialogBinding;
import util.LocalImageHelper;
import util.ObjectPool;
import util.ShortList;

/**
 *
 * 多边形三角化工具
 */
public class Triangulator {

    /**
     * Strips built by toTriangleStrips, each a flat x,y list of points; this is the list that
     * method returns.
     */
    public final LocalImageHelper<ExpressSelectDialogBinding> floatStrips = new LocalImageHelper<>();
    /**
     * Parallel to floatStrips: entry k holds strip k's doubled indices (x offsets into the
     * coordinate array), in the same order.
     */
    public final LocalImageHelper<ShortList> indexStrips = new LocalImageHelper<>();
    /**
     * Working ring of vertex indices still in the polygon during triangulate; it shrinks by one
     * per clipped ear.
     */
    public final ShortList earIndices = new ShortList();
    /**
     * Flags parallel to earIndices, true where isEar reports the corner as not convex; clipping
     * skips such corners where it can.
     */
    public final BooleanList earFlags = new BooleanList();
    /**
     * Output of triangulate: three indices per triangle.
     */
    public final ShortList triangleIndices = new ShortList();

    /**
     * Recycles strip lists across calls; new ones are created with a size argument of 16, as in
     * indexStripPool.
     */
    public final ObjectPool<ExpressSelectDialogBinding> floatStripPool = new ObjectPool<ExpressSelectDialogBinding>() {
        @Override
        public ExpressSelectDialogBinding newInstance() {
            return new ExpressSelectDialogBinding(16);
        }
    };

    public final ObjectPool<ShortList> indexStripPool = new ObjectPool<ShortList>() {
        @Override
        public ShortList newInstance() {
            return new ShortList(16);
        }
    };

    /**
     * 判定顶点是否为凹点
     */
    public static boolean isEar(int index, int count, float[] vertices, short[] polygon) {
        // Neighbours wrap around: for index 0 the previous vertex is count-1, and the last index's
        // next is 0. Shifting left by one turns a vertex index into its x offset.
        int v0Idx = polygon[(index + count - 1) % count] << 1;
        int v1Idx = polygon[index] << 1;
        int v2Idx = polygon[(index + 1) % count] << 1;
        float x0 = vertices[v0Idx], y0 = vertices[v0Idx + 1];
        float x1 = vertices[v1Idx], y1 = vertices[v1Idx + 1];
        float x2 = vertices[v2Idx], y2 = vertices[v2Idx + 1];
        // True when the corner fails isConvex; for example prev (1,0), here (0,0), next (0,1)
        // gives 1, so isConvex holds and this returns false.
        return !isConvex(x0, y0, x1, y1, x2, y2);
    }

    /**
     * 将三角形集合合并为三角形带
     *
     * @param vertices - 顶点坐标集合
     * @param polygon  - 三角形顶点索引
     */
    public LocalImageHelper<ExpressSelectDialogBinding> toTriangleStrips(ExpressSelectDialogBinding vertices,
                                                                         ShortList polygon) {
        float[] array = vertices.items;
        LocalImageHelper<ExpressSelectDialogBinding> floatCaches = floatStrips;
        // Entries from the previous call go back to the pools before clearing, so the list
        // returned last time is emptied here.
        floatStripPool.releaseAll(floatCaches);
        floatCaches.clear();

        LocalImageHelper<ShortList> indexCaches = indexStrips;
        indexStripPool.releaseAll(indexCaches);
        indexCaches.clear();

        // This first pair stays empty: the first triangle never matches because prevVertex is -1,
        // so both go back to the pools at the first mismatch.
        ShortList indexCache = indexStripPool.obtain();
        indexCache.clear();
        ExpressSelectDialogBinding floatCache = floatStripPool.obtain();
        floatCache.clear();

        short[] indices = polygon.items;
        int count = polygon.size;

        int prevVertex = -1;
        int prevWinding = 0;
        // polygon must hold whole triples, since i+1 and i+2 are read without a bound check.
        for (int i = 0; i < count; i += 3) {
            // Indices are doubled into x offsets, and these doubled values are what the index
            // strips store.
            int i0 = indices[i] << 1;
            int i1 = indices[i + 1] << 1;
            int i2 = indices[i + 2] << 1;

            float ax = array[i0], ay = array[i0 + 1];
            float bx = array[i1], by = array[i1 + 1];
            float cx = array[i2], cy = array[i2 + 1];

            boolean matched = false;

            // prevVertex is the strip's first vertex and is not moved as the strip grows, so only
            // triangles starting at that same vertex can join.
            if (prevVertex == i0) {
                // The strip's last two points and its first two (data[0..3]) frame the new point,
                // which joins only if both seams turn the same way as the strip's first triangle.
                int offset = floatCache.size - 4;
                float[] data = floatCache.items;
                float prevAx = data[offset];
                float prevAy = data[offset + 1];
                float prevBx = data[offset + 2];
                float prevBy = data[offset + 3];
                int winding10 = turnSign(prevAx, prevAy, prevBx, prevBy, cx, cy);
                int winding11 = turnSign(cx, cy, data[0], data[1], data[2], data[3]);
                if (winding10 == prevWinding && winding11 == prevWinding) {
                    floatCache.add(cx);
                    floatCache.add(cy);
                    indexCache.add(i2);
                    matched = true;
                }
            }

            if (!matched) {
                // A strip is kept only if it has points; otherwise the pair returns to the pools.
                if (floatCache.size > 0) {
                    floatCaches.add(floatCache);
                    indexCaches.add(indexCache);
                } else {
                    floatStripPool.release(floatCache);
                    indexStripPool.release(indexCache);
                }

                floatCache = floatStripPool.obtain();
                floatCache.clear();
                floatCache.add(ax);
                floatCache.add(ay);
                floatCache.add(bx);
                floatCache.add(by);
                floatCache.add(cx);
                floatCache.add(cy);

                indexCache = indexStripPool.obtain();
                indexCache.clear();
                indexCache.add(i0);
                indexCache.add(i1);
                indexCache.add(i2);

                // The new strip's turn direction becomes the reference every later join must
                // match.
                prevWinding = turnSign(ax, ay, bx, by, cx, cy);
                prevVertex = i0;
            }
        }

        // The strip still being built is stored only after the loop ends.
        if (floatCache.size > 0) {
            floatCaches.add(floatCache);
            indexCaches.add(indexCache);
        }

        int floatCacheCount = floatCaches.size;

        //merge
        for (int i = 0; i < floatCacheCount; i++) {
            // Merge pass: a strip absorbs any single-triangle strip whose first two indices equal
            // its head and current last index, if the new point keeps the same turn at both seams.
            // Strips emptied by an earlier merge are skipped.
            ShortList indexCacheItem = indexCaches.get(i);
            if (indexCacheItem.size == 0) {
                continue;
            }
            short headVertex = indexCacheItem.get(0);
            short lastVertex = indexCacheItem.get(indexCacheItem.size - 1);

            ExpressSelectDialogBinding floatCacheItem = floatCaches.get(i);

            int offset = floatCacheItem.size - 4;
            float[] data = floatCacheItem.items;
            float prevAx = data[offset];
            float prevAy = data[offset + 1];
            float prevBx = data[offset + 2];
            float prevBy = data[offset + 3];
            float nextAx = data[0];
            float nextAy = data[1];
            float nextBx = data[2];
            float nextBy = data[3];

            // Turn at the seam from the last edge back to the first point; every absorbed point
            // must match it.
            int winding = turnSign(prevAx, prevAy, prevBx, prevBy, nextAx, nextAy);


            for (int j = 0; j < floatCacheCount; j++) {
                if (i == j) continue;

                ShortList otherIndexCacheItem = indexCaches.get(j);
                // Only strips still holding exactly one triangle can be absorbed.
                if (otherIndexCacheItem.size != 3) continue;
                short vertexA = otherIndexCacheItem.get(0);
                short vertexB = otherIndexCacheItem.get(1);
                short vertexC = otherIndexCacheItem.get(2);


                ExpressSelectDialogBinding otherFloatCacheItem = floatCaches.get(j);

                // The candidate point is the triangle's third point, its last x,y pair.
                int otherOffset = otherFloatCacheItem.size - 2;
                float cx = otherFloatCacheItem.get(otherOffset);
                float cy = otherFloatCacheItem.get(otherOffset + 1);

                if ((vertexA == headVertex) && (vertexB == lastVertex)) {
                    int winding2 = turnSign(prevAx, prevAy, prevBx, prevBy, cx, cy);
                    int winding3 = turnSign(cx, cy, nextAx, nextAy, nextBx, nextBy);
                    if (winding2 == winding && winding3 == winding) {
                        //merge
                        prevAx = prevBx;
                        prevAy = prevBy;
                        prevBx = cx;
                        prevBy = cy;

                        // The absorbed strip is emptied rather than removed, so positions in
                        // floatCaches and indexCaches stay aligned during the scan.
                        otherFloatCacheItem.clear();
                        otherIndexCacheItem.clear();
                        floatCacheItem.add(cx);
                        floatCacheItem.add(cy);
                        indexCacheItem.add(vertexC);
                        lastVertex = vertexC;

                        // After the loop's increment the scan restarts at j = 0, since the new
                        // last index may match a triangle already passed.
                        j = -1;
                    }
                }
            }

        }

        //clean
        for (int i = floatCaches.size - 1; i >= 0; i--) {
            // Walking backwards means removeAt shifts only entries already visited; emptied strips
            // are released in pairs so both lists stay parallel.
            ExpressSelectDialogBinding item = floatCaches.get(i);
            if (item.size == 0) {
                floatCaches.removeAt(i);
                floatStripPool.release(item);
                ShortList l = indexCaches.removeAt(i);
                indexStripPool.release(l);
            }
        }

        // The returned list is the floatStrips field, cleared by the next call.
        return floatCaches;
    }

    /**
     * 将多边形三角化
     *
     * @param vertices - 多边型顶点集
     * @return - 顶点索引
     */
    public ShortList triangulate(ExpressSelectDialogBinding vertices) {
        float[] array = vertices.items;
        // Vertices are flat x,y pairs, so count is half the float size and a trailing odd float is
        // ignored.
        final int count = vertices.size >> 1;

        ShortList earList = earIndices;
        earList.clear();
        // pivotVertices and earTestDirty are read and written directly after removeAt on their
        // lists, so the loop needs those lists to shift within these same arrays.
        short[] pivotVertices = earList.ensureSize(count);
        for (int i = 0; i < count; i++) {
            pivotVertices[i] = (short) i;
        }


        BooleanList dirties = earFlags;
        boolean[] earTestDirty = dirties.ensureSize(count);
        for (int i = 0; i < count; i++) {
            // For the square (0,0),(0,1),(1,1),(1,0) every corner passes isConvex, so every flag
            // is false.
            earTestDirty[i] = isEar(i, count, array, pivotVertices);
        }

        ShortList result = triangleIndices;
        result.clear();
        result.ensureCapacity(Math.max(0, count - 2) << 2);

        int sum = count;
        while (sum > 3) {
            // i, n and j are the previous, current and next positions in the ring, starting at the
            // corner at position 0.
            int i = sum - 1, n = 0, j = 1;
            i:
            while (true) {
                // Only unflagged corners are tried as ears.
                if (earTestDirty[n] == false) {
                    int v0Idx = (pivotVertices[i]) << 1;
                    float x0 = array[v0Idx], y0 = array[v0Idx + 1];
                    int v1Idx = (pivotVertices[n]) << 1;
                    float x1 = array[v1Idx], y1 = array[v1Idx + 1];
                    int v2Idx = (pivotVertices[j]) << 1;
                    float x2 = array[v2Idx], y2 = array[v2Idx + 1];

                    // Checks the remaining vertices from the one after j round to, but not
                    // including, i; unflagged ones are not tested.
                    for (int k = (j + 1) % sum; k != i; k = (k + 1) % sum) {

                        if (earTestDirty[k] == false) {
                            continue;
                        }

                        int v3Idx = pivotVertices[k] << 1;
                        float x3 = array[v3Idx], y3 = array[v3Idx + 1];
                        // All three tests pass when the point lies inside the triangle or on its
                        // edge, so the corner is not an ear.
                        if (isConvex(x2, y2, x0, y0, x3, y3) &&
                                isConvex(x0, y0, x1, y1, x3, y3) &&
                                isConvex(x1, y1, x2, y2, x3, y3)) {
                            // If j is 0 the walk has wrapped past the last vertex without an ear,
                            // so n steps back over flagged vertices (stopping at 0) and that
                            // corner is clipped anyway.
                            if (j != 0) {
                                i = n;
                                n = j;
                                j = (j + 1) % sum;
                            } else {
                                while (n > 0 && (earTestDirty[n] == true)) {
                                    n--;
                                }
                                break i;
                            }
                            continue i;
                        }
                    }

                    // No flagged vertex lies in the triangle, so n is an ear.
                    break;
                }

                // Flagged corner: advance the same way, with the same fallback on wrap-around.
                if (j != 0) {
                    i = n;
                    n = j;
                    j = (j + 1) % sum;//j is the successor of n
                } else {
                    while (n > 0 && (earTestDirty[n] == true)) {
                        n--;
                    }
                    break;
                }
            }

            // Each ear emits previous, current and next in ring order; for the square the first
            // ear is pivots 3, 0, 1.
            result.append(pivotVertices[(sum + n - 1) % sum]);
            result.append(pivotVertices[n]);
            result.append(pivotVertices[(n + 1) % sum]);
            // Removing position n closes the ring, and sum counts the vertices left.
            earList.removeAt(n);
            dirties.removeAt(n);
            sum--;

            // 重新判定被移除顶点两侧的顶点
            int prev = (sum + n - 1) % sum;
            // If the removed corner held the last position, its successor is now at position 0.
            if (n == sum) {
                n = 0;
            }
            // Only the two neighbours of the clipped corner change shape, so only their flags are
            // recomputed.
            earTestDirty[prev] = isEar(prev, sum, array, pivotVertices);
            earTestDirty[n] = isEar(n, sum, array, pivotVertices);
        }

        // The last three vertices form the final triangle in the same order, so the square yields
        // 3,0,1 then 3,1,2; fewer than three vertices leave the result empty.
        if (sum == 3) {
            result.append(pivotVertices[2]);
            result.append(pivotVertices[0]);
            result.append(pivotVertices[1]);
        }

        return result;
    }

    /**
     * Twice the signed area with its sign flipped: it is non-negative for clockwise turns in a
     * y-up frame or collinear points, e.g. (0,0),(0,1),(1,0) gives 1 and returns true.
     */
    public static boolean isConvex(float x0, float y0, float x1, float y1, float x2, float y2) {
        return x0 * (y2 - y1) + x1 * (y0 - y2) + x2 * (y1 - y0) >= 0;
    }

    /**
     * Expands to the same expression as isConvex, so it returns +1 exactly when isConvex holds for
     * the same points, including collinear ones, and -1 otherwise.
     */
    public static int turnSign(float x0, float y0, float x1, float y1, float x2, float y2) {
        float x10 = x1 - x0;
        float y10 = y1 - y0;
        float t = x2 * y10 - y2 * x10 + x10 * y0 - x0 * y10;
        return t >= 0 ? +1 : -1;
    }
}
