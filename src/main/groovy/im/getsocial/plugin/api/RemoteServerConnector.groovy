/*
 * Lets the real HTTP connector and a canned-response mock be swapped freely; the shown
 * implementations return whatever the chosen closure returns, so callers can use a handler's
 * result directly.
 */
package im.getsocial.plugin.api

/**
 * tries to connect to the GetSocial,
 * if it was possible to connect(client's success) and also if it was possible to parse the request,
 *          will call the <code>connected.call(true, 'some message')</code>,
 * where a closure should look like this
 *          <code>def connected = { boolean success, String message -> }</code>
 * if there was an error while connecting, will call <code>failed.call()</code>.
 *
 * @param url
 * @param connected handler for normal(successful, and with errors) results.
 * @param failed handler for failures.
 */
interface RemoteServerConnector {
    def connectToGetSocial(String url, Closure connected, Closure failed)
}
