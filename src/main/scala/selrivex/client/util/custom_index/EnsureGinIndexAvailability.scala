/*
 * Builds a GIN index statement for each index declared by any table whose shaped value mixes in
 * HasGinIndex, then runs them all in one transaction and blocks until it finishes. Each map key is
 * the table name written into the SQL. Column names come from Slick AST nodes, with regex matching
 * on the node's text as a last resort.
 */
package selrivex.client.util.custom_index

import scala.concurrent.Await
import scala.concurrent.ExecutionContext.Implicits.global
import scala.concurrent.duration.Duration

import slick.ast.{FieldSymbol, Node, Ref, Select}
import slick.dbio.DBIO
import slick.jdbc.SQLActionBuilder
import slick.jdbc.SetParameter.SetUnit

import util.db.Interface.{DBAccess, DBType, DefaultDB}
import util.db.Interface.DBAccess.jdbcActionExtensionMethods
import util.db.RunAutoLog.AutoLoggingDBIORunner

object EnsureGinIndexAvailability {

  type TQ = slick.lifted.TableQuery[_ <: DBAccess.Table[_]]

  /**
   * Waits with no timeout. If any statement fails, the transaction rolls back and Await rethrows
   * the failure.
   */
  def apply(db: DBType, tables: Map[String, TQ]): Unit = {

    val indexActions =
      tables.flatMap { case (tableName, tableQuery) =>
        collectGinIndexes(tableName, tableQuery)
      }.toList

    val createIndexesFuture =
      // With no indexes declared, nothing is sent to the database.
      if (indexActions.nonEmpty) {
        // Index names are dropped here; only the actions run, in list order.
        db.runAL(DBIO.sequence(indexActions.map(_._2)).transactionally).map(_ => ())
      } else {
        scala.concurrent.Future.successful(())
      }

    Await.result(createIndexesFuture, Duration.Inf)
  }

  def apply(tables: Map[String, TQ]): Unit = apply(DefaultDB, tables)

  private def collectGinIndexes(tableName: String, tableQuery: TQ): Iterable[(String, DBIO[Int])] = {
    tableQuery.shaped.value match {
      case table: HasGinIndex =>
        table.ginIndexes.map { ginIndex =>
          val sql = generateGinIndexSql(tableName, ginIndex)
          // The statement is one literal query part with no bind parameters, run as an update.
          ginIndex.name -> SQLActionBuilder(Vector("", sql, ""), SetUnit).asUpdate
        }
      case _ => Iterable.empty
    }
  }

  private def generateGinIndexSql(tableName: String, ginIndex: HasGinIndex.GinIndex): String =
    ginIndex match {
      case liftedIndex: HasGinIndex.LiftedGinIndex =>
        val columnNames = liftedIndex.on.map(extractColumnName).mkString(", ")
        // For index idx on table t with columns a and b, operator class gin_trgm_ops and no
        // predicate, this gives "CREATE INDEX IF NOT EXISTS idx ON t USING GIN (a, b
        // gin_trgm_ops)". The suffix follows only the last column.
        val opClassSuffix = liftedIndex.operatorClass.sql.map(" " + _).getOrElse("")
        val whereClause = liftedIndex.wherePredicate.map(wp => s" WHERE $wp").getOrElse("")
        s"CREATE INDEX IF NOT EXISTS ${liftedIndex.name} ON $tableName USING GIN ($columnNames$opClassSuffix)$whereClause"

      case rawIndex: HasGinIndex.RawGinIndex =>
        val opClassSuffix = rawIndex.operatorClass.sql.map(" " + _).getOrElse("")
        val whereClause = rawIndex.wherePredicate.map(wp => s" WHERE $wp").getOrElse("")
        s"CREATE INDEX IF NOT EXISTS ${rawIndex.name} ON $tableName USING GIN (${rawIndex.expression}$opClassSuffix)$whereClause"
    }

  private def extractColumnName(node: Node): String =
    node match {
      case Select(_, field: FieldSymbol) => field.name
      case Ref(field: FieldSymbol)       => field.name
      // For a Select whose field is not a FieldSymbol, the code checks one nested Select.
      case Select(inner, _) =>
        inner match {
          case Select(_, field: FieldSymbol) => field.name
          case _                             => extractFromString(node)
        }
      case _ => extractFromString(node)
    }

  // Falls back to parsing the node's string representation
  private def extractFromString(node: Node): String = {
    val str = node.toString
    val patterns = List(
      """FieldSymbol\((\w+)\)""".r,
      """column\[.*]\("([^"]+)"\)""".r,
      """Symbol\((\w+)\)""".r
    )
    // Patterns are tried in list order and the first match wins. The exception is thrown while
    // statements are built, before any SQL runs.
    patterns.flatMap(_.findFirstMatchIn(str).map(_.group(1))).headOption
      .getOrElse(throw new IllegalArgumentException(s"Cannot extract column name from node: $node"))
  }
}
