package branches;

/**
 * Immutable list entry holding a section title; isHeader always true.
 */
public class HeaderRow implements ListEntry{

	
	 private final String title;


	

	public HeaderRow( String title) {

	 super();

	 this.title = title;


	}

	 @Override
	 public boolean isHeader() {

	 return true;

	}

	

	public String getTitle() {

	 return this.title;

	}

}
