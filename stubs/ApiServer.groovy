/*
 * Stand-in for the remote API, which can't be reached here. Serves, from a data folder:
 *   GET /?app=<appId>   <data>/<appId>.json, or 404 with an error body when there is none
 *   GET /latest.json    <data>/latest.json
 * Usage: ApiServer.groovy <port> <data folder>
 */
import com.sun.net.httpserver.HttpServer

int port = args[0] as int
File data = new File(args[1])
HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.loopbackAddress, port), 0)
server.createContext('/') { exchange ->
    String appId = exchange.requestURI.query?.find(/(?:^|&)app=([^&]*)/) { match, id -> id }
    File file = new File(data, exchange.requestURI.path == '/latest.json' ? 'latest.json' : "${appId}.json")
    byte[] body = file.isFile() ? file.bytes : '{"success":false,"error":"Invalid app."}'.bytes
    exchange.responseHeaders.add('Content-Type', 'application/json')
    exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length)
    exchange.responseBody.withCloseable { it.write(body) }
}
server.start()
println "API stand-in listening on http://localhost:$port"
