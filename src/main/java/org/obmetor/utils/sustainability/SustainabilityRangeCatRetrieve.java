/*
 * Builds a long-form table of category scores for every sustainability row whose event date falls
 * in an inclusive range, optionally limited to projects matched by exact name or by a LIKE
 * pattern. Each constructor opens its own connection, runs its query ordered by date and reads
 * every row. For each row it sums weighted score codes into three groups (Score_1–4, Score_5–8,
 * Score_9–10) plus their total. The results are appended to three parallel Vectors of label, date
 * and score, four entries per row, which getSize and the index getters read afterwards.
 */
package org.obmetor.utils.sustainability;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class SustainabilityRangeCatRetrieve {

	/**
	 * Three parallel lists share one index: [0] holds the category label, [1] the event date and
	 * [2] the score as a Double. Every append adds one item to each list, so that entry i of each
	 * list describes the same thing.
	 */
	Vector[] vals;

	public static SustainabilityRangeCatRetrieve getInstance(Date startDate, Date endDate){
		return new SustainabilityRangeCatRetrieve(startDate, endDate);
	}
	
	public SustainabilityRangeCatRetrieve(Date startDate, Date endDate){
		
		// The lists are created before any database work, so getSize returns 0 rather than failing
		// when the connection or query throws.
		vals=new Vector[3];
		for (int i=0; i<vals.length; i++)
			vals[i] = new Vector();
			
		Connection con = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();

			con = DriverManager.getConnection(
					"jdbc:mysql://db-host.example:3306/obmetor", "db_user",
					"DB_PASSWORD");
			Statement st = con.createStatement();
			
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			// Both date bounds are inclusive, and ORDER BY makes each row's block of four entries
			// appear in date order.
			ResultSet rs = st.executeQuery("SELECT * FROM "
					+ "obmetor.sustainability WHERE "
					+ "EVENT_DATE <= '"+sdf.format(endDate)+"' AND "
					+ "EVENT_DATE >= '"+sdf.format(startDate)+"' "
					+ "ORDER BY EVENT_DATE");
			// Each row appends exactly four entries, so entry 4k is the Process score of the k-th
			// row and entry 4k+3 its Total.
			while (rs.next()) {

				Date eventDate = rs.getDate("Event_Date");
				int val1 = rs.getInt("Score_1");
				int val2 = rs.getInt("Score_2");
				int val3 = rs.getInt("Score_3");
				int val4 = rs.getInt("Score_4");
				int val5 = rs.getInt("Score_5");
				int val6 = rs.getInt("Score_6");
				int val7 = rs.getInt("Score_7");
				int val8 = rs.getInt("Score_8");
				int val9 = rs.getInt("Score_9");
				int val10 = rs.getInt("Score_10");

				// Process
					double procScore=0;
					// Unlike the single-date class, a code outside 0–2 adds nothing, and getInt
					// gives 0 for NULL, which counts as code 0. For example, Score_1..4 = 0, 1, 2,
					// 9 gives 8.7 + 6.3 + 2.4 + 0 = 17.4.
					if (val1 == 0)procScore+=8.7; else if (val1 == 1)procScore+=4.7; else if (val1 == 2)procScore+=4.0;
					if (val2 == 0)procScore+=9.1; else if (val2 == 1) procScore+=6.3; else if (val2 == 2) procScore+=3.1;
					if (val3 == 0) procScore+=7.0; else if (val3 == 1) procScore+=3.4; else if (val3 == 2) procScore+=2.4;
					if (val4 == 0)procScore+=6.7; else if (val4 == 1)procScore+=3.3; else if (val4 == 2)procScore+=2.4;
				// The four labels are added in a fixed order, Process, Staff, Organisation, Total,
				// each paired with the same row date.
				vals[0].add("1.Process");
				vals[1].add(eventDate);
				vals[2].add(new Double(procScore));
				
				// Staff
					double staffScore=0;
					// Uses Score_5 to Score_8; with all four codes at 0 the sum is 11.5 + 11.0 +
					// 15.0 + 15.0 = 52.5, the highest this group can reach.
					if (val5 == 0) staffScore+=11.5; else if (val5 == 1) staffScore+=4.9; else if (val5 == 2) staffScore+=6.3;
					if (val6 == 0) staffScore+= 11.0; else if (val6 == 1) staffScore+=5.1; else if (val6 == 2) staffScore+=5.1;
					if (val7 == 0) staffScore+=15.0; else if (val7 == 1) staffScore+=6.2; else if (val7 == 2) staffScore+=5.7;
					if (val8 == 0) staffScore+=15.0; else if (val8 == 1) staffScore+=6.7; else if (val8 == 2) staffScore+=5.5;
				vals[0].add("2.Staff");
				vals[1].add(eventDate);
				vals[2].add(new Double(staffScore));
				
					// Uses only Score_9 and Score_10; codes 2 and 1 give 3.5 + 4.4 = 7.9.
					double organisationScore=0;
					if (val9 == 0) organisationScore+=7.2; else if (val9 == 1) organisationScore+=3.3; else if (val9 == 2) organisationScore+=3.5;
					if (val10 == 0) organisationScore+=9.7; else if (val10 == 1) organisationScore+=4.4; else if (val10 == 2) organisationScore+=3.3;
				vals[0].add("3.Organisation");
				vals[1].add(eventDate);
				vals[2].add(new Double(organisationScore));
				
				// The total is the sum of the three groups, so the examples above give 17.4 + 52.5
				// + 7.9, about 77.8 after double rounding.
				vals[0].add("4.Total");
				vals[1].add(eventDate);
				vals[2].add(new Double(organisationScore+staffScore+procScore));
			}
			rs.close();
		} catch (Exception e) {
			// Entries appended before the failure stay in the lists, so a caller may get a partial
			// range.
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
 * Limits rows to one project by joining sustainability to project on Project_ID and matching the
 * name exactly. The name is bound as a parameter while the dates are written into the text.
 * Scoring and appending then work exactly as in the date-only constructor.
 */
public SustainabilityRangeCatRetrieve(Date startDate, Date endDate, String projectName){
		
		vals=new Vector[3];
		for (int i=0; i<vals.length; i++)
			vals[i] = new Vector();
			
		Connection con = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();

			con = DriverManager.getConnection(
					"jdbc:mysql://db-host.example:3306/obmetor", "db_user",
					"DB_PASSWORD");
			
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		String q="SELECT * FROM "
			+ "obmetor.sustainability, "
			+ "obmetor.project WHERE "
			+ "EVENT_DATE <= '"+sdf.format(endDate)+"' AND "
			+ "EVENT_DATE >= '"+sdf.format(startDate)+"' AND "
			+ "sustainability.Project_ID = project.Project_ID AND "
			+ "project.PROJECT_NAME = ? "
			+ "ORDER BY EVENT_DATE";
		// Prints the query text with the ? placeholder still in it, not the bound project name.
		System.out.println("q: "+q);
			PreparedStatement st = con.prepareStatement(q);
			// Binds the name to the single ? placeholder, so it needs no quoting in the query
			// text.
			st.setString(1, projectName);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {

				Date eventDate = rs.getDate("Event_Date");
				int val1 = rs.getInt("Score_1");
				int val2 = rs.getInt("Score_2");
				int val3 = rs.getInt("Score_3");
				int val4 = rs.getInt("Score_4");
				int val5 = rs.getInt("Score_5");
				int val6 = rs.getInt("Score_6");
				int val7 = rs.getInt("Score_7");
				int val8 = rs.getInt("Score_8");
				int val9 = rs.getInt("Score_9");
				int val10 = rs.getInt("Score_10");

				// Process
					double procScore=0;
					if (val1 == 0)procScore+=8.7; else if (val1 == 1)procScore+=4.7; else if (val1 == 2)procScore+=4.0;
					if (val2 == 0)procScore+=9.1; else if (val2 == 1) procScore+=6.3; else if (val2 == 2) procScore+=3.1;
					if (val3 == 0) procScore+=7.0; else if (val3 == 1) procScore+=3.4; else if (val3 == 2) procScore+=2.4;
					if (val4 == 0)procScore+=6.7; else if (val4 == 1)procScore+=3.3; else if (val4 == 2)procScore+=2.4;
				vals[0].add("1.Process");
				vals[1].add(eventDate);
				vals[2].add(new Double(procScore));
				
				// Staff
					double staffScore=0;
					if (val5 == 0) staffScore+=11.5; else if (val5 == 1) staffScore+=4.9; else if (val5 == 2) staffScore+=6.3;
					if (val6 == 0) staffScore+= 11.0; else if (val6 == 1) staffScore+=5.1; else if (val6 == 2) staffScore+=5.1;
					if (val7 == 0) staffScore+=15.0; else if (val7 == 1) staffScore+=6.2; else if (val7 == 2) staffScore+=5.7;
					if (val8 == 0) staffScore+=15.0; else if (val8 == 1) staffScore+=6.7; else if (val8 == 2) staffScore+=5.5;
				vals[0].add("2.Staff");
				vals[1].add(eventDate);
				vals[2].add(new Double(staffScore));
				
					double organisationScore=0;
					if (val9 == 0) organisationScore+=7.2; else if (val9 == 1) organisationScore+=3.3; else if (val9 == 2) organisationScore+=3.5;
					if (val10 == 0) organisationScore+=9.7; else if (val10 == 1) organisationScore+=4.4; else if (val10 == 2) organisationScore+=3.3;
				vals[0].add("3.Organisation");
				vals[1].add(eventDate);
				vals[2].add(new Double(organisationScore));
				
				vals[0].add("4.Total");
				vals[1].add(eventDate);
				vals[2].add(new Double(organisationScore+staffScore+procScore));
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

// matches project names with a LIKE pattern
public SustainabilityRangeCatRetrieve(Date startDate, Date endDate, String projectNameLike, boolean useLike){
	
	vals=new Vector[3];
	for (int i=0; i<vals.length; i++)
		vals[i] = new Vector();
		
	Connection con = null;
	try {
		Class.forName("com.mysql.jdbc.Driver").newInstance();

		con = DriverManager.getConnection(
				"jdbc:mysql://db-host.example:3306/obmetor", "db_user",
				"DB_PASSWORD");
		
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	// Same join as the exact-name constructor, but the name is compared with LIKE.
	String q="SELECT * FROM "
		+ "obmetor.sustainability, "
		+ "obmetor.project WHERE "
		+ "EVENT_DATE <= '"+sdf.format(endDate)+"' AND "
		+ "EVENT_DATE >= '"+sdf.format(startDate)+"' AND "
		+ "sustainability.Project_ID = project.Project_ID AND "
		+ "project.PROJECT_NAME LIKE ? "
		+ "ORDER BY EVENT_DATE";
	System.out.println("q: "+q);
		PreparedStatement st = con.prepareStatement(q);
		// The pattern is bound as given, so the caller supplies any % or _ wildcards; "Alpha%"
		// matches every project name starting with Alpha, and a pattern without wildcards matches
		// whole names only.
		st.setString(1, projectNameLike);
		ResultSet rs = st.executeQuery();
		while (rs.next()) {

			Date eventDate = rs.getDate("Event_Date");
			int val1 = rs.getInt("Score_1");
			int val2 = rs.getInt("Score_2");
			int val3 = rs.getInt("Score_3");
			int val4 = rs.getInt("Score_4");
			int val5 = rs.getInt("Score_5");
			int val6 = rs.getInt("Score_6");
			int val7 = rs.getInt("Score_7");
			int val8 = rs.getInt("Score_8");
			int val9 = rs.getInt("Score_9");
			int val10 = rs.getInt("Score_10");

			// Process
				double procScore=0;
				if (val1 == 0)procScore+=8.7; else if (val1 == 1)procScore+=4.7; else if (val1 == 2)procScore+=4.0;
				if (val2 == 0)procScore+=9.1; else if (val2 == 1) procScore+=6.3; else if (val2 == 2) procScore+=3.1;
				if (val3 == 0) procScore+=7.0; else if (val3 == 1) procScore+=3.4; else if (val3 == 2) procScore+=2.4;
				if (val4 == 0)procScore+=6.7; else if (val4 == 1)procScore+=3.3; else if (val4 == 2)procScore+=2.4;
			vals[0].add("1.Process");
			vals[1].add(eventDate);
			vals[2].add(new Double(procScore));
			
			// Staff
				double staffScore=0;
				if (val5 == 0) staffScore+=11.5; else if (val5 == 1) staffScore+=4.9; else if (val5 == 2) staffScore+=6.3;
				if (val6 == 0) staffScore+= 11.0; else if (val6 == 1) staffScore+=5.1; else if (val6 == 2) staffScore+=5.1;
				if (val7 == 0) staffScore+=15.0; else if (val7 == 1) staffScore+=6.2; else if (val7 == 2) staffScore+=5.7;
				if (val8 == 0) staffScore+=15.0; else if (val8 == 1) staffScore+=6.7; else if (val8 == 2) staffScore+=5.5;
			vals[0].add("2.Staff");
			vals[1].add(eventDate);
			vals[2].add(new Double(staffScore));
			
				double organisationScore=0;
				if (val9 == 0) organisationScore+=7.2; else if (val9 == 1) organisationScore+=3.3; else if (val9 == 2) organisationScore+=3.5;
				if (val10 == 0) organisationScore+=9.7; else if (val10 == 1) organisationScore+=4.4; else if (val10 == 2) organisationScore+=3.3;
			vals[0].add("3.Organisation");
			vals[1].add(eventDate);
			vals[2].add(new Double(organisationScore));
			
			vals[0].add("4.Total");
			vals[1].add(eventDate);
			vals[2].add(new Double(organisationScore+staffScore+procScore));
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
	 * Counts entries, not database rows: three matching rows give 12.
	 */
	public int getSize(){
		return vals[0].size();
	}
	
	/**
	 * rowIndex is an entry index from 0 to getSize() - 1; an index outside that range makes
	 * Vector.elementAt throw ArrayIndexOutOfBoundsException.
	 */
	public String getType(int rowIndex){
		return vals[0].elementAt(rowIndex).toString();
	}
	
	/**
	 * Returns the date stored at the same index as the label, which is the date of the source row
	 * shared by all four of its entries.
	 */
	public Date getEventDate(int rowIndex){
		return (Date) vals[1].elementAt(rowIndex);
	}
	
	/**
	 * Returns the score at this entry index; getType with the same index tells which group or
	 * total it is.
	 */
	public Double getScore(int rowIndex){
		return (Double)vals[2].elementAt(rowIndex);
	}
	
	
}
