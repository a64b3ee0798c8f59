/*
 * Produces an edit script between two char arrays as a flat array of op codes, one per step.
 * diffOps walks both arrays in lockstep. Wherever both sides sit on characters from dropSet, it
 * measures the full runs with skipContained and hands them to diffRange, which aligns them by
 * Levenshtein distance. Any leftover tail of either array becomes a run of insertions or
 * deletions.
 */
package app.text3;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StringDiff {
    // Operation codes: 0 = no change, 1 = insertion, 2 = deletion.
    public static int[] diffOps(char[] src, char[] dst, Set<Character> dropSet) {
        List<Integer> ops = new ArrayList<>();
        int i = 0, j = 0;

        while (true) {
            boolean srcDone = (i == src.length);
            boolean dstDone = (j == dst.length);

            if (srcDone && dstDone) break;

            // Once src is exhausted, every remaining dst character counts as an insertion. For
            // example, with an empty dropSet, src "ab" against dst "abcd" ends with 1, 1.
            if (srcDone) {
                addRepeated(ops, dst.length - j, 1);
                break;
            }
            if (dstDone) {
                addRepeated(ops, src.length - i, 2);
                break;
            }

            boolean i2boolean = dropSet.contains(src[i]);
            boolean j2boolean = dropSet.contains(dst[j]);

            if (i2boolean && j2boolean) {

                // Each run starts one past the current index because src[i] and dst[j] are already
                // known to be in dropSet.
                int irange = skipContained(src, i + 1, dropSet);
                int jrange = skipContained(dst, j + 1, dropSet);

                diffRange(ops, src, dst, i, irange, j, jrange);
                i = irange;
                j = jrange;

            } else if (i2boolean) {
                ops.add(1);

                j++;
            } else if (j2boolean) {
                ops.add(2);
                i++;
            } else {
                // Characters outside dropSet are paired as unchanged without being compared.
                ops.add(0);
                i++;
                j++;
            }
        }

        int[] res = new int[ops.size()];
        for (int k = 0; k < ops.size(); k++)
            res[k] = ops.get(k);

        return res;
    }

    private static void addRepeated(List<Integer> ops, int count, int type) {
        for (int k = 0; k < count; k++)
            ops.add(type);
    }

    private static void diffRange(List<Integer> ops, char[] src, char[] dst,
                                  int i, int irange, int j, int jrange) {
        int n = irange - i;
        int m = jrange - j;
        int maxLen = Math.max(n, m);

        // Runs of equal length are marked all unchanged, without comparing characters or building
        // the table.
        if (n == m) {
            addRepeated(ops, maxLen, 0);
            return;
        }

        int[][] dp = new int[n + 1][m + 1];
        for (int a = 0; a <= n; a++) dp[a][0] = a;
        for (int b = 0; b <= m; b++) dp[0][b] = b;

        for (int a = 1; a <= n; a++) {
            for (int b = 1; b <= m; b++) {
                int cost = (src[i + a - 1] == dst[j + b - 1]) ? 0 : 1;
                int delCost = dp[a - 1][b] + 1;
                int insCost = dp[a][b - 1] + 1;
                int rplCost = dp[a - 1][b - 1] + cost;

                dp[a][b] = minOfThree(insCost, delCost, rplCost);
            }
        }

        List<Integer> segOps = new ArrayList<>(maxLen * 2);
        int a = n, b = m;

        // Backtracks from the table's corner and takes the diagonal on ties, so ops come out
        // end-first and are reversed below. For example, run "ab" against "b" gives dp[2][1]=1. At
        // (2,1), del and rpl tie at 1, so 0 is taken. Then b is 0, so 2 follows, and the reversed
        // segment is 2, 0.
        while (a > 0 || b > 0) {
            if (a == 0) {
                segOps.add(1);
                b--;
            } else if (b == 0) {
                segOps.add(2);
                a--;
            } else {
                int ins = dp[a][b - 1];
                int del = dp[a - 1][b];
                int rpl = dp[a - 1][b - 1];

                if (ins < del && ins < rpl) {
                    segOps.add(1);
                    b--;
                } else if (del < rpl) {
                    segOps.add(2);
                    a--;
                } else {
                    segOps.add(0);
                    a--;
                    b--;
                }
            }
        }

        for (int k = segOps.size() - 1; k >= 0; k--)
            ops.add(segOps.get(k));
    }

    private static int skipContained(char[] arr, int pos, Set<Character> set) {
        while (pos < arr.length && set.contains(arr[pos]))
            pos++;
        return pos;
    }

    private static int minOfThree(int a, int b, int c) {
        return Math.min(a, Math.min(b, c));
    }
}
