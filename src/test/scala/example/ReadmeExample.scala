/*
 * Builds what a Play host would supply (an actor system, an Ahc-backed WSClient and a Guice
 * injector that binds it), then takes five service clients from the injector and prints the result
 * of six calls made on them. Each call blocks through the local await helper, so a call that fails
 * or runs longer than 30 seconds throws out of main and skips the calls after it. The finally
 * block closes the WSClient and terminates the actor system whether the calls succeed or throw.
 */
package example

import akka.actor.ActorSystem
import akka.stream.ActorMaterializer
import com.google.inject.{AbstractModule, Guice}
import n_authentication.dtos.Models.{FactoryId, Username}
import org.joda.time.DateTime
import play.api.libs.ws.WSClient
import play.api.libs.ws.ahc.AhcWSClient
import selrivex.client.dto.analytics.AnalyticsTableRepresentations.MMAnalyticsTableRequestDTO
import selrivex.client.dto.analytics.MetaCardRepresentations.MMAnalyticsMetaCardRequestDTO
import selrivex.client.dto.factory_shift.FactoryShiftRepresentations.FactoryTimeInterval
import selrivex.client.dto.reports.CommonRepresentations.MMReportRequestV2
import selrivex.client.services.analytics.MMAnalyticsClientService
import selrivex.client.services.{MMDashboardService, MMReportsService, MachineMaintenanceService}

import scala.concurrent.duration._
import scala.concurrent.{Await, Future}

/**
 * Does the host's part as a Play application would: a real WSClient bound in a Guice injector,
 * the service URL pointed at the stand-in, then one call of each service, printing the answers.
 * Start the stand-in first (see README); the URL comes from n-machine-maintenance-service-url.
 */
object ReadmeExample {
  def main(args: Array[String]): Unit = {
    implicit val system: ActorSystem = ActorSystem("example")
    // The client's materializer is built from the implicit system above, so the system has to
    // exist before the client.
    val wsClient = AhcWSClient()(ActorMaterializer())
    val injector = Guice.createInjector(new AbstractModule {
      // Any object the injector builds that asks for a WSClient receives this one instance, so
      // every client below shares it.
      override def configure(): Unit = bind(classOf[WSClient]).toInstance(wsClient)
    })
    // Await.result rethrows a failed future's exception as it is and throws a TimeoutException
    // after 30 seconds.
    def await[T](future: Future[T]): T = Await.result(future, 30.seconds)
    try {
      val factoryId = FactoryId(1)
      // Both ends fall on the same UTC calendar date, so the interval spans a single day.
      val interval = FactoryTimeInterval(DateTime.parse("2026-12-01T00:00:00Z"), DateTime.parse("2026-12-01T23:59:59Z"))

      val dashboard = injector.getInstance(classOf[MMDashboardService])
      println(await(dashboard.getFactoryTicketMetrics("1")))

      val reports = injector.getInstance(classOf[MMReportsService])
      println(await(reports.getDailyTicketReport(MMReportRequestV2(factoryId, Username("admin"), interval, Nil))))

      val analytics = injector.getInstance(classOf[MMAnalyticsClientService])
      println(await(analytics.getDowntimeTicketAndMechanicMetaCards(MMAnalyticsMetaCardRequestDTO(factoryId, interval))))
      println(await(analytics.getActiveDowntimeTableFilters(MMAnalyticsTableRequestDTO(factoryId, interval, Nil))))

      val maintenance = injector.getInstance(classOf[MachineMaintenanceService])
      println(s"Sub-reason support: ${await(maintenance.checkRequestSubReasonSupport(factoryId))}")

      // This class has the same simple name as the services one above but sits in the
      // selrivex.client package, so it is named in full.
      val olderClient = injector.getInstance(classOf[selrivex.client.MachineMaintenanceService])
      println(await(olderClient.getLocationWiseTicketSummary("1")))
    } finally {
      // The client is closed before the actor system it was built on is terminated.
      wsClient.close()
      system.terminate()
    }
  }
}
