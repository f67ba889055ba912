package com.zalnetor.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend and the third-party HTTP APIs it calls: one HTTPS server on
 * 127.0.0.1:443 that answers every host of hosts.txt, routing on the path only. The JVM running
 * the app sends those hosts here with -Djdk.net.hosts.file and trusts the key store with
 * -Djavax.net.ssl.trustStore.
 *
 * System properties: patrol.keystore (default target/server/server.jks, password patrol1),
 * patrol.data (default stubs/server/data), patrol.port (default 443), patrol.address (default 127.0.0.1).
 */
public final class PatrolServer {

    private static PatrolServer instance;

    private final Store store;
    private final Router router;
    private final HttpsServer server;

    private PatrolServer() throws Exception {
        store = new Store(Paths.get(System.getProperty("patrol.data", "stubs/server/data")));
        router = new Router(store);
        new AccountApi(store).register(router);
        new UploadApi(store).register(router);
        new VersionApi(store).register(router);
        new AmapTrackApi(store).register(router);
        new MainApi(store).register(router);
        new TaskApi(store).register(router);
        new ReportApi(store).register(router);
        new SpeciesApi(store).register(router);
        new RecordApi(store).register(router);
        new OfficeApi(store).register(router);
        new PatrolApi(store).register(router);
        new MonitorApi(store).register(router);
        new PageApi(store).register(router);

        int port = Integer.getInteger("patrol.port", 443);
        server = HttpsServer.create(new InetSocketAddress(System.getProperty("patrol.address", "127.0.0.1"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", router);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "patrol-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized PatrolServer start() {
        if (instance == null) {
            try {
                instance = new PatrolServer();
            } catch (BindException e) {
                // Statics are per class loader: a second Robolectric sandbox gets its own class.
                throw new IllegalStateException("patrol server: port " + Integer.getInteger("patrol.port", 443)
                        + " is taken (started already from another class loader?)", e);
            } catch (Exception e) {
                throw new IllegalStateException("patrol server did not start", e);
            }
        }
        return instance;
    }

    /** The running server (started if needed). */
    public static PatrolServer get() {
        return start();
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    /** Forgets logins, uploads and records, and reads the seed data again. */
    public void reset() {
        store.reset();
    }

    /** What the app sent under one kind: "events", "tasks", "clocks", "logs", "files". */
    public List<JsonObject> stored(String kind) {
        return store.stored(kind);
    }

    public Store store() {
        return store;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "patrol1".toCharArray();
        // keytool may have written JKS or PKCS12; this reads either.
        KeyStore keyStore = KeyStore.getInstance(new File(System.getProperty("patrol.keystore", "target/server/server.jks")), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Runs the server alone: java com.zalnetor.server.PatrolServer */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("patrol server on 127.0.0.1:" + Integer.getInteger("patrol.port", 443));
        Thread.currentThread().join();
    }
}
