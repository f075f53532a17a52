/*
 * Tests the pure helpers of CommandUtil: framing a JSON body behind its length, building a signed
 * decimal weight string from a sign flag, a raw integer and a unit code, mapping unit codes to
 * names and back, and reading battery values.
 */
package com.galrotro.chookr.blue;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The scale's message framing and the weight, unit and battery parsing the weighing job reads. */
public class CommandUtilTest {

    @Test
    public void framesMessageWithFourDigitLength() {
        // The frame is the body's length as four zero-padded digits, then "FWKJ", then the body:
        // the body here has 11 characters, hence "0011".
        assertEquals("0011FWKJ{\"cmd\":\"z\"}", CommandUtil.getJson("{\"cmd\":\"z\"}"));
        assertEquals("0000", CommandUtil.parseLength(0));
        assertEquals("1234", CommandUtil.parseLength(1234));
    }

    @Test
    public void parsesWeightBySignAndUnit() {
        // Sign 1 keeps the weight positive and sign 0 makes it negative. The unit code sets the
        // decimal places: 123 with code 1 or 2 gives one place (12.3), with code 3 two places
        // (1.23), and 1234 with code 4 three places (1.234).
        assertEquals("12.3", CommandUtil.parseWeight(1, 123, 1));
        assertEquals("-12.3", CommandUtil.parseWeight(0, 123, 2));
        assertEquals("1.23", CommandUtil.parseWeight(1, 123, 3));
        assertEquals("1.234", CommandUtil.parseWeight(1, 1234, 4));
        // A zero weight comes out as "0.0" even with sign 0, with no minus sign.
        assertEquals("0.0", CommandUtil.parseWeight(0, 0, 1));
    }

    @Test
    public void unitCodesRoundTripAndUnknownFallsBackToGrams() {
        for (int code = 1; code <= 4; code++) {
            // Codes 1 to 4 each survive the trip to a unit name and back.
            assertEquals(code, CommandUtil.toIntUnitCode(CommandUtil.parseUnit(code)));
        }
        assertEquals("gg", CommandUtil.parseUnit(9));
        // An unlisted code gives "gg", and the name "lb" maps to code 1.
        assertEquals(1, CommandUtil.toIntUnitCode("lb"));
    }

    @Test
    public void batteryBelowThresholdHasNoValue() {
        // Both 1000 and 999 count as no reading: the number form gives -1 and the text form only
        // the "%" sign.
        assertEquals(-1, CommandUtil.parsePowerValueToInt(1000));
        assertEquals("%", CommandUtil.parsePowerValue(999));
    }
}
