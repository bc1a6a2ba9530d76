/*
 * Tests RemoteConfigsLoader with a temporary cache folder per test. A successful load is saved
 * under the app id, and a server-side error is passed on as its text. When the server cannot be
 * reached or answers without JSON, the cached config is used; only apps that were never cached get
 * an error.
 */
package im.getsocial.plugin.remote_configs

import im.getsocial.plugin.api.RemoteServerConnector
import im.getsocial.plugin.api.RemoteServerConnectorImpl
import im.getsocial.plugin.cache.Cache
import im.getsocial.plugin.mocks.MockRemoteServerConnector
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

import static org.junit.jupiter.api.Assertions.*

class RemoteConfigsLoaderTest {
    private static final String API = 'https://api.vendor.example'
    private static final String CONNECTION_ERROR = 'Failed to connect to GetSocial Portal. Check your Internet connection.'

    @TempDir
    File dir

    // Collects whichever callback ran into one map, so config and error can be checked together;
    // an empty map means neither ran before returning.
    private static Map load(RemoteConfigsLoader loader, String appId) {
        Map result = [:]
        loader.remoteConfigs(appId, { result.config = it }, { result.error = it })
        result
    }

    @Test
    void loadsConfigAndCachesItPerApp() {
        def loader = new RemoteConfigsLoader(API, new MockRemoteServerConnector(), new Cache(dir))

        def config = load(loader, 'APP_ID_PLACEHOLDER').config
        assertTrue(config.android.enabled)
        assertEquals('development', config.ios.push_environment)
        assertTrue(new File(dir, 'APP_ID_PLACEHOLDER').exists())

        // An unknown app yields only the error text, with no config key.
        assertEquals([error: 'Invalid app.'], load(loader, 'unknown'))
    }

    @Test
    void fallsBackToCacheWithWarningWhenServerCannotBeReached() {
        def cache = new Cache(dir)
        load(new RemoteConfigsLoader(API, new MockRemoteServerConnector(), cache), 'APP_ID_PLACEHOLDER')
        // Opening and closing a socket gives a port nothing listens on, so connecting is refused.
        int closedPort = new ServerSocket(0).withCloseable { it.localPort }
        def offline = new RemoteConfigsLoader("http://localhost:$closedPort", new RemoteServerConnectorImpl(), cache)

        def err = new ByteArrayOutputStream()
        def systemErr = System.err
        // Captures standard error to check the fallback warning; the finally block restores it.
        System.setErr(new PrintStream(err, true))
        try {
            assertEquals(['app-one.vendor.example', 'app-one-alt.vendor.example'],
                    load(offline, 'APP_ID_PLACEHOLDER').config.ios.domains)
        } finally {
            System.setErr(systemErr)
        }
        assertTrue(err.toString().contains(CONNECTION_ERROR))

        // With no cached copy, the connection error goes to the error callback instead.
        assertEquals([error: CONNECTION_ERROR], load(offline, 'not-cached'))
    }

    @Test
    void fallsBackToCacheWhenServerAnswersWithoutJson() {
        def cache = new Cache(dir)
        load(new RemoteConfigsLoader(API, new MockRemoteServerConnector(), cache), 'APP_ID_PLACEHOLDER')
        // An error status with a null body models an answer that carries no JSON.
        def emptyError = { url, connected, failed -> connected(false, null) } as RemoteServerConnector
        def loader = new RemoteConfigsLoader(API, emptyError, cache)

        assertTrue(load(loader, 'APP_ID_PLACEHOLDER').config.android.enabled)
        assertEquals([error: 'Unexpected response from GetSocial Portal.'], load(loader, 'not-cached'))
    }
}
