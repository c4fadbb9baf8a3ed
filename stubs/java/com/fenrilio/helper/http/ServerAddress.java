// Not part of the helper framework: points the code's platform hosts (https://server.example/ and the other
// https://*.example/ image hosts) at the system property app.server.
package com.fenrilio.helper.http;

public final class ServerAddress {

    private static final String NAMED = "^https://[\\w.-]*\\.example/";

    private ServerAddress() {
    }

    public static String of(String url) {
        String server = System.getProperty("app.server");
        return server != null && url != null ? url.replaceFirst(NAMED, java.util.regex.Matcher.quoteReplacement(server)) : url;
    }
}
