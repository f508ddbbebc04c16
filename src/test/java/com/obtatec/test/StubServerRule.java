package com.obtatec.test;

import com.obtatec.stub.StubServer;

import org.junit.rules.ExternalResource;

/** Starts the stub server (stubs/) before a test and stops it after. */
public class StubServerRule extends ExternalResource {
    @Override
    protected void before() throws Exception {
        StubServer.start();
    }

    @Override
    protected void after() {
        // Runs after every test, whether it passed or failed.
        StubServer.stop();
    }
}
