package com.weltario.happysport.utils;

/**
 * Step conversions for an average adult: a stride of 0.7 m and 0.04 kcal per step.
 */
public class CalcUtils {
    private static final double STRIDE_METRE = 0.7;
    private static final double KCAL_PER_STEP = 0.04;

    /**
     * Distance in kilometres, for example 10000 steps give 7.0.
     */
    public static double getDistanceByStep(long steps) {
        return steps * STRIDE_METRE / 1000;
    }

    /**
     * Calories in kcal, for example 10000 steps give 400.0.
     */
    public static double getCalorieByStep(long steps) {
        return steps * KCAL_PER_STEP;
    }
}
