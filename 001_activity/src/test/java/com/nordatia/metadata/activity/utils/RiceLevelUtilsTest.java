/*
 * Checks RiceLevelUtils without a Spring context: a4 maps to SKU 39, SKU 38 maps to a6, and SKU 37
 * passes hasLevel with the upper-case A8.
 */
package com.nordatia.metadata.activity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Rice level mapping: pure code, no context.
 */
public class RiceLevelUtilsTest {

	@Test
	public void levelsAndSkus() {
		assertEquals(Long.valueOf(39L), RiceLevelUtils.getSkuId("a4"));
		assertEquals("a6", RiceLevelUtils.getLevel(38L));
		assertTrue(RiceLevelUtils.hasLevel(37L, "A8"));
	}
}
