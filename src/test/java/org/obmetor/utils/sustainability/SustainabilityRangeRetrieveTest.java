package org.obmetor.utils.sustainability;

import static org.junit.Assert.assertEquals;

import java.sql.Date;

import org.junit.Before;
import org.junit.Test;

public class SustainabilityRangeRetrieveTest {

	static final Date START = Date.valueOf("2009-01-10");
	static final Date END = Date.valueOf("2009-03-01");

	@Before
	public void rows() throws Exception {
		Rows.rangeRows();
	}

	@Test
	public void averagesEachValueOverTheRecordsOfTheRange() {
		SustainabilityRangeRetrieve range = SustainabilityRangeRetrieve.getInstance(START, END);
		for (int i = 1; i <= 10; i++) {
			double expected = (SustainabilityRecordTest.CODE_0[i - 1] + SustainabilityRecordTest.CODE_1[i - 1]
					+ 2 * SustainabilityRecordTest.CODE_2[i - 1]) / 4;
			assertEquals("value " + i, expected, range.getVal(i), 1e-9);
		}
	}

	@Test
	public void filtersByExactProjectNameOrLikePattern() {
		assertEquals((8.7 + 4.7) / 2, new SustainabilityRangeRetrieve(START, END, "CAP").getVal1(), 1e-9);
		assertEquals((8.7 + 4.7 + 4.0) / 3, new SustainabilityRangeRetrieve(START, END, "CAP%", true).getVal1(), 1e-9);
	}
}
