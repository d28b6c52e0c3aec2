/*
 * Supplies the network pieces that the plugin update code relies on: static flags, permission
 * checks, URL helpers and an OkHttp client. Most methods give fixed answers. The record* setters
 * store a flag and return true, the allowed, online and supported checks return true, and the URL
 * helpers hand their input back. getHttpClient prefers a client offered by the bridge object held
 * in PluginContextProvider. Otherwise it builds a client whose TLS sockets come from
 * createSocketFactory, backed by the platform default trust manager from getDefaultTrustManager.
 */
package com.valvabex.pluginboard;

import android.content.Context;
import android.os.Build;

import com.valvabex.pluginboard.portals.PafBridge;
import com.valvabex.pluginboard.portals.PluginContextProvider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * helper 类，保留了所有和网络有关的方法
 * HttpHelper class, it prepared all network related methods
 */
public class HttpHelper {
    public static boolean enabled = false;
    private static boolean useDebugManifest;
    private static boolean redirectUrl;
    private static boolean checkMerchantPermission;
    private static boolean checkFileMd5;
    private static String nameUrl;
    private static String frameWorkVersion;

    /**
     * Each record* setter ignores the context, overwrites one static flag with the given value and
     * returns true unconditionally, so the return value never tells a caller whether anything
     * changed.
     */
    public static boolean recordUseDebugManifest(Context context, boolean record) {
        useDebugManifest = record;
        return true;
    }

    public static boolean recordRedirectUrl(Context context, boolean record) {
        redirectUrl = record;
        return true;
    }

    public static boolean recordCheckMerchantPermission(Context context, boolean record) {
        checkMerchantPermission = record;
        return true;
    }

    public static boolean recordCheckFileMd5(Context context, boolean record) {
        checkFileMd5 = record;
        return true;
    }

    /**
     * Plain setters that replace the stored value; the later call wins, and null is stored as is.
     */
    public static void setNameUrl(String url) {
        nameUrl = url;
    }

    public static void setFrameWorkVersion(String version) {
        frameWorkVersion = version;
    }

    /**
     * These gates return true whatever def is passed, so a caller that uses them to decide on
     * background work, downloads, mobile data or network access always proceeds.
     */
    public static boolean isBackgroundAllowed(Context context, boolean def) {
        return true;
    }

    /**
     * Returns the URL unchanged; downloadResource in InstallPluginJob passes every resource URL
     * through here before deriving the local file name.
     */
    public static String resolveUrl(String url) {
        return url;
    }

    public static boolean isDownloadAllowed(Context context, boolean def) {
        return true;
    }
    
    public static boolean isMobileDataAllowed(Context context, boolean def) {
        return true;
    }

    public static boolean isNetworkAllowed(Context context, boolean def) {

        return true;
    }

    public static boolean isOnline() {

        return true;
    }

    /**
     * Appends the current millisecond clock as a query value, so each manifest request gets a
     * distinct URL; a clock of 123 gives /manifest.mf?t=123, which downloadManifest appends right
     * after the app id.
     */
    public static String getManifestPath() {
        return "/manifest.mf?t=" + System.currentTimeMillis();
    }


    public static boolean isSupported() {
        return true;
    }


    public static void reportError(String error) {

    }

    public static void initNetwork(Context context) {

    }

    public static void logUrl(String url) {
    }

    public static String normalizeUrl(String url) {
        return url;
    }

    /**
     * 从Portal获取httpclient，如果没获取到，则新建一个client。
     */
    public static OkHttpClient getHttpClient() {
        // Looks up whatever object the provider holds under KEY_BRIDGE; only a PafBridge is asked
        // for a client, and any other type or null is ignored.
        Object portal = PluginContextProvider.getInstance().get(PluginContextProvider.KEY_BRIDGE);
        OkHttpClient client = null;

        if (portal != null && (portal instanceof PafBridge)) {
            client = ((PafBridge) portal).yqbGetHttpClient();
        }

        // Reached when there is no bridge, the bridge is not a PafBridge, or the bridge returned
        // null; a new client is built on every such call, and nothing is cached between calls.
        if (client == null) {
            //connectTimeoutMillis, readTimeoutMillis, writeTimeoutMillis
            //建立连接超时时间，读取超时，写超时。

            X509TrustManager m = getDefaultTrustManager();
            // OkHttp takes the trust manager next to the factory, so the same instance m that
            // initialises the SSLContext is handed to both.
            SSLSocketFactory s = createSocketFactory(m);

            // Each of the three timeouts is 30 seconds; a connect, read or write stalled longer
            // than that fails with a timeout exception.
            client = new OkHttpClient().newBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .sslSocketFactory(s, m)
                    .build();

        }
        return client;
    }

