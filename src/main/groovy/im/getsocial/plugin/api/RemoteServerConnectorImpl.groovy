/*
 * Makes one request to the given URL with HttpURLConnection and maps the outcome onto the two
 * callbacks: any HTTP status reaches connected with its body, while an exception while connecting
 * or reading reaches failed.
 */
package im.getsocial.plugin.api

class RemoteServerConnectorImpl implements RemoteServerConnector {

    @Override
    def connectToGetSocial(String url, Closure connected, Closure failed) {
        def (boolean couldConnect, boolean succeed, String response) = connectToServer(url)
        if (couldConnect) {
            return connected.call(succeed, response)
        }
        return failed.call()
    }

    // returns (couldConnect, succeed, response body)
    static private connectToServer(String url) {

        try {
            HttpURLConnection urlConnection = url.toURL().openConnection()
            int responseCode = urlConnection.responseCode
            // Only 2xx counts as success; a 404, for example, still reaches connected, with
            // succeed false and the error body.
            if (responseCode >= 200 && responseCode < 300) {
                return new Tuple(true, true, urlConnection.inputStream?.text)
            } else {
                return new Tuple(true, false, urlConnection.errorStream?.text)
            }
        } catch (Exception ignored) {
            return new Tuple(false, false, null)
        }

    }
}
