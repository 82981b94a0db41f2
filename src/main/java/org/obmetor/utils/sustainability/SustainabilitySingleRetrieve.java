/*
 * Reads one sustainability row by SUSTAINABILITY_ID and converts its ten score codes into weights,
 * using the same code-to-weight table as the range reader, into a fixed array. All database work
 * happens in the constructor, and the getters just return the stored values.
 */
package org.obmetor.utils.sustainability;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class SustainabilitySingleRetrieve {

	/**
	 * Weights for Score_1 to Score_10 at indices 0 to 9. Java starts them at 0.0, and they keep
	 * that value when no row matches or the query fails.
	 */
	double[] vals = new double[10];
	
	public static SustainabilitySingleRetrieve getInstance(int sustainabilityId) {
		return new SustainabilitySingleRetrieve(sustainabilityId);
	} 
	
	public SustainabilitySingleRetrieve(int sustainabilityId) {
		Connection con = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			con = DriverManager.getConnection(
					"jdbc:mysql://db.example:3306/obmetor", "db_user",
					"DB_PASSWORD");
			Statement st = con.createStatement();
			ResultSet rs = st
					.executeQuery("SELECT * FROM obmetor.sustainability WHERE SUSTAINABILITY_ID = '"+sustainabilityId+"'");
			int val1, val2, val3, val4, val5, val6, val7, val8, val9, val10;
			
			// Only the first row is read. An id that matches no row leaves every weight at 0.0,
			// which looks the same as a row whose codes all fall outside 0 to 2.
			if (rs.next()) {
				val1 = rs.getInt("Score_1");
				val2 = rs.getInt("Score_2");
				val3 = rs.getInt("Score_3");
				val4 = rs.getInt("Score_4");
				val5 = rs.getInt("Score_5");
				val6 = rs.getInt("Score_6");
				val7 = rs.getInt("Score_7");
				val8 = rs.getInt("Score_8");
				val9 = rs.getInt("Score_9");
				val10 = rs.getInt("Score_10");
				
				// Example: a Score_1 code of 2 stores 4.0, while a SQL NULL reads as 0 through
				// getInt and stores 8.7.
				if (val1 == 0)
					vals[0] = 8.7;
				else if (val1 == 1)
					vals[0] = 4.7;
				else if (val1 == 2)
					vals[0] = 4.0;
				else
					vals[0] = 0.0;

				if (val2 == 0)
					vals[1] = 9.1;
				else if (val2 == 1)
					vals[1] = 6.3;
				else if (val2 == 2)
					vals[1] = 3.1;
				else
					vals[1] = 0.0;

				if (val3 == 0)
					vals[2] = 7.0;
				else if (val3 == 1)
					vals[2] = 3.4;
				else if (val3 == 2)
					vals[2] = 2.4;
				else
					vals[2] = 0.0;
				
				if (val4 == 0)
					vals[3] = 6.7;
				else if (val4 == 1)
					vals[3] = 3.3;
				else if (val4 == 2)
					vals[3] = 2.4;
				else
					vals[3] = 0.0;
				
				if (val5 == 0)
					vals[4] = 11.5;
				else if (val5 == 1)
					vals[4] = 4.9;
				else if (val5 == 2)
					vals[4] = 6.3;
				else
					vals[4] = 0.0;
				
				if (val6 == 0)
					vals[5] = 11.0;
				else if (val6 == 1)
					vals[5] = 5.1;
				else if (val6 == 2)
					vals[5] = 5.1;
				else
					vals[5] = 0.0;
				
				if (val7 == 0)
					vals[6] = 15.0;
				else if (val7 == 1)
					vals[6] = 6.2;
				else if (val7 == 2)
					vals[6] = 5.7;
				else
					vals[6] = 0.0;
				
				if (val8 == 0)
					vals[7] = 15.0;
				else if (val8 == 1)
					vals[7] = 6.7;
				else if (val8 == 2)
					vals[7] = 5.5;
				else
					vals[7] = 0.0;
				
				if (val9 == 0)
					vals[8] = 7.2;
				else if (val9 == 1)
					vals[8] = 3.3;
				else if (val9 == 2)
					vals[8] = 3.5;
				else
					vals[8] = 0.0;
				
				if (val10 == 0)
					vals[9] = 9.7;
				else if (val10 == 1)
					vals[9] = 4.4;
				else if (val10 == 2)
					vals[9] = 3.3;
				else
					vals[9] = 0.0;
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (con != null)
					con.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public double getVal1() {
		return vals[0];
	}
	public double getVal2() {
		return vals[1];
	}
	public double getVal3() {
		return vals[2];
	}
	public double getVal4() {
		return vals[3];
	}
	public double getVal5() {
		return vals[4];
	}
	public double getVal6() {
		return vals[5];
	}
	public double getVal7() {
		return vals[6];
	}
	public double getVal8() {
		return vals[7];
	}
	public double getVal9() {
		return vals[8];
	}
	public double getVal10() {
		return vals[9];
	}
	
	/**
	 * One-based: getVal(1) returns vals[0]. Any i outside 1 to 10 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public double getVal(int i) {
		return vals[i-1];
	}
	
	/**
	 * Returns the internal array itself, so a caller that writes into it changes what the getters
	 * return afterwards.
	 */
	public double[] getVals() {
		return vals;
	}
	
	/**
	 * Manual check that loads the row with id 25 and prints its Score_1 weight.
	 */
	public static void main(String[] args) {
		SustainabilitySingleRetrieve ssr = new SustainabilitySingleRetrieve(25);
		System.out.println(ssr.getVal(1));
	}

}
