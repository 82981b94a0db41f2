/*
 * Loads sustainability rows whose EVENT_DATE falls in a date range, optionally narrowed to one
 * project name or a LIKE pattern, and turns each of the ten integer score columns into a weight.
 * Each constructor opens its own JDBC connection, runs one query, appends one Double per row to
 * each of the ten vectors, and then closes the connection. All reading happens in the constructor,
 * so the getters only average what was collected then. The three constructors share one per-column
 * table: codes 0, 1 and 2 pick fixed weights, and any other code gives 0.0.
 */
package org.obmetor.utils.sustainability;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Vector;

public class SustainabilityRangeRetrieve {

	/**
	 * One vector per score column, index 0 for Score_1 up to index 9 for Score_10; each processed
	 * row adds exactly one Double to every vector, so the ten sizes stay equal.
	 */
	Vector[] vals = new Vector[10];
	
	/**
	 * Factory for the range-only query; the result is the same as calling the two-argument
	 * constructor directly.
	 */
	public static SustainabilityRangeRetrieve getInstance(Date startDate, Date endDate) {
		return new SustainabilityRangeRetrieve(startDate, endDate);
	} 
	
	/**
	 * Queries rows of every project with startDate <= EVENT_DATE <= endDate, both ends inclusive.
	 * Both bounds are formatted as yyyy-MM-dd text, so any time-of-day part of the Date is dropped
	 * before the comparison. Exceptions are printed rather than thrown, so after a failure the
	 * object still holds whatever rows were read before it, possibly none.
	 */
	public SustainabilityRangeRetrieve(Date startDate, Date endDate) {
		// The vectors are created before any database work, so that after a failed query the
		// getters see empty vectors rather than null entries.
		for (int i = 0; i < vals.length; i++) 
			vals[i] = new Vector();
		Connection con = null;
		try {
			// Loads the MySQL driver class by name so that DriverManager can serve the jdbc:mysql
			// URL below.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			con = DriverManager.getConnection(
					"jdbc:mysql://db.example:3306/obmetor", "db_user",
					"DB_PASSWORD");
			Statement st = con.createStatement();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			ResultSet rs = st
					.executeQuery("SELECT * FROM obmetor.sustainability WHERE EVENT_DATE <= '"+sdf.format(endDate)+"' AND EVENT_DATE >= '"+sdf.format(startDate)+"'");
			int val1, val2, val3, val4, val5, val6, val7, val8, val9, val10;
			
			// JDBC getInt returns 0 for a SQL NULL, so a null score column takes the code-0 weight
			// below.
			while (rs.next()) {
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
				
				// Example for Score_1: code 1 appends 4.7, code 0 appends 8.7 and code 2 appends
				// 4.0. Any other code, such as 3 or -1, appends 0.0, which still counts toward the
				// average and pulls it down.
				if (val1 == 0)
					vals[0].add(new Double(8.7));
				else if (val1 == 1)
					vals[0].add(new Double(4.7));
				else if (val1 == 2)
					vals[0].add(new Double(4.0));
				else
					vals[0].add(new Double(0.0));

				if (val2 == 0)
					vals[1].add(new Double(9.1));
				else if (val2 == 1)
					vals[1].add(new Double(6.3));
				else if (val2 == 2)
					vals[1].add(new Double(3.1));
				else
					vals[1].add(new Double(0.0));

				if (val3 == 0)
					vals[2].add(new Double(7.0));
				else if (val3 == 1)
					vals[2].add(new Double(3.4));
				else if (val3 == 2)
					vals[2].add(new Double(2.4));
				else
					vals[2].add(new Double(0.0));
				
				if (val4 == 0)
					vals[3].add(new Double(6.7));
				else if (val4 == 1)
					vals[3].add(new Double(3.3));
				else if (val4 == 2)
					vals[3].add(new Double(2.4));
				else
					vals[3].add(new Double(0.0));
				
				if (val5 == 0)
					vals[4].add(new Double(11.5));
				else if (val5 == 1)
					vals[4].add(new Double(4.9));
				else if (val5 == 2)
					vals[4].add(new Double(6.3));
				else
					vals[4].add(new Double(0.0));
				
				if (val6 == 0)
					vals[5].add(new Double(11.0));
				else if (val6 == 1)
					vals[5].add(new Double(5.1));
				else if (val6 == 2)
					vals[5].add(new Double(5.1));
				else
					vals[5].add(new Double(0.0));
				
				if (val7 == 0)
					vals[6].add(new Double(15.0));
				else if (val7 == 1)
					vals[6].add(new Double(6.2));
				else if (val7 == 2)
					vals[6].add(new Double(5.7));
				else
					vals[6].add(new Double(0.0));
				
				if (val8 == 0)
					vals[7].add(new Double(15.0));
				else if (val8 == 1)
					vals[7].add(new Double(6.7));
				else if (val8 == 2)
					vals[7].add(new Double(5.5));
				else
					vals[7].add(new Double(0.0));
				
				if (val9 == 0)
					vals[8].add(new Double(7.2));
				else if (val9 == 1)
					vals[8].add(new Double(3.3));
				else if (val9 == 2)
					vals[8].add(new Double(3.5));
				else
					vals[8].add(new Double(0.0));
				
				if (val10 == 0)
					vals[9].add(new Double(9.7));
				else if (val10 == 1)
					vals[9].add(new Double(4.4));
				else if (val10 == 2)
					vals[9].add(new Double(3.3));
				else
					vals[9].add(new Double(0.0));
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The close runs whether or not the query succeeded; a null connection means
			// getConnection itself failed, so there is nothing to close.
			try {
				if (con != null)
					con.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same range query, joined on Project_ID and limited to rows whose project has exactly the
	 * given PROJECT_NAME. The name is bound as a parameter, while the dates are still written into
	 * the SQL text.
	 */
	public SustainabilityRangeRetrieve(Date startDate, Date endDate, String projectName) {
		for (int i = 0; i < vals.length; i++) 
			vals[i] = new Vector();
		Connection con = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			con = DriverManager.getConnection(
					"jdbc:mysql://db.example:3306/obmetor", "db_user",
					"DB_PASSWORD");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String q = "SELECT * FROM obmetor.sustainability, obmetor.project WHERE EVENT_DATE <= '"+sdf.format(endDate)+"' AND EVENT_DATE >= '"+sdf.format(startDate)+"' AND sustainability.Project_ID = project.Project_ID AND project.PROJECT_NAME = ?";
			// Prints the SQL with the ? placeholder still in place, so the bound project name does
			// not appear in this output.
			System.out.println("q: "+q);
			PreparedStatement ps = con.prepareStatement(q);
			// Binds the project name to the single placeholder, which is index 1.
			ps.setString(1, projectName);
			ResultSet rs = ps.executeQuery();
			int val1, val2, val3, val4, val5, val6, val7, val8, val9, val10;
			// Same per-row mapping as the range-only constructor, applied only to rows of the
			// matching project.
			while (rs.next()) {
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
				
				if (val1 == 0)
					vals[0].add(new Double(8.7));
				else if (val1 == 1)
					vals[0].add(new Double(4.7));
				else if (val1 == 2)
					vals[0].add(new Double(4.0));
				else
					vals[0].add(new Double(0.0));

				if (val2 == 0)
					vals[1].add(new Double(9.1));
				else if (val2 == 1)
					vals[1].add(new Double(6.3));
				else if (val2 == 2)
					vals[1].add(new Double(3.1));
				else
					vals[1].add(new Double(0.0));

				if (val3 == 0)
					vals[2].add(new Double(7.0));
				else if (val3 == 1)
					vals[2].add(new Double(3.4));
				else if (val3 == 2)
					vals[2].add(new Double(2.4));
				else
					vals[2].add(new Double(0.0));
				
				if (val4 == 0)
					vals[3].add(new Double(6.7));
				else if (val4 == 1)
					vals[3].add(new Double(3.3));
				else if (val4 == 2)
					vals[3].add(new Double(2.4));
				else
					vals[3].add(new Double(0.0));
				
				if (val5 == 0)
					vals[4].add(new Double(11.5));
				else if (val5 == 1)
					vals[4].add(new Double(4.9));
				else if (val5 == 2)
					vals[4].add(new Double(6.3));
				else
					vals[4].add(new Double(0.0));
				
				if (val6 == 0)
					vals[5].add(new Double(11.0));
				else if (val6 == 1)
					vals[5].add(new Double(5.1));
				else if (val6 == 2)
					vals[5].add(new Double(5.1));
				else
					vals[5].add(new Double(0.0));
				
				if (val7 == 0)
					vals[6].add(new Double(15.0));
				else if (val7 == 1)
					vals[6].add(new Double(6.2));
				else if (val7 == 2)
					vals[6].add(new Double(5.7));
				else
					vals[6].add(new Double(0.0));
				
				if (val8 == 0)
					vals[7].add(new Double(15.0));
				else if (val8 == 1)
					vals[7].add(new Double(6.7));
				else if (val8 == 2)
					vals[7].add(new Double(5.5));
				else
					vals[7].add(new Double(0.0));
				
				if (val9 == 0)
					vals[8].add(new Double(7.2));
				else if (val9 == 1)
					vals[8].add(new Double(3.3));
				else if (val9 == 2)
					vals[8].add(new Double(3.5));
				else
					vals[8].add(new Double(0.0));
				
				if (val10 == 0)
					vals[9].add(new Double(9.7));
				else if (val10 == 1)
					vals[9].add(new Double(4.4));
				else if (val10 == 2)
					vals[9].add(new Double(3.3));
				else
					vals[9].add(new Double(0.0));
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

/**
 * Same as the project-name constructor but compares with LIKE, so projectNameLike may hold SQL
 * wildcards; for example, CAP% matches every project name that starts with CAP. The boolean only
 * selects this overload, and its value does not change the query.
 */
public SustainabilityRangeRetrieve(Date startDate, Date endDate, String projectNameLike, boolean useLike) {
		for (int i = 0; i < vals.length; i++) 
			vals[i] = new Vector();
		Connection con = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			con = DriverManager.getConnection(
					"jdbc:mysql://db.example:3306/obmetor", "db_user",
					"DB_PASSWORD");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String q = "SELECT * FROM obmetor.sustainability, obmetor.project WHERE EVENT_DATE <= '"+sdf.format(endDate)+"' AND EVENT_DATE >= '"+sdf.format(startDate)+"' AND sustainability.Project_ID = project.Project_ID AND project.PROJECT_NAME LIKE ?";
			System.out.println("q: "+q);
			PreparedStatement ps = con.prepareStatement(q);
			ps.setString(1, projectNameLike);
			ResultSet rs = ps.executeQuery();
			int val1, val2, val3, val4, val5, val6, val7, val8, val9, val10;
			while (rs.next()) {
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
				
				if (val1 == 0)
					vals[0].add(new Double(8.7));
				else if (val1 == 1)
					vals[0].add(new Double(4.7));
				else if (val1 == 2)
					vals[0].add(new Double(4.0));
				else
					vals[0].add(new Double(0.0));

				if (val2 == 0)
					vals[1].add(new Double(9.1));
				else if (val2 == 1)
					vals[1].add(new Double(6.3));
				else if (val2 == 2)
					vals[1].add(new Double(3.1));
				else
					vals[1].add(new Double(0.0));

				if (val3 == 0)
					vals[2].add(new Double(7.0));
				else if (val3 == 1)
					vals[2].add(new Double(3.4));
				else if (val3 == 2)
					vals[2].add(new Double(2.4));
				else
					vals[2].add(new Double(0.0));
				
				if (val4 == 0)
					vals[3].add(new Double(6.7));
				else if (val4 == 1)
					vals[3].add(new Double(3.3));
				else if (val4 == 2)
					vals[3].add(new Double(2.4));
				else
					vals[3].add(new Double(0.0));
				
				if (val5 == 0)
					vals[4].add(new Double(11.5));
				else if (val5 == 1)
					vals[4].add(new Double(4.9));
				else if (val5 == 2)
					vals[4].add(new Double(6.3));
				else
					vals[4].add(new Double(0.0));
				
				if (val6 == 0)
					vals[5].add(new Double(11.0));
				else if (val6 == 1)
					vals[5].add(new Double(5.1));
				else if (val6 == 2)
					vals[5].add(new Double(5.1));
				else
					vals[5].add(new Double(0.0));
				
				if (val7 == 0)
					vals[6].add(new Double(15.0));
				else if (val7 == 1)
					vals[6].add(new Double(6.2));
				else if (val7 == 2)
					vals[6].add(new Double(5.7));
				else
					vals[6].add(new Double(0.0));
				
				if (val8 == 0)
					vals[7].add(new Double(15.0));
				else if (val8 == 1)
					vals[7].add(new Double(6.7));
				else if (val8 == 2)
					vals[7].add(new Double(5.5));
				else
					vals[7].add(new Double(0.0));
				
				if (val9 == 0)
					vals[8].add(new Double(7.2));
				else if (val9 == 1)
					vals[8].add(new Double(3.3));
				else if (val9 == 2)
					vals[8].add(new Double(3.5));
				else
					vals[8].add(new Double(0.0));
				
				if (val10 == 0)
					vals[9].add(new Double(9.7));
				else if (val10 == 1)
					vals[9].add(new Double(4.4));
				else if (val10 == 2)
					vals[9].add(new Double(3.3));
				else
					vals[9].add(new Double(0.0));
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


	/**
	 * Arithmetic mean of the Doubles in v. When no rows matched, the sum and the size are both 0,
	 * and the result is NaN, because double division by zero does not throw. Example: weights 8.7,
	 * 4.7 and 0.0 sum to 13.4, giving 13.4 / 3 ≈ 4.467.
	 */
	private double average(Vector v) {
		double sum = 0;
		Iterator i = v.iterator();
		while (i.hasNext()) 
			sum += ((Double)i.next()).doubleValue();
		return sum / v.size();
	}
	
	
	/**
	 * Mean weight for Score_1 over the matched rows; getVal2 to getVal10 repeat this for the
	 * following columns.
	 */
	public double getVal1() {
		return average(vals[0]);
	}
	public double getVal2() {
		return average(vals[1]);
	}
	public double getVal3() {
		return average(vals[2]);
	}
	public double getVal4() {
		return average(vals[3]);
	}
	public double getVal5() {
		return average(vals[4]);
	}
	public double getVal6() {
		return average(vals[5]);
	}
	public double getVal7() {
		return average(vals[6]);
	}
	public double getVal8() {
		return average(vals[7]);
	}
	public double getVal9() {
		return average(vals[8]);
	}
	public double getVal10() {
		return average(vals[9]);
	}
	
	/**
	 * One-based column accessor: getVal(1) equals getVal1(). Any i outside 1 to 10 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public double getVal(int i) {
		return average(vals[i-1]);
	}

	/**
	 * Manual check that runs the LIKE constructor with the pattern CAP%, using dates built with
	 * the deprecated constructor that takes years since 1900 and zero-based months.
	 */
	public static void main(String[] args) {
		SustainabilityRangeRetrieve srr = new SustainabilityRangeRetrieve(new Date(109,0,30), new Date(109,6,30), "CAP%", true);
		// The size of vals[0] equals the number of matched rows, since every row adds one entry to
		// each vector.
		System.out.println("Size of vals[0]: "+srr.vals[0].size());
		System.out.println(srr.getVal(1));
		System.out.println(srr.getVal(2));
		System.out.println(srr.getVal(3));
	}

}
