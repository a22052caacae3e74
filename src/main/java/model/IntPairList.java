/*
 * Wraps a list of mutable integer pairs; the list passed in is stored and returned as it is,
 * without a copy.
 */
package model;

import java.util.List;

public class IntPairList {
    public final List<IntPair> pairs;

    public IntPairList(List<IntPair> pairs) {
        this.pairs = pairs;
    }

    public List<IntPair> getPairs() {
        return pairs;
    }

    public static class IntPair {
        public int first;
        public int second;

        public IntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }
    }
}
