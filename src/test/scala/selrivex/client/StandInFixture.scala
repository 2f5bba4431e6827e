package selrivex.client

import java.nio.file.Paths

import akka.actor.ActorSystem
import akka.stream.ActorMaterializer
import com.google.inject.{AbstractModule, Guice, Injector}
import com.typesafe.config.ConfigFactory
import play.api.libs.ws.WSClient
import play.api.libs.ws.ahc.AhcWSClient
import standin.{MachineMaintenanceStandIn, ReceivedRequest}

import scala.concurrent.duration._
import scala.concurrent.{Await, Future}

/**
 * One stand-in service per test JVM, on a free local port, with the service URL setting pointed at
 * it before any client reads it, and the host's part: a real WSClient bound in a Guice injector.
 */
object StandInFixture {
  private val standIn = new MachineMaintenanceStandIn(0, Paths.get("stubs/standin/responses").toAbsolutePath).start()
  val baseUrl = s"http://127.0.0.1:${standIn.boundPort}"
  System.setProperty("n-machine-maintenance-service-url", baseUrl)
  ConfigFactory.invalidateCaches()

  private val system = ActorSystem("tests")
  implicit val wsClient: WSClient = AhcWSClient()(ActorMaterializer()(system))

  val injector: Injector = Guice.createInjector(new AbstractModule {
    override def configure(): Unit = bind(classOf[WSClient]).toInstance(wsClient)
  })

  /** Runs the call and returns its result with the one request the stand-in received for it. */
  def sent[T](call: => Future[T]): (T, ReceivedRequest) = {
    standIn.requests.clear()
    val result = Await.result(call, 30.seconds)
    (result, standIn.requests.poll())
  }

  def failureOf(call: => Future[_]): Throwable = Await.ready(call, 30.seconds).value.get.failed.get
}
