/*
 * Checks that EnsureGinIndexAvailability creates the GIN indexes declared by HasGinIndex methods
 * on the tables it is given. Running it a second time leaves them unchanged, and malformed
 * declarations are refused. Results are read from pg_indexes for the table.
 */
package selrivex.client.util.custom_index

import org.junit.Assert._
import org.junit.Test
import selrivex.client.util.DbFixture.run
import selrivex.client.util.SlickArrayUtils._
import selrivex.client.util.custom_index.HasGinIndex.{GinIndex, GinOperatorClass}
import util.db.Interface.DBAccess._
import util.db.Interface.DefaultDB

class TaggedRows(tag: Tag) extends Table[(Int, List[String], String)](tag, "tagged_rows") with HasGinIndex {
  def id = column[Int]("id", O.PrimaryKey)
  def tags = column[List[String]]("tags")
  def body = column[String]("body")
  def * = (id, tags, body)

  /**
   * An array-ops GIN index on the tags column, made partial by the WHERE predicate.
   */
  def tagsIndex: GinIndex = ginIndex("tagged_rows_tags_gin", tags, GinOperatorClass.ArrayOps, Some("id > 0"))
  /**
   * A raw index on an expression, which is written into the index definition verbatim.
   */
  def bodyIndex: GinIndex = rawGinIndex("tagged_rows_body_gin", "to_tsvector('simple'::regconfig, body)")
}

/**
 * This table and the two below use the same table name and each declare one malformed index, so
 * each refusal case runs against the table created in the first test.
 */
class SemicolonRows(tag: Tag) extends Table[Int](tag, "tagged_rows") with HasGinIndex {
  def id = column[Int]("id")
  def * = id
  def badIndex: GinIndex = rawGinIndex("bad_gin", "body); drop table tagged_rows")
}

class EmptyRows(tag: Tag) extends Table[Int](tag, "tagged_rows") with HasGinIndex {
  def id = column[Int]("id")
  def * = id
  def emptyIndex: GinIndex = rawGinIndex("empty_gin", "  ")
}

class ParameterRows(tag: Tag) extends Table[Int](tag, "tagged_rows") with HasGinIndex {
  def id = column[Int]("id")
  def * = id
  def indexWithList(): GinIndex = rawGinIndex("list_gin", "body")
}

class EnsureGinIndexAvailabilityTest {
  /**
   * Lists index name and definition for tagged_rows, in name order.
   */
  private def indexes = run(sql"select indexname, indexdef from pg_indexes where tablename = ${"tagged_rows"} order by indexname".as[(String, String)])

  @Test def createsDeclaredIndexesOnce(): Unit = {
    run(DBIO.seq(sqlu"drop table if exists tagged_rows", sqlu"create table tagged_rows (id int primary key, tags text[], body text)"))
    // Takes the database explicitly, while the call further down uses the overload without it.
    EnsureGinIndexAvailability(DefaultDB, Map("tagged_rows" -> TableQuery[TaggedRows]))
    val created = indexes.toMap
    // The pkey index comes from the primary key. The other two are the declared GIN indexes.
    assertEquals(Set("tagged_rows_pkey", "tagged_rows_body_gin", "tagged_rows_tags_gin"), created.keySet)
    assertTrue(created("tagged_rows_tags_gin"), created("tagged_rows_tags_gin").endsWith("USING gin (tags) WHERE (id > 0)"))
    assertTrue(created("tagged_rows_body_gin"), created("tagged_rows_body_gin").contains("USING gin (to_tsvector('simple'::regconfig, body))"))

    EnsureGinIndexAvailability(Map("tagged_rows" -> TableQuery[TaggedRows]))
    // The second run must leave names and definitions unchanged, so indexes that already exist are
    // neither duplicated nor rebuilt.
    assertEquals(created, indexes.toMap)
  }

  @Test def refusesUnsafeArgumentsAndIndexMethodsWithParameters(): Unit = {
    // Index methods run through reflection, so a refusal in one arrives as the cause of the
    // reflective call's exception.
    def refusal(table: TableQuery[_ <: Table[_]]): Throwable = {
      val thrown = assertThrows(classOf[Throwable], () => EnsureGinIndexAvailability(Map("tagged_rows" -> table)))
      // Falls back to the exception itself when it has no cause.
      Option(thrown.getCause).getOrElse(thrown)
    }
    assertTrue(refusal(TableQuery[SemicolonRows]).getMessage.contains("should not contain `;`"))
    assertTrue(refusal(TableQuery[EmptyRows]).getMessage.contains("should be nonEmpty"))
    // An index method declared with a parameter list is refused even though it takes no arguments;
    // only the message text is checked.
    assertTrue(refusal(TableQuery[ParameterRows]).getMessage.contains("should have 0 arguments, found: 0"))
  }
}
