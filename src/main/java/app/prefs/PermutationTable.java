/*
 * Builds a fixed int table at class load, sized to the eight values copied from ValueTypes.VALUES.
 * Each of its eight positions gets a distinct value from 1 to 8.
 */
package app.prefs;

import enums.ValueTypes;

public abstract class PermutationTable {

    // Lookup table with one entry per value in ValueTypes.VALUES
    public static final int[] MAPPING;

    static {
        int[] values = new int[8];
        // arraycopy throws if ValueTypes.VALUES holds fewer than eight entries.
        System.arraycopy(ValueTypes.VALUES, 0, values, 0, 8);
        int[] iArr = new int[values.length];
        // The values are not assigned in index order; for example, index 6 holds 3 and index 2
        // holds 4.
        iArr[0] = 1;
        iArr[1] = 2;
        iArr[6] = 3;
        iArr[2] = 4;
        iArr[3] = 5;
        iArr[4] = 6;
        iArr[5] = 7;
        iArr[7] = 8;
        MAPPING = iArr;
    }
}
