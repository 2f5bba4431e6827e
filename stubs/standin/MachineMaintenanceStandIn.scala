// Stand-in for the machine-maintenance web service, which can't be had here: a small HTTP server
// on 127.0.0.1 that answers any GET or POST with the JSON file found at the request path under a
// folder (GET /api/v1/x/F1 -> <folder>/api/v1/x/F1.json), or 404 where there is none. It prints
// each request's method, path and body, and keeps them for whoever started it.
package standin

import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Path, Paths}
import java.util.concurrent.ConcurrentLinkedQueue

import com.sun.net.httpserver.{HttpExchange, HttpServer}

case class ReceivedRequest(method: String, path: String, body: String)

class MachineMaintenanceStandIn(port: Int, folder: Path) {
  val requests = new ConcurrentLinkedQueue[ReceivedRequest]()

  private val server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0)
  server.createContext("/", (exchange: HttpExchange) => answer(exchange))

  def start(): this.type = { server.start(); this }

  def boundPort: Int = server.getAddress.getPort

  private def answer(exchange: HttpExchange): Unit = {
    val method = exchange.getRequestMethod
    val path = exchange.getRequestURI.getPath
    val body = new String(exchange.getRequestBody.readAllBytes(), UTF_8)
    requests.add(ReceivedRequest(method, path, body))
    println(s"$method $path ${if (body.isEmpty) "" else body}".trim)
    val file = folder.resolve(path.stripPrefix("/") + ".json")
    val found = (method == "GET" || method == "POST") && Files.isRegularFile(file)
    val bytes = if (found) Files.readAllBytes(file) else s"""{"error":"no response for $method $path"}""".getBytes(UTF_8)
    exchange.getResponseHeaders.set("Content-Type", "application/json")
    exchange.sendResponseHeaders(if (found) 200 else 404, bytes.length.toLong)
    exchange.getResponseBody.write(bytes)
    exchange.close()
  }
}

object MachineMaintenanceStandIn {
  /** Arguments: port (default 9000) and folder of responses (default stubs/standin/responses). */
  def main(args: Array[String]): Unit = {
    val port = args.headOption.map(_.toInt).getOrElse(9000)
    val folder = Paths.get(args.lift(1).getOrElse("stubs/standin/responses")).toAbsolutePath.normalize()
    val standIn = new MachineMaintenanceStandIn(port, folder).start()
    println(s"Machine-maintenance stand-in on http://127.0.0.1:${standIn.boundPort} serving $folder")
  }
}
