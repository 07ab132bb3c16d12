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
 * Renders HeaderRow and ListItem entries as one-line rows with an icon. A header is shown in the
 * separator layout with long clicks disabled. An item shows firstLine as its text, and secondLine
 * chooses the icon. Every getView call inflates a new child_one_line_icon view instead of reusing
 * convertView, and a null entry returns convertView unchanged.
 */
public class LocationItemAdapter extends ArrayAdapter{

	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	

	public LocationItemAdapter(Context context,ArrayList items) {
		super(context, 0, items);     
		 this.context = context;   
		 this.items = items;    
		 inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	  @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
		  // The list must hold only ListEntry objects. Headers must be HeaderRow and other entries
		  // ListItem, or the casts throw.
		  ListEntry entry = (ListEntry) items.get(position);	      
		  View view = convertView;
		  if (entry != null) {
	         if(entry.isHeader()) {
	            HeaderRow header = (HeaderRow) entry;
	            
	            view = inflater.inflate(R.layout.child_header, null);
	            view.setOnClickListener(null);
	            view.setOnLongClickListener(null);
	            view.setLongClickable(false);
	            
	            final TextView headerView = (TextView)view.findViewById(R.id.separator);
	            headerView.setText(header.getTitle());
	         } 
	         else {
	            ListItem item = (ListItem) entry;
	            
	            view = inflater.inflate(R.layout.child_one_line_icon, null);
	            
	            
	            final TextView textView = (TextView)
	            		view.findViewById(R.id.text);
	            // The checks run in order: "near" gives near_branch and "city" gives city_round.
	            // Any other value, including null or a different case such as "City", falls
	            // through to slow_round, so every item row gets some icon.
	            if(item.secondLine!=null&&item.secondLine.equals("near")){
            		ImageView image = (ImageView)view.findViewById(R.id.icon);
            		// The icon view is not null-checked, so child_one_line_icon must contain the
            		// icon id.
            		image.setImageResource(R.drawable.near_branch);}
	         else	if(item.secondLine!=null&&item.secondLine.equals("city")){
	            		ImageView image = (ImageView)view.findViewById(R.id.icon);
			       	      
			               image.setImageResource(R.drawable.city_round);
	            }
	            else{
	            	ImageView image = (ImageView)view.findViewById(R.id.icon);
			       	      
			      image.setImageResource(R.drawable.slow_round);
	            }
	            	
	            
	            // Only firstLine is displayed. secondLine only selects the icon.
	            if (textView != null) {
	               textView.setText(item.firstLine);
	            }
	         }
	      }
	      return view;
	   }
}
