package com.galbevio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberUtil {

	/**
	 * Rounds half up to the given number of decimal places, for example 12.345 to 2 places gives
	 * 12.35. The decimal text of the double is rounded, so 1.005 gives 1.01.
	 */
	public static double roundDouble(double value, int places) {
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
}
