/*
 * Holds two public constant int arrays, one of three values, one of one.
 */
package com.ralbelix.screenlock.love.timepasswrod;

public final class AttrIds {
    public static final int[] attrIdsPrimary = new int[]{2130968684, 2130968953, 2130969398};
    public static final int[] attrIdsSecondary = new int[]{2130969470};

}
