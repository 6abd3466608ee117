package GALRALOR;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Posts the query and passes the response body to the owner's parser. Every exception inside the
 * request is swallowed, so a failed fetch leaves the owner's status unchanged.
 */
class SpecFetchTask implements Runnable {
		
		private final String query;
		
		final DeviceSpecs owner;

		SpecFetchTask(DeviceSpecs owner, String query) {
			this.owner = owner;
			this.query = query;
		}

		@Override
		public void run() {

			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used. 
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 3000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			// The query is appended to the path unencoded, and spaces are the only character
			// escaped.
			String postURL = "http://specs.example/api/ainfo/";
			postURL += query;
			postURL += "&i=7";
			HttpPost httppost = new HttpPost(postURL.replace(" ", "%20")); //fix for spaces in names
			try {
				HttpResponse response;
				response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					InputStream instream = entity.getContent();
					String outStr = CPUID.sysfsReader.readStream(instream);
					owner.parseResponse(outStr);
				}
			} catch (ClientProtocolException e) {

			} catch (ConnectTimeoutException e) {

			} catch (SocketTimeoutException e) {

			} catch (IOException e) {

			} catch (Exception e) {

			}
			httpclient.getConnectionManager().shutdown();
		}
	}
