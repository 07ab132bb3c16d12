package branches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import resources.R;

import java.util.ArrayList;

/**
 * Renders a mixed list of HeaderRow and ListItem entries for contact details. A header is shown
 * with the separator layout and has long clicks turned off. An item is shown with the contact
 * layout: firstLine as the title, secondLine as the subtitle, and either an email or a call icon.
 * Each call to getView inflates a new view and never reuses convertView.
 */
public class ContactItemAdapter extends ArrayAdapter{

	
	private Context context;
	/**
	 * getView reads from this list directly rather than through ArrayAdapter. Every element must
	 * therefore be a ListEntry, and headers must be HeaderRow instances, or the casts fail.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	

	public ContactItemAdapter(Context context,ArrayList items) {
		super(context, 0, items);     
		 this.context = context;   
		 this.items = items;    
		 inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	  @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
		  ListEntry entry = (ListEntry) items.get(position);	      
		  View view = convertView;
		  // A null entry skips all rendering and returns convertView unchanged, which may itself
		  // be null.
		  if (entry != null) {
	         if(entry.isHeader()) {
	            HeaderRow header = (HeaderRow) entry;
	            
	            view = inflater.inflate(R.layout.child_header, null);
	            view.setOnClickListener(null);
	            view.setOnLongClickListener(null);
	            view.setLongClickable(false);
	            
	            // Unlike the item fields below, this view is not null-checked. child_header must
	            // contain a separator view or setText throws.
	            final TextView headerView = (TextView)view.findViewById(R.id.separator);
	            headerView.setText(header.getTitle());
	         } 
	         else {
	            ListItem item = (ListItem) entry;
	            
	            view = inflater.inflate(R.layout.child_contact, null);
	            
	            final TextView titleView = (TextView)
	            		view.findViewById(R.id.contact_title);
	            // The checks run in order and the first match wins. thirdLine "mail", secondLine
	            // "address" or thirdLine "email" gives the email icon. Anything else, including
	            // null fields, falls to the call icon.
	            if(item.thirdLine!=null&&item.thirdLine.equals("mail")){
	            		// The icon view is assumed to exist in child_contact. Only the title and
	            		// subtitle views are null-checked.
	            		ImageView image = (ImageView)view.findViewById(R.id.contact_icon);
	       	      
                 image.setImageResource(android.R.drawable.sym_action_email);
			}else if(item.secondLine!=null&&item.secondLine.equals("address")){
	            		ImageView image = (ImageView)view.findViewById(R.id.contact_icon);
	       	      
                 image.setImageResource(android.R.drawable.sym_action_email);
			}else if(item.thirdLine!=null&&item.thirdLine.equals("email")){
	            		ImageView image = (ImageView)view.findViewById(R.id.contact_icon);
	       	      
                 image.setImageResource(android.R.drawable.sym_action_email);
			}
	            else{
	            		ImageView image = (ImageView)view.findViewById(R.id.contact_icon);
	       	      
		               image.setImageResource(android.R.drawable.sym_action_call);
	            }
	            
	            final TextView subtitleView = (TextView)
	            		view.findViewById(R.id.subtitle);
	            // The null checks let layouts without these ids render without error. secondLine
	            // sets the subtitle text as well as helping choose the icon, so "address" is shown
	            // as the subtitle.
	            if (subtitleView != null) {
		               subtitleView.setText(item.secondLine);
		            }
	            
	            	if (titleView != null) {
		               titleView.setText(item.firstLine);
		            }
	         }
	      }
	      return view;
	   }
}
