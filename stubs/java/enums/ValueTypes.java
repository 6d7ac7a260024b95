package enums;

/**
 * Stand-in for DataStore's preference value cases, as the int values that PermutationTable maps: boolean,
 * float, integer, long, string, string set, double, bytes.
 */
public final class ValueTypes {
    public static final int[] VALUES = {1, 2, 3, 4, 5, 6, 7, 8};
}
