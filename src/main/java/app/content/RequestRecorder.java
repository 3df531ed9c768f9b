/*
 * Web view listener that records what the page last did: the tab name of the latest page URL,
 * whether a GET was seen and, for POST requests, the request details and a navigation-parent query
 * built from the posted JSON. The callbacks only write these public fields, and readers inspect
 * them afterwards. Responses are ignored.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

import http.UrlHelper;
import text.UrlUtils;
import app.kgourl.KgoUrl;
import app.kgourl.KgoUrlCreator;
import webview.WebViewParser.Listener;
import webview.WebViewParser.RequestInfo;
import webview.WebViewParser.ResponseInfo;

public final class RequestRecorder implements Listener {

    /**
     * Name of the KgoUrl for the last page URL, or null when that URL could not be normalized or
     * parsed.
     */
    public String tabName;
    /**
     * Set on the first GET and never cleared here.
     */
    public boolean isGet;
    /**
     * Holds the latest POST that had both a URL and JSON; a POST missing either leaves the earlier
     * value in place.
     */
    public PostRequestInfo postRequest;
    /**
     * Rebuilt on every POST, and set to null when that POST carried no JSON.
     */
    public String parentUrl;
    public boolean flag;

    public RequestRecorder() {

    }

    @Override
    public void onResponse(ResponseInfo responseInfo) {
    }

    @Override
    public void onPageChanged(String url) {
        // A URL that fails normalization leaves name null, which clears any earlier tab name
        // rather than keeping it.
        String normalized = (String) UrlUtils.normalize(url);
        String name = null;
        if (normalized != null) {
            KgoUrl kgoUrl = KgoUrlCreator.create(normalized);
            if (kgoUrl != null) {
                name = kgoUrl.getName();
            }
        }

        this.tabName = name;
    }

    @Override
    public void onRequest(RequestInfo requestInfo) {
        String method = requestInfo.method;
        String post;

        // Methods other than GET and POST change nothing.
        if (Intrinsics.areEqual(method, "GET")) {
            this.isGet = true;
        } else if (Intrinsics.areEqual(method, "POST")) {
            post = requestInfo.contentType;
            // A POST with no content type is treated as a form post.
            if (post == null) {
                post = "application/x-www-form-urlencoded";
            }

            String json = requestInfo.json;
            String requestUrl = requestInfo.url;
            if (requestUrl != null) {
                if (json != null) {
                    // Here url and json are both non-null and contentType has been defaulted,
                    // which PostRequestInfo.hashCode depends on.
                    this.postRequest = new PostRequestInfo(requestUrl, json, post, requestInfo.containsFile);
                }
            }

            if (json != null) {
                // post is reused: it held the content type and now holds the query string with the
                // encoded JSON under _kgourl_navigationparent.
                post = UrlHelper.addQueryParam("_kgourl_navigationparent", UrlHelper.encode(json));
            } else {
                post = null;
            }
            this.parentUrl = post;
        }
    }

    /**
     * Value snapshot of one POST request; equality covers all four fields.
     */
    public static final class PostRequestInfo {

        public final String url;
        public final String json;
        public final String contentType;
        public final boolean isContainsFile;

        public PostRequestInfo(String url, String json, String contentType, boolean isContainsFile) {
            this.url = url;
            this.json = json;
            this.contentType = contentType;
            this.isContainsFile = isContainsFile;
        }


        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PostRequestInfo)) {
                return false;
            }

            PostRequestInfo postRequestInfo = (PostRequestInfo) other;
            if (!Intrinsics.areEqual(this.url, postRequestInfo.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.json, postRequestInfo.json)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contentType, postRequestInfo.contentType)) {
                return false;
            }
            if (this.isContainsFile != postRequestInfo.isContainsFile) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Assumes url, json and contentType are non-null, as onRequest guarantees. The fields
            // are folded with a multiplier of 31, and Boolean.hashCode adds 1231 or 1237 for the
            // flag.
            int i = this.url.hashCode() * 31;
            int a = (this.json.hashCode() + i) * 31;
            int a2 = (this.contentType.hashCode() + a) * 31;
            return a2 + Boolean.hashCode(this.isContainsFile);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PostRequestInfo(url=");
            sb.append(this.url);
            sb.append(", json=");
            sb.append(this.json);
            sb.append(", contentType=");
            sb.append(this.contentType);
            sb.append(", isContainsFile=");
            sb.append(this.isContainsFile);
            sb.append(')');
            return sb.toString();
        }
    }
}
