package fr.brisarex.core.commons.net;

import fr.brisarex.core.commons.jaxb.MethodType;

/**
 * HTTPAddress
 * Simple object representing an HTTP address.
 * It supports GET or POST parameters
 * 
 *
 */
public class HTTPAddress 
{

	/**
	 * Starts as GET. setMethod stores null as given, and the downloader sends a POST for anything
	 * other than GET.
	 */
	private MethodType method;

	private String get;
	private String post;
	private String url;

	/**
	 * Set the URL
	 * @param url the URL
	 */
	public void setUrl(final String url) {
	    // Null becomes an empty string, so url, get and post are never null and getUrl can compare
	    // them with equals.
	    if (url == null) {
	        this.url = "";
        } else {
            this.url = url;
        }
	}


	/**
	 * Set the GET query
	 * @param get GET parameters in text format
	 */
	public void setGet(final String get) {
        if (get == null) {
            this.get = "";
        } else {
            this.get = get;
        }
	}


	/**
	 * Set the POST payload data
	 * @param post POST data in text format
	 */
	public void setPost(final String post) {
        if (post == null) {
            this.post = "";
        } else {
            this.post = post;
        }
	}


	/**
	 * Set the method (GET, POST)
	 * @param method HTTP method
	 */
	public void setMethod(final MethodType method) {
        this.method = method;
	}
	

	/**
	 * Getter of post data
	 * @return post data
	 */
	public String getPost() {
        return post;
	}


	/**
	 * Getter of the current method used for the HTTP processing
	 * @return the current http method
	 * @see MethodType
	 */
	public MethodType getMethod() {
        return method;
	}


	/**
	 * Construct the URL according to the given parameters
	 * @return an URL, whether a full global URL or only GET parameters to append
	 */
	public String getUrl() {
        if ("".equals(url) && ! "".equals(get)) {
            return get;
        } else if ( ! "".equals(url) && ! "".equals(get)) {
            return url + "?" + get;
        } else {
            return url;
        }
	}

    /**
     * Constructor
     * @param url the url as a String
     */
    public HTTPAddress(final String url) {
        setUrl(url);

        method = MethodType.GET;
        get = "";
        post = "";
    }
}
