package selrivex.client.util

import slick.dbio.DBIO
import util.db.Interface.DefaultDB

import scala.concurrent.Await
import scala.concurrent.duration._

/** Runs actions on the PostgreSQL database that the `db` settings name. */
object DbFixture {
  def run[T](action: DBIO[T]): T = Await.result(DefaultDB.run(action), 30.seconds)
}
