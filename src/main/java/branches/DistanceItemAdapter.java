package branches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import resources.R;

import java.util.ArrayList;

/**
 * Adapter for DistanceItem rows showing a title, a subtitle and a distance.
 */
public class DistanceItemAdapter extends ArrayAdapter {


	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	

	public DistanceItemAdapter(Context context,ArrayList items) {
		super(context, 0, items);     
		 this.context = context;   
		 this.items = items;    
		 inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	  @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
			ListEntry branch = (ListEntry) items.get(position);	      
		  View view = convertView;
		  if (branch != null) {
	         if(branch.isHeader()) {
	            HeaderRow bank = (HeaderRow) branch;
	            
	            view = inflater.inflate(R.layout.child_header, null);
	            view.setOnClickListener(null);
	            view.setOnLongClickListener(null);
	            view.setLongClickable(false);
	            
	            final TextView headerView = (TextView)view.findViewById(R.id.separator);
	            headerView.setText(bank.getTitle());
	         } 
	         else {
	            // Non-header entries here must be DistanceItem rather than ListItem. Any other
	            // type throws ClassCastException at this cast.
	            DistanceItem customer = (DistanceItem) branch;
	            
	            view = inflater.inflate(R.layout.child_three_line, null);
	            
	            final TextView table = (TextView)view.findViewById(R.id.distance_title);
	            final TextView table2 = (TextView)view.findViewById(R.id.distance_subtitle);
	            final TextView table3 = (TextView)view.findViewById(R.id.distance_value);
	            if (table2 != null) {
	               table2.setText(customer.subtitle);
	            }
	            if (table3 != null) {
	            	 // "Km" is appended only for a non-null, non-empty distance; for example,
	            	 // "2.5" shows as "2.5Km". Otherwise distance_value keeps its layout text.
	            	 if(customer.distance!=null&&customer.distance.equals("")==false)
	               table3.setText(customer.distance+"Km");
		            }
	            
	            	if (table != null) {
		               table.setText(customer.title);
		            }
	         }
	      }
	      return view;
	   }
}
