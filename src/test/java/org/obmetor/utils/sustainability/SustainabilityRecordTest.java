/*
 * Checks how the single retrieve, by record id, and the detail retrieve, by event date, turn each
 * of a record's ten score codes into a value, and that an absent record gives ten zeros. Each test
 * starts from five records of project CAP on consecutive days.
 */
package org.obmetor.utils.sustainability;

import static org.junit.Assert.assertArrayEquals;

import java.sql.Date;

import org.junit.Before;
import org.junit.Test;

public class SustainabilityRecordTest {

	/**
	 * The value each score position takes for codes 0, 1 and 2; code 3, as record 5 shows, gives
	 * zero.
	 */
	static final double[] CODE_0 = { 8.7, 9.1, 7.0, 6.7, 11.5, 11.0, 15.0, 15.0, 7.2, 9.7 };
	static final double[] CODE_1 = { 4.7, 6.3, 3.4, 3.3, 4.9, 5.1, 6.2, 6.7, 3.3, 4.4 };
	static final double[] CODE_2 = { 4.0, 3.1, 2.4, 2.4, 6.3, 5.1, 5.7, 5.5, 3.5, 3.3 };

	@Before
	public void rows() throws Exception {
		Rows.clear();
		Rows.project(1, "CAP");
		Rows.record(1, 1, "2009-04-28", Rows.all(0));
		Rows.record(2, 1, "2009-04-29", Rows.all(1));
		Rows.record(3, 1, "2009-04-30", 0, 1, 2, 3, 0, 1, 2, 3, 0, 1);
		Rows.record(4, 1, "2009-05-01", Rows.all(2));
		Rows.record(5, 1, "2009-05-02", Rows.all(3));
	}

	@Test
	public void singleRetrieveWeighsEachCodeOfEachScore() {
		assertArrayEquals(CODE_0, SustainabilitySingleRetrieve.getInstance(1).getVals(), 1e-9);
		assertArrayEquals(CODE_1, SustainabilitySingleRetrieve.getInstance(2).getVals(), 1e-9);
		assertArrayEquals(CODE_2, SustainabilitySingleRetrieve.getInstance(4).getVals(), 1e-9);
		assertArrayEquals(new double[10], SustainabilitySingleRetrieve.getInstance(5).getVals(), 1e-9);
	}

	@Test
	public void detailRetrieveGivesTheRecordOfItsDate() {
		// Record 3's codes run 0, 1, 2, 3 by position, so value i is its code's table entry at i:
		// score 2 has code 1, giving CODE_1[1] = 6.3, and score 4 has code 3, giving 0.
		double[] expected = { 8.7, 6.3, 2.4, 0, 11.5, 5.1, 5.7, 0, 7.2, 4.4 };
		assertArrayEquals(expected, SustainabilityDetailRetrieve.getInstance(Date.valueOf("2009-04-30")).getVals(), 1e-9);
	}

	@Test
	public void aRecordThatIsNotThereGivesTenZeros() {
		assertArrayEquals(new double[10], SustainabilitySingleRetrieve.getInstance(99).getVals(), 1e-9);
		assertArrayEquals(new double[10], SustainabilityDetailRetrieve.getInstance(Date.valueOf("2010-01-01")).getVals(), 1e-9);
	}

	@Test
	public void eachRetrieveClosesItsConnection() throws Exception {
		Rows.assertClosesItsConnections(() -> {
			SustainabilitySingleRetrieve.getInstance(1);
			SustainabilityDetailRetrieve.getInstance(Date.valueOf("2009-04-30"));
		});
	}
}
