/*
 * Checks the real connector against a throwaway loopback HTTP server. A 200 reaches the connected
 * callback with true and the body, a 404 with false and the body, and once the server stops, the
 * failure callback runs. The call result is compared directly because the connector returns the
 * callback's value.
 */
package im.getsocial.plugin.api

import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Test

import static org.junit.jupiter.api.Assertions.assertEquals

class RemoteServerConnectorImplTest {

    @Test
    void mapsStatusesAndRefusedConnectionsOntoCallbacks() {
        // Port 0 lets the system choose a free port, read back from server.address.
        def server = HttpServer.create(new InetSocketAddress(InetAddress.loopbackAddress, 0), 0)
        server.createContext('/') { exchange ->
            int status = exchange.requestURI.path == '/found' ? 200 : 404
            byte[] body = "body $status".bytes
            exchange.sendResponseHeaders(status, body.length)
            exchange.responseBody.withCloseable { it.write(body) }
        }
        server.start()
        String base = "http://localhost:$server.address.port"
        def connector = new RemoteServerConnectorImpl()
        def call = { String url -> connector.connectToGetSocial(url, { ok, body -> [ok, body] }, { 'failed' }) }
        try {
            assertEquals([true, 'body 200'], call("$base/found"))
            assertEquals([false, 'body 404'], call("$base/missing"))
        } finally {
            server.stop(0)
        }
        assertEquals('failed', call("$base/found"))
    }
}
