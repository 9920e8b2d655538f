package com.dralatec.highway.lite.request;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client that JsonPoster sends its requests with.
 */
public class LiteHttpClient extends DefaultHttpClient {
}
