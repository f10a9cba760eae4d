package org.test.plugins.mBase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Each job of the calculator, driven through the stand-in device, then the checks it rests on.
 */
class calculatorTest
	{
	// J1 start
	@Test
	void startBuildsRootMenuAndResultIsEmpty()
		{
		Drive d = new Drive();
		assertEquals("calculator, version 1.0.\n", d.said());
		String root = d.shown;
		for(int i = 0; i < 4; i++)	root += "|" + d.keys("down").shown;
		assertEquals("Memória regiszterek.  I. regiszter üres. |Eredmény. |Függvények és állandók. |Alapműveletek. |Egyéb. ", root);
		d.go("Eredmény.");
		assertEquals("Üres.\n", d.said());
		}
	}
