/*
 * Drives LatestReleaseLoader with a mock connector, hand-built connectors and a temporary cache
 * folder. It checks that a fetched release is stored as latest.json, and that a cached release
 * survives an older server answer or an error answer. It also checks that a failure with an empty
 * cache yields a release without a version.
 */
package im.getsocial.plugin.release

import im.getsocial.plugin.GetSocialConstants
import im.getsocial.plugin.api.RemoteServerConnector
import im.getsocial.plugin.cache.Cache
import im.getsocial.plugin.mocks.MockRemoteServerConnector
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

import static org.junit.jupiter.api.Assertions.*

class LatestReleaseLoaderTest {
    @TempDir
    File dir

    // Relies on the loader calling back before latestRelease returns; otherwise this returns null.
    private latest(String api, RemoteServerConnector connector) {
        def release = null
        new LatestReleaseLoader(api, connector, new Cache(dir)).latestRelease { release = it }
        release
    }

    @Test
    void loadsLatestReleaseAndCachesIt() {
        def release = latest(GetSocialConstants.LATEST_JSON, new MockRemoteServerConnector())
        assertEquals('6.8.0', release.version)
        assertEquals('2017-09-19T16:41:02+0200', release.published_at)
        assertTrue(new File(dir, 'latest.json').text.contains('6.8.0'))
    }

    @Test
    void keepsCachedReleaseWhenServerHasNoNewerOne() {
        // Seeds a cached 6.10.0, newer than the mock's 6.8.0, so the server answer must not
        // replace it.
        new File(dir, 'latest.json').text = '{"url":"cached.zip","version":"6.10.0","published_at":"later"}'
        assertEquals('6.10.0', latest(GetSocialConstants.LATEST_JSON, new MockRemoteServerConnector()).version)
        // The mock answers any other URL with an error body, which must not replace the cache either.
        assertEquals('cached.zip', latest('https://other.vendor.example', new MockRemoteServerConnector()).url)
        // Nor may an error answer whose body is no JSON at all.
        def badGateway = { url, connected, failed -> connected(false, '<html>Bad Gateway</html>') } as RemoteServerConnector
        assertEquals('cached.zip', latest(GetSocialConstants.LATEST_JSON, badGateway).url)
    }

    @Test
    void givesEmptyReleaseWhenServerFailsAndNothingIsCached() {
        // This connector reports failure at once, leaving only the empty cache to answer.
        def failing = { url, connected, failed -> failed() } as RemoteServerConnector
        assertNull(latest(GetSocialConstants.LATEST_JSON, failing).version)
    }
}
