/*
 * Checks how BalanceHelp splits a weight string into a whole part ending in a point and a fraction
 * part. For example, -1.5 kg gives "-1." and "50", -0.5 kg keeps its minus on a zero whole part,
 * and 5.05 oz gives "005." and "0".
 */
package com.galrotro.chookr.recipes.balance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The kilogram and ounce figures that the weighing dialog shows. */
public class BalanceHelpTest {

    @Test
    public void negativeKilogramsHaveOneMinusAndOuncesKeepTheFractionsLeadingZero() {
        assertArrayEquals(new String[]{"-1.", "50"}, BalanceHelp.parseKg("-1.5"));
        assertArrayEquals(new String[]{"-0.", "50"}, BalanceHelp.parseKg("-0.5"));
        assertArrayEquals(new String[]{"005.", "0"}, BalanceHelp.parseOz("5.05"));
    }
}