    private static SSLSocketFactory createSocketFactory(X509TrustManager trustManager) {
        // The protocol list is applied only on SDK levels below 21; on newer releases the sockets
        // keep whatever the platform enables.
        final String[] protocols = new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"};

        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            // No key managers are given, so no client certificate is offered; the only trust
            // manager is the one passed in, and a null SecureRandom selects the default source.
            sslContext.init(null, new TrustManager[]{trustManager},
                    null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // All sockets come from this delegate; the anonymous factory below only forwards the calls
        // and may adjust the enabled protocols on the result.
        final SSLSocketFactory delegate = sslContext.getSocketFactory();

        return new SSLSocketFactory() {
            @Override
            public String[] getDefaultCipherSuites() {
                return delegate.getDefaultCipherSuites();
            }

            @Override
            public String[] getSupportedCipherSuites() {
                return delegate.getSupportedCipherSuites();
            }

            @Override
            public Socket createSocket(Socket s, String host, int port,
                                       boolean autoClose) throws IOException {
                // In this layered overload the parameter s is reassigned to the TLS socket the
                // delegate returns, so the adjusted and returned socket is the new one, not the
                // socket passed in.
                s = delegate.createSocket(s, host, port, autoClose);

                // On SDK 19, for example, the enabled list becomes TLSv1, TLSv1.1 and TLSv1.2; on
                // SDK 21 or later it is not touched, and the instanceof guard skips any non-SSL
                // socket.
                if (Build.VERSION.SDK_INT < 21) {
                    if (s instanceof SSLSocket) {
                        ((SSLSocket) s).setEnabledProtocols(protocols);
                    }
                }

                return s;
            }

            @Override
            public Socket createSocket(String host, int port) throws IOException {
                Socket s = delegate.createSocket(host, port);

                if (Build.VERSION.SDK_INT < 21) {
                    if (s instanceof SSLSocket) {
                        ((SSLSocket) s).setEnabledProtocols(protocols);
                    }
                }


                return s;
            }

            @Override
            public Socket createSocket(String host, int port, InetAddress localHost,
                                       int localPort) throws IOException {
                Socket s = delegate.createSocket(host, port, localHost, localPort);
                if (Build.VERSION.SDK_INT < 21) {
                    if (s instanceof SSLSocket) {
                        ((SSLSocket) s).setEnabledProtocols(protocols);
                    }
                }

                return s;
            }

            @Override
            public Socket createSocket(InetAddress host, int port) throws IOException {
                Socket s = delegate.createSocket(host, port);
                if (Build.VERSION.SDK_INT < 21) {
                    if (s instanceof SSLSocket) {
                        ((SSLSocket) s).setEnabledProtocols(protocols);
                    }
                }

                return s;
            }

            @Override
            public Socket createSocket(InetAddress address, int port,
                                       InetAddress localAddress, int localPort) throws IOException {
                Socket s = delegate.createSocket(address, port, localAddress,
                        localPort);
                if (Build.VERSION.SDK_INT < 21) {
                    if (s instanceof SSLSocket) {
                        ((SSLSocket) s).setEnabledProtocols(protocols);
                    }
                }

                return s;
            }
        };
    }

    private static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted roots.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509 manager is required; zero managers, several, or a non-X509 one
            // trigger an IllegalStateException that lists what was found.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a failed init is escalated to an AssertionError, which
            // handlers that catch only Exception do not intercept.
            throw new AssertionError();
        }
    }
}
