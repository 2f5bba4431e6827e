// Stand-in for the maker's database utilities (util.db.Utilities): id lengths and batches of
// random numeric ids that a caller's check finds unique.
package util.db

import java.util.concurrent.ThreadLocalRandom

import slick.dbio.DBIO

import scala.concurrent.ExecutionContext

object Utilities {
  sealed abstract class UniqueIdLength(val digits: Int)

  object UniqueIdLength {
    sealed trait UniqueLongIdLength
    case object Twelve extends UniqueIdLength(12) with UniqueLongIdLength
  }

  /**
   * Draws batchSize distinct ids of exactly length digits, and draws a new batch for as long as
   * isUnique answers false.
   */
  def batchRandomLongUniqueIds(length: UniqueIdLength with UniqueIdLength.UniqueLongIdLength, batchSize: Int)
                              (isUnique: Seq[Long] => DBIO[Boolean])
                              (implicit ec: ExecutionContext): DBIO[Seq[Long]] = {
    val lowest = math.pow(10, length.digits - 1).toLong
    val ids = Iterator.continually(lowest + ThreadLocalRandom.current().nextLong(9 * lowest)).distinct.take(batchSize).toList
    isUnique(ids).flatMap { unique =>
      if (unique) DBIO.successful(ids) else batchRandomLongUniqueIds(length, batchSize)(isUnique)
    }
  }
}
