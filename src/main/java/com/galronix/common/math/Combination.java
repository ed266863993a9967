package com.galronix.common.math;

/**
 * Walks every set of r indices out of 0 .. n-1 once, in lexicographic order.
 */
public class Combination {
    private final int n;
    private final int r;
    private int[] next;

    public Combination(int n, int r) {
        this.n = n;
        this.r = r;
        if (r >= 0 && r <= n) {
            next = new int[r];
            for (int i = 0; i < r; i++)
                next[i] = i;
        }
    }

    public boolean hasMore() {
        return next != null;
    }

    /**
     * Returns the current index set and steps to the following one.
     */
    public int[] getNext() {
        int[] current = next.clone();
        int i = r - 1;
        while (i >= 0 && next[i] == n - r + i)
            i--;
        if (i < 0) {
            next = null;
        } else {
            next[i]++;
            for (int j = i + 1; j < r; j++)
                next[j] = next[j - 1] + 1;
        }
        return current;
    }
}
