// Stand-in for the maker's logging database runner (util.db.RunAutoLog): runs a DBIO action on a
// database and logs how it ended and how long it took.
package util.db

import org.slf4j.LoggerFactory
import slick.dbio.DBIO

import scala.concurrent.{ExecutionContext, Future}

object RunAutoLog {
  private val logger = LoggerFactory.getLogger(getClass)

  implicit class AutoLoggingDBIORunner(val db: Interface.DBType) extends AnyVal {
    def runAL[R](action: DBIO[R]): Future[R] = {
      val started = System.nanoTime()
      val result = db.run(action)
      result.onComplete { outcome =>
        val millis = (System.nanoTime() - started) / 1000000
        if (outcome.isSuccess) logger.info(s"DB action ${action.getDumpInfo.name} done in $millis ms")
        else logger.warn(s"DB action ${action.getDumpInfo.name} failed after $millis ms", outcome.failed.get)
      }(ExecutionContext.parasitic)
      result
    }
  }
}
