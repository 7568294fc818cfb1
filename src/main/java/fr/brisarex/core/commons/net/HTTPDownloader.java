package fr.brisarex.core.commons.net;

import fr.brisarex.core.commons.jaxb.MethodType;
import fr.brisarex.core.commons.prefs.PrefSingletonFactory;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.params.CookieSpecPNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * An HTTP downloader with useful features.
 * 
 * 
 *
 */
public class HTTPDownloader {
	
	private static final Logger log = Logger.getLogger(HTTPDownloader.class.getName());

	// HTTP params
	private final HttpParams params = new BasicHttpParams();

	/**
	 * Null until setAddress is called. The custom headers are copied onto this request each time
	 * getHttpUri runs.
	 */
	private HttpUriRequest httpmethod = null;
	
	/**
	 * Header names are the keys, so adding the same name again replaces its earlier value.
	 */
	private final HashMap<String, String> headers = new HashMap<String, String>();
	
	private final HttpContext localContext;

	private String charset;

	/**
	 * Simple constructor
	 */
	public HTTPDownloader()
	{
		// Creates the local context to allow cookie management
		localContext = new BasicHttpContext();
		// Every request runs with localContext, so cookies received are kept here and sent back on
		// later requests from this downloader.
		BasicCookieStore store = new BasicCookieStore();
		localContext.setAttribute (HttpClientContext.COOKIE_STORE, store);
		
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(params, "Teardrop/2.0");
		// Requests with a body send an Expect: 100-continue header before the payload.
		HttpProtocolParams.setUseExpectContinue(params, true);

		String url = PrefSingletonFactory.getInstance().getProxyUrl();
		// A proxy is used only when the preferences give a non-empty host. Its port comes from the
		// same preferences, where an unset port reads as 0.
		if (url != null && ! "".equals(url)) {
			// Proxy configuration
			HttpHost proxy = new HttpHost(url, PrefSingletonFactory.getInstance().getProxyPort());
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}


	/**
	 * Copies every custom header onto the prepared request and returns it. Returns null when no
	 * address was set.
	 */
	private HttpUriRequest getHttpUri() {
        if (httpmethod != null) {
			// Adds specified header properties
			Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
	        while (it.hasNext()) {
                final Map.Entry<String, String> me = it.next();
                httpmethod.addHeader(me.getKey(), me.getValue());
	        }
		}

		return httpmethod;
	}


	/**
     * Add a custom HTTP header property to the downloader
     * @param key name of the header
     * @param value value of the header
     */
	public void addCustomHeader(final String key, final String value) {
		headers.put(key, value);
	}
	

	private HttpUriRequest prepareHttpMethod(final HTTPAddress address) {
        // Only GET builds an HttpGet. Every other method value, null included, builds a
        // form-encoded POST whose body is the address's post text.
        if (address.getMethod() == MethodType.GET) {
            return new HttpGet(address.getUrl());
        } else {
            final HttpPost httppost  = new HttpPost(address.getUrl());
            try {
                // If the entity cannot be built, the request is returned with no body.
                httppost.setEntity(new StringEntity(address.getPost()));
                httppost.addHeader("Content-Type", "application/x-www-form-urlencoded");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return httppost;
        }
	}
	

	/**
     * Sending a HTTP request and processing the result
     * @return An HttpEntity, or null when the request failed
     */
	public HttpEntity processHttpRequest() {

        try {
            // A new client is built for each call, sharing the parameters and cookie context set
            // up in the constructor.
            final HttpClient httpclient = new DefaultHttpClient(params);

            // Do the connection and processing
            // -----------------------------------------
            HttpResponse response = httpclient.execute(getHttpUri(), localContext);

            // Get the content
            // -----------------------------------------
            return response.getEntity();
        } catch (IOException ex) {
            log.warning(ex.getMessage());
            return null;
        }

	}


	/**
     * Sending a HTTP request and storing the result in a given filename
     * @param filename File name where to store the file
     */
    public void downloadHttpToFile(final String filename) {
		// The file is opened, and so emptied, before the request runs. A failed request leaves an
		// empty file behind.
		try (FileOutputStream fos = new FileOutputStream(filename)) {
		    HttpEntity entity = processHttpRequest();
		    if (entity == null) {
		        log.warning("Could not create or write file " + filename);
		        return;
		    }
		    entity.writeTo(fos);
		} catch (IOException ex) {
		    log.warning("Could not create or write file " + filename);
		}
	}
	

	/**
	 * Execute the HTTP given query
	 * @return The HTTP response in text format
	 */
	public String executeHttp() {
		
		try {
			StringWriter writer = new StringWriter();
            InputStreamReader isr;

            HttpEntity entity = processHttpRequest();
            if (entity == null) {
                log.warning("The specified page could not be retrieved.");
                return "";
            }

			// With no charset set, the platform default decodes the body.
			if (charset != null) {
                final Charset outputCharset = Charset.forName(charset);
                isr = new InputStreamReader(entity.getContent(), outputCharset);
            } else {
                isr = new InputStreamReader(entity.getContent());
            }

			BufferedReader buffer = new BufferedReader(isr);
			String line;
			// readLine strips line terminators, so the lines are joined with no separator.
			while ( null != (line = buffer.readLine()) ) {
			    writer.write(line);
			}
			
			return writer.toString();
		} catch (IOException e) {
			log.warning("The specified page could not be retrieved.");
			log.fine(e.getMessage());
			return "";
		}

	}
	

	/**
	 * Set the HTTP address to download
	 * @param ha an HTTP address
	 */
	public void setAddress(final HTTPAddress ha) {
		httpmethod = prepareHttpMethod(ha);
		
		// Makes HttpClient send all cookies in a single Cookie header.
		httpmethod.getParams().setParameter(CookieSpecPNames.SINGLE_COOKIE_HEADER, true);
	}

	/**
	 * Null is ignored, and an unsupported name is only logged, so the previous charset stays. A
	 * supported one becomes both the default content charset and the charset used to decode
	 * responses.
	 */
	public void setCharset(String charset) {
		if (charset == null) return;

		if (Charset.isSupported(charset)) {
			HttpProtocolParams.setContentCharset(params, charset);

			this.charset = charset;
		} else {
			log.warning("Unknown specified charset " + charset);
		}
	}


	/**
     * Reset all the header parameter previously set to this downloader
     */
    public void removeCustomHeaders() {
        headers.clear();
    }

}
