package com.obtatec.gameservice.download;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that delegates to the platform's default verifier.
 */
public class AllowAllHostnameVerifier implements HostnameVerifier {

    /**
     * Checks against the platform's default verifier, so only hostnames it accepts pass.
     */
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
