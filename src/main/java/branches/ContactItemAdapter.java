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
 * Adapter for contact rows: a title, a subtitle and an icon picked from marker strings on the
 * item.
 */
public class ContactItemAdapter extends ArrayAdapter{

	
	private Context context;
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
		  ListEntry phone = (ListEntry) items.get(position);	      
		  View view = convertView;
		  if (phone != null) {
	         if(phone.isHeader()) {
	            HeaderRow header = (HeaderRow) phone;
	            
	            view = inflater.inflate(R.layout.child_header, null);
	            view.setOnClickListener(null);
	            view.setOnLongClickListener(null);
	            view.setLongClickable(false);
	            
	            final TextView headerView = (TextView)view.findViewById(R.id.separator);
	            headerView.setText(header.getTitle());
	         } 
	         else {
	            ListItem item = (ListItem) phone;
	            
	            view = inflater.inflate(R.layout.child_contact, null);
	            
	            final TextView table = (TextView)
	            		view.findViewById(R.id.contact_title);
	            // The checks run in order and the first match wins. thirdLine "mail", secondLine
	            // "address" or thirdLine "email" gives the email icon. Anything else, including
	            // null fields, falls to the call icon.
	            if(item.thirdLine!=null&&item.thirdLine.equals("mail")){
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
	            		// The icon view is not null-checked in any branch, so child_contact must
	            		// contain contact_icon.
	            		ImageView image = (ImageView)view.findViewById(R.id.contact_icon);
	       	      
		               image.setImageResource(android.R.drawable.sym_action_call);
	            }
	            
	            // Unlike the icon, the text views are null-checked before their text is set.
	            final TextView table3 = (TextView)
	            		view.findViewById(R.id.subtitle);
	            if (table3 != null) {
		               table3.setText(item.secondLine);
		            }
	            
	            	if (table != null) {
		               table.setText(item.firstLine);
		            }
	         }
	      }
	      return view;
	   }
}
