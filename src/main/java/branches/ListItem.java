/*
 * Holds up to four display strings for a list row. title, value and type are set from the first,
 * second and fourth line, so each pair of names always holds the same reference, and the entry is
 * never a header.
 */
package branches;

/**
 * List entry with up to four lines of text. title, value and type name the first, second and
 * fourth line.
 */
public class ListItem implements ListEntry {

	public final String firstLine;
	public final String secondLine;
	public final String thirdLine;
	public final String fourthLine;

	public final String title;
	public final String value;
	public final String type;

	public ListItem(String firstLine, String secondLine, String thirdLine, String fourthLine) {
		this.firstLine = firstLine;
		this.secondLine = secondLine;
		this.thirdLine = thirdLine;
		this.fourthLine = fourthLine;
		this.title = firstLine;
		this.value = secondLine;
		this.type = fourthLine;
	}

	@Override
	public boolean isHeader() {
		return false;
	}
}
