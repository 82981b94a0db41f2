/*
 * Checks that the range retrieve averages each of the ten values over the records dated within the
 * range, optionally filtered by project name or LIKE pattern.
 */
package org.obmetor.utils.sustainability;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class SustainabilityRangeRetrieveTest {

	@Before
	public void rows() throws Exception {
		Rows.rangeRows();
	}

	@Test
	public void averagesEachValueOverTheRecordsOfTheRange() {
		SustainabilityRangeRetrieve range = SustainabilityRangeRetrieve.getInstance(Rows.START, Rows.END);
		for (int i = 1; i <= 10; i++) {
			// The four records in range carry codes 0, 1, 2 and 2, so value i is this weighted
			// mean.
			double expected = (SustainabilityRecordTest.CODE_0[i - 1] + SustainabilityRecordTest.CODE_1[i - 1]
					+ 2 * SustainabilityRecordTest.CODE_2[i - 1]) / 4;
			assertEquals("value " + i, expected, range.getVal(i), 1e-9);
		}
	}

	@Test
	public void filtersByExactProjectNameOrLikePattern() {
		// Value 1 of CAP's codes 1 and 0 averages to 6.7; CAP% adds CAPITAL's code 2, giving 5.8.
		assertEquals((8.7 + 4.7) / 2, new SustainabilityRangeRetrieve(Rows.START, Rows.END, "CAP").getVal1(), 1e-9);
		assertEquals((8.7 + 4.7 + 4.0) / 3, new SustainabilityRangeRetrieve(Rows.START, Rows.END, "CAP%", true).getVal1(), 1e-9);
	}

	@Test
	public void eachConstructorClosesItsConnection() throws Exception {
		Rows.assertClosesItsConnections(() -> {
			SustainabilityRangeRetrieve.getInstance(Rows.START, Rows.END);
			new SustainabilityRangeRetrieve(Rows.START, Rows.END, "CAP");
			new SustainabilityRangeRetrieve(Rows.START, Rows.END, "CAP%", true);
		});
	}
}
