/*
 * Checks that the category retrieve turns each record of a date range into four rows (Process,
 * Staff, Organisation, Total) in event-date order, and filters by exact project name or LIKE
 * pattern. Each test starts from the rows of Rows.rangeRows, whose records carry one code in all
 * ten scores.
 */
package org.obmetor.utils.sustainability;

import static org.junit.Assert.assertEquals;

import java.sql.Date;

import org.junit.Before;
import org.junit.Test;

public class SustainabilityRangeCatRetrieveTest {

	static final String[] TYPES = { "1.Process", "2.Staff", "3.Organisation", "4.Total" };
	// Process (scores 1 to 4), Staff (5 to 8), Organisation (9 and 10) and Total, for codes 0, 1 and 2.
	static final double[] CODE_0 = { 31.5, 52.5, 16.9, 100.9 };
	/**
	 * Each category is the sum of its scores' values from SustainabilityRecordTest, and Total is
	 * the sum of the three: for code 1, 4.7 + 6.3 + 3.4 + 3.3 = 17.7 and 17.7 + 22.9 + 7.7 = 48.3.
	 */
	static final double[] CODE_1 = { 17.7, 22.9, 7.7, 48.3 };
	static final double[] CODE_2 = { 11.9, 22.6, 6.8, 41.3 };

	@Before
	public void rows() throws Exception {
		Rows.rangeRows();
	}

	@Test
	public void givesFourRowsPerEventOfTheRangeInDateOrder() {
		SustainabilityRangeCatRetrieve cat = SustainabilityRangeCatRetrieve.getInstance(Rows.START, Rows.END);
		// Both ends of the range count, and the code 9 records a day outside do not, so four
		// events give 16 rows.
		assertEquals(16, cat.getSize());
		assertEvent(cat, 0, "2009-01-10", CODE_1);
		assertEvent(cat, 4, "2009-02-01", CODE_2);
		assertEvent(cat, 8, "2009-02-15", CODE_2);
		assertEvent(cat, 12, "2009-03-01", CODE_0);
	}

	@Test
	public void filtersByExactProjectNameOrLikePattern() {
		SustainabilityRangeCatRetrieve exact = new SustainabilityRangeCatRetrieve(Rows.START, Rows.END, "CAP");
		assertEquals(8, exact.getSize());
		assertEvent(exact, 0, "2009-01-10", CODE_1);
		assertEvent(exact, 4, "2009-03-01", CODE_0);

		SustainabilityRangeCatRetrieve like = new SustainabilityRangeCatRetrieve(Rows.START, Rows.END, "CAP%", true);
		// CAP% also takes CAPITAL's 2009-02-15 record but not OTHER's, so three events give 12
		// rows.
		assertEquals(12, like.getSize());
		assertEvent(like, 0, "2009-01-10", CODE_1);
		assertEvent(like, 4, "2009-02-15", CODE_2);
		assertEvent(like, 8, "2009-03-01", CODE_0);
	}

	@Test
	public void eachConstructorClosesItsConnection() throws Exception {
		Rows.assertClosesItsConnections(() -> {
			SustainabilityRangeCatRetrieve.getInstance(Rows.START, Rows.END);
			new SustainabilityRangeCatRetrieve(Rows.START, Rows.END, "CAP");
			new SustainabilityRangeCatRetrieve(Rows.START, Rows.END, "CAP%", true);
		});
	}

	private static void assertEvent(SustainabilityRangeCatRetrieve cat, int firstRow, String eventDate, double[] scores) {
		for (int i = 0; i < 4; i++) {
			assertEquals(TYPES[i], cat.getType(firstRow + i));
			assertEquals(Date.valueOf(eventDate), cat.getEventDate(firstRow + i));
			assertEquals(scores[i], cat.getScore(firstRow + i), 1e-9);
		}
	}
}
