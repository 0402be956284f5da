/*
 * Decimal arithmetic on doubles: each operand goes through BigDecimal.valueOf, which uses the
 * double's shortest decimal text, and the result comes back as a double.
 */
package com.nordatia.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的小数运算
 */
public class BigDecimalUtils {

	private static final int DIVIDE_SCALE = 10;

	public static double add(double a, double b) {
		// add(0.1, 0.2) gives 0.3, whereas 0.1 + 0.2 on doubles gives 0.30000000000000004.
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
	}

	public static double add(double a, double b, double c) {
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).add(BigDecimal.valueOf(c)).doubleValue();
	}

	public static double add(double a, double b, double c, double d) {
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).add(BigDecimal.valueOf(c))
				.add(BigDecimal.valueOf(d)).doubleValue();
	}

	public static double subtract(double a, double b) {
		return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
	}

	public static double multiply(double a, double b) {
		return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
	}

	public static double mul(double a, double b) {
		return multiply(a, b);
	}

	public static double divide(double a, double b) {
		// Quotient rounded half-up to 10 decimal places, so divide(1, 3) gives 0.3333333333; b
		// equal to 0 throws ArithmeticException.
		return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), DIVIDE_SCALE, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * 按分比较两个金额: 负数、0、正数分别表示a小于、等于、大于b
	 */
	public static int compare(double a, double b) {
		// Both sides are first rounded half-up to cents: compare(1.004, 1.0) is 0, while
		// compare(1.005, 1.0) is positive because 1.005 rounds to 1.01.
		return BigDecimal.valueOf(a).setScale(2, RoundingMode.HALF_UP)
				.compareTo(BigDecimal.valueOf(b).setScale(2, RoundingMode.HALF_UP));
	}
}
