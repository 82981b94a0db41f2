// An example caller of the library, kept out of its jar: the category rows and the ten averages
// of a date range, for the projects whose name matches a LIKE pattern. Run as the README says.
import java.sql.Date;

import org.obmetor.utils.sustainability.SustainabilityRangeCatRetrieve;
import org.obmetor.utils.sustainability.SustainabilityRangeRetrieve;

public class RangeExample {

	public static void main(String[] args) {
		// The first two arguments are dates written as yyyy-mm-dd. Any other form makes valueOf
		// throw IllegalArgumentException.
		Date start = Date.valueOf(args[0]);
		Date end = Date.valueOf(args[1]);
		// With true, the third argument is a LIKE pattern, so CAP% takes both CAP and CAPITAL.
		SustainabilityRangeCatRetrieve cat = new SustainabilityRangeCatRetrieve(start, end, args[2], true);
		for (int i = 0; i < cat.getSize(); i++)
			System.out.println(cat.getType(i) + " " + cat.getEventDate(i) + " " + cat.getScore(i));
		SustainabilityRangeRetrieve range = new SustainabilityRangeRetrieve(start, end, args[2], true);
		// The ten averages are numbered from 1, not 0.
		for (int i = 1; i <= 10; i++)
			System.out.println("average " + i + ": " + range.getVal(i));
	}
}
