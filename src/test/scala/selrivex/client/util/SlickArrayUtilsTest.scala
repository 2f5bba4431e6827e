/*
 * Exercises SlickArrayUtils' PostgreSQL array column types and operators against a table created
 * once for the class. Row 1 holds values, row 2 holds empty arrays and row 3 holds NULL arrays.
 * Each test runs queries and compares the results with literal expectations.
 */
package selrivex.client.util

import org.junit.Assert._
import org.junit.{BeforeClass, Test}
import selrivex.client.util.DbFixture.run
import selrivex.client.util.SlickArrayUtils._
import util.db.Interface.DBAccess._

class ArrayRows(tag: Tag) extends Table[(Int, List[String], List[Int], List[Long])](tag, "array_rows") {
  def id = column[Int]("id", O.PrimaryKey)
  def tags = column[List[String]]("tags")
  def numbers = column[List[Int]]("numbers")
  def longs = column[List[Long]]("longs")
  def * = (id, tags, numbers, longs)
}

object SlickArrayUtilsTest {
  val rows = TableQuery[ArrayRows]

  @BeforeClass def createTable(): Unit = run(DBIO.seq(
    sqlu"drop table if exists array_rows",
    sqlu"create table array_rows (id int primary key, tags text[], numbers int4[], longs int8[])",
    rows ++= Seq((1, List("a", "b", "c"), List(1, 2, 2), List(10L, 20L)), (2, Nil, Nil, Nil)),
    sqlu"insert into array_rows (id) values (3)"
  ))
}

class SlickArrayUtilsTest {
  import SlickArrayUtilsTest.rows

  /**
   * Reads the first row of a single-column query, and throws if no row comes back.
   */
  private def first[T](query: Query[Rep[T], T, Seq]): T = run(query.result.head)
  private val one = rows.filter(_.id === 1)
  /**
   * Returns the ids of matching rows in ascending order.
   */
  private def ids(query: ArrayRows => Rep[Boolean]) = run(rows.filter(query).map(_.id).sorted.result)

  @Test def listsRoundTripAndNullReadsEmpty(): Unit = {
    // The NULL arrays of row 3 read as Nil, the same as row 2's empty arrays.
    assertEquals(Seq((1, List("a", "b", "c"), List(1, 2, 2), List(10L, 20L)), (2, Nil, Nil, Nil), (3, Nil, Nil, Nil)),
      run(rows.sortBy(_.id).result))
  }

  @Test def containmentAndOverlapOperators(): Unit = {
    // Containment ignores element order. Row 2's empty array holds nothing, and row 3's NULL gives
    // a NULL test, so neither matches.
    assertEquals(Seq(1), ids(_.tags @> List("c", "a")))
    assertEquals(Seq(1), ids(_.tags.arrayContains(List("b"))))
    // An empty array is contained in any array, so row 2 matches, while NULL in row 3 does not.
    assertEquals(Seq(1, 2), ids(_.numbers <@ List(1, 2, 3)))
    assertEquals(Seq(1, 2), ids(_.numbers.arrayContainedBy(List(1, 2))))
    assertEquals(Seq(1), ids(_.longs && List(20L, 30L)))
    assertEquals(Seq(), ids(_.longs.arrayOverlaps(List(30L))))
    assertEquals(Seq(1), ids(_.tags.arrayContainsElement("b")))
  }

  @Test def arrayBuildingFunctions(): Unit = {
    assertEquals(List("a", "b", "c", "d"), first(one.map(_.tags ++ List("d"))))
    assertEquals(List(1, 2, 2, 3), first(one.map(_.numbers.arrayConcat(List(3)))))
    assertEquals(List(10L, 20L, 30L), first(one.map(_.longs.arrayAppend(30L))))
    assertEquals(List("z", "a", "b", "c"), first(one.map(_.tags.arrayPrepend("z"))))
    // Every occurrence is removed or replaced, not just the first.
    assertEquals(List(1), first(one.map(_.numbers.arrayRemove(2))))
    assertEquals(List(1, 7, 7), first(one.map(_.numbers.arrayReplace(2, 7))))
  }

  @Test def arrayMeasuresAndText(): Unit = {
    val empty = rows.filter(_.id === 2)
    // PostgreSQL's array_length is NULL for an empty array, giving None, while cardinality gives
    // 0.
    assertEquals((Some(3), None), (first(one.map(_.tags.arrayLength)), first(empty.map(_.tags.arrayLength))))
    assertEquals((3, 0), (first(one.map(_.numbers.arrayCardinality)), first(empty.map(_.numbers.arrayCardinality))))
    // Positions count from 1, and a missing element gives None.
    assertEquals((Some(2), None), (first(one.map(_.numbers.arrayPosition(2))), first(one.map(_.numbers.arrayPosition(9)))))
    // The delimiter is inserted as given, quote and space included.
    assertEquals("a' b' c", first(one.map(_.tags.arrayToString("' "))))
  }
}
