package branches;

import android.os.AsyncTask;
import android.util.Log;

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

/**
 * Fetches a JSON document in the background and collects the strings of its "cities" array.
 * doInBackground delegates to fetchCities, which performs the HTTP GET and parsing. AsyncTask then
 * runs onPostExecute on the UI thread, which passes the list to deliverCities to store in the
 * public cities field. That field stays null until the task has finished, and it is replaced when
 * a run completes.
 */
public class CityListTask extends AsyncTask {

	public List cities;
	/**
	 * Joins the body line by line, adding "\n" after each line. Read errors are printed, the
	 * partial text is returned, and the stream is always closed.
	 */
	private static String readStream(InputStream is) {
		  BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        try {
	            while ((line = reader.readLine()) != null) {
	                sb.append(line + "\n");
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                is.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        return sb.toString();
	    }


	/**
	 * Unlike BranchListTask, this method does not encode spaces in the URL. Errors are printed and
	 * the list built so far is returned.
	 */
	protected List fetchCities(String... urls) {

        List list = new ArrayList();
		HttpClient client =  new DefaultHttpClient()	;
        HttpGet httpGet = new HttpGet(urls[0]);
        try
        {
                HttpResponse httpResponse = client.execute(httpGet);
                Log.i("sampleapp", httpResponse.getStatusLine().toString());
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null)
                {
                        InputStream is = httpEntity.getContent();
              JSONObject json = new JSONObject(readStream(is));
				JSONArray jsonArray = json.getJSONArray("cities");
				

				for(int i=0; i<(jsonArray.length());i++)
                {
					// getString turns non-string array elements into text, so the number 5 becomes
					// "5".
					list.add(jsonArray.getString(i));

                }
                
                is.close();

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
	/**
	 * Runs on the UI thread after the background work is done. Code that reads cities must wait
	 * until this has run.
	 */
	protected void deliverCities(List result) {
		super.onPostExecute(result);
		
		   cities = result;
	   }
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchCities((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverCities((List)result);
	}
}
