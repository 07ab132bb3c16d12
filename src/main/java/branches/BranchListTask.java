/*
 * Downloads a JSON document in the background and turns its "branches" array into a list of
 * BranchModel objects. doInBackground casts the task arguments to strings and hands them to
 * fetchBranches. fetchBranches performs the HTTP GET, uses readStream to collect the whole body as
 * text, and then copies fields from each array element into a new BranchModel. The class overrides
 * no result callback, so the list is reachable only through AsyncTask's own result handling.
 */
package branches;

import android.os.AsyncTask;
import android.util.Log;

import eu.teltevo.netteller.system.model.BranchModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchListTask  extends AsyncTask{

	
	/**
	 * Reads the stream line by line and appends "\n" after each line, so a non-empty result always
	 * ends in a newline. A read error is printed and the text read so far is returned. The stream
	 * is closed in the finally block whether or not reading succeeded.
	 */
	private static String readStream(InputStream inputStream) {
		  BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	        StringBuilder stringBuilder = new StringBuilder();
	        String line = null;
	        try {
	            while ((line = reader.readLine()) != null) {
	                stringBuilder.append(line + "\n");
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                inputStream.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        return stringBuilder.toString();
	    }


	/**
	 * Only urls[0] is used, so extra URLs are ignored and an empty array throws
	 * ArrayIndexOutOfBoundsException. IO and JSON failures are printed rather than thrown, so the
	 * caller gets whatever branches were parsed before the failure, possibly none.
	 */
	protected List fetchBranches(String... urls) {

		List list = new ArrayList();
		HttpClient client =  new DefaultHttpClient()	;
		String url = urls[0];
		
        // Only spaces are percent-encoded, so "a b" becomes "a%20b". Any other character that is
        // illegal in a URI still reaches HttpGet unchanged.
        url = url.replace(" ", "%20");
        HttpGet httpGet = new HttpGet(url);
        try
        {
                HttpResponse httpResponse = client.execute(httpGet);
                Log.i("branchtask", httpResponse.getStatusLine().toString());
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null)
                {
                        InputStream is = httpEntity.getContent();
                        JSONObject json = new JSONObject(readStream(is));
              JSONArray jsonArray = json.getJSONArray("branches");
				
				int size = jsonArray.length();
				for(int i=0; i<size;i++)
                {
					
					JSONObject object = jsonArray.getJSONObject(i);
					
					BranchModel branch = new BranchModel();
					
					// Each optional key is copied only when present, so an absent key leaves that
					// BranchModel property at its default. getString converts non-string values to
					// text, so a numeric distance of 1.5 becomes "1.5".
					if(object.has("address")){
						branch.setAddress(object.getString("address"));
					}
					if(object.has("fax_number")){
						branch.setFaxNumber(object.getString("fax_number"));
					}
					if(object.has("distance")){
			        branch.setDistance(object.getString("distance"));
			        }
			        if(object.has("postal_code")){
			        branch.setPostalCode(object.getString("postal_code"));
			        }
			        if(object.has("name")){
			        branch.setName(object.getString("name"));
			        }
			        if(object.has("longitude")){
			        branch.setLongitude(object.getString("longitude"));
			        }
			        if(object.has("latitude")){
			        branch.setLatitude(object.getString("latitude"));
			        }
			        if(object.has("type")){
			        branch.setType(object.getString("type"));
			        }
			        if(object.has("district")){
			        branch.setDistrict(object.getString("district"));
			        }
			        if(object.has("telephone")){
			        branch.setTelephone(object.getString("telephone"));
			        }
			        
			        // Unlike the keys above, "facilities" is required. If it is missing,
			        // getJSONArray throws JSONException, the loop stops, this branch is not added,
			        // and the branches already in the list are returned.
			        JSONArray facilitiesArray = object.getJSONArray("facilities");
			        String[] facilities = new String[facilitiesArray.length()];
			        for (int i1 = 0; i1 < facilities.length; i1++) {
						facilities[i1] = facilitiesArray.getString(i1);
					}
			        branch.setFacilities(facilities);
			        
			        if(object.has("city")){
			        branch.setCity(object.getString("city"));
			        }
			        list.add(branch);
			        is.close();
               
                }
                }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        } catch (JSONException e) {
			e.printStackTrace();
		}
        return list;
	
	}
	
	
	 
	@Override
	protected Object doInBackground(Object[] urls) {
		return fetchBranches((String[])urls);
	}
	 
}
