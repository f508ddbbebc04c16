package com.obtatec.gameservice.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowAllHostnameVerifier implements HostnameVerifier {

    // Checks the host name with the platform's default verifier.
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Despite the class name, this defers to the platform default verifier, so mismatched host
        // names are still rejected.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
