/*
 * Swallows only BindException; any other IOException from CatalogServer.start still fails the test
 * that called it.
 */
package com.dm.apps.wifi.hacker.prank;

import java.io.IOException;
import java.net.BindException;

import catalog.CatalogServer;

/** Starts the catalog replacement once; a later call finds it already listening. */
final class Catalog {

    static void start() throws IOException {
        try {
            CatalogServer.start();
        } catch (BindException alreadyRunning) {
            // Started by an earlier test, or by hand from the README.
        }
    }
}
