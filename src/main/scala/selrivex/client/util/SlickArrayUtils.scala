/*
 * Maps Scala lists to SQL ARRAY columns for Slick and adds PostgreSQL array operators and
 * functions to queries over such columns. ArrayJdbcType turns a List into a JDBC Array through the
 * statement's connection when writing, and reads back through ResultSet.getArray; the element type
 * name is fixed when it is constructed. Four implicit instances cover String, Int, Long and Double
 * lists. The implicit class wraps a Rep[List[T]] and builds each operation as a SimpleExpression
 * that writes SQL text around the compiled operands, passing the other side in as a LiteralColumn.
 */
package selrivex.client.util

import slick.ast.Library
import slick.jdbc.{H2Profile, JdbcType}
import slick.jdbc.PostgresProfile.api._
import slick.lifted.Rep

import java.sql.{PreparedStatement, ResultSet}
import scala.reflect.ClassTag

// Custom JDBC type for List[T] → PostgreSQL ARRAY
object SlickArrayUtils {
  // JDBC type mapping for Lists
  class ArrayJdbcType[T](sqlBaseType: String)(implicit override val classTag: ClassTag[List[T]])
    extends H2Profile.DriverJdbcType[List[T]] {

    def sqlType: Int = java.sql.Types.ARRAY

    def setValue(v: List[T], p: PreparedStatement, idx: Int): Unit = {
      // Elements are boxed to AnyRef because createArrayOf takes an Object array, and sqlBaseType
      // names the element type, so with "int4" List(1, 2) becomes a two-element int4 array.
      val array = p.getConnection.createArrayOf(sqlBaseType, v.map(_.asInstanceOf[AnyRef]).toArray)
      p.setArray(idx, array)
    }

    def getValue(r: ResultSet, idx: Int): List[T] = {
      val array = r.getArray(idx)
      // A SQL NULL array reads back as an empty list, so NULL and an empty array look the same
      // after reading; otherwise the driver's element array is cast to Array[T].
      if (array eq null) List.empty[T]
      else array.getArray.asInstanceOf[Array[T]].toList
    }

    def updateValue(v: List[T], r: ResultSet, idx: Int): Unit = {
      // Same conversion as setValue, but the connection is reached through the result set's
      // statement because no PreparedStatement is at hand.
      val array = r.getStatement.getConnection.createArrayOf(sqlBaseType, v.map(_.asInstanceOf[AnyRef]).toArray)
      r.updateArray(idx, array)
    }

    /**
     * Elements are written with toString and joined by commas, so List(1, 2, 3) renders as '{
     * 1,2,3 }'.
     */
    override def valueToSQLLiteral(value: List[T]): String = {
      // Format: '{ val1,val2,val3 }'
      s"'{ ${value.map(_.toString).mkString(",")} }'"
    }

    /**
     * Tells Slick that list values have no literal form, so they are sent as bind parameters
     * through setValue rather than as the text from valueToSQLLiteral.
     */
    override def hasLiteralForm: Boolean = false
  }

  // Implicit JDBC type instances for common types
  implicit val stringListType: JdbcType[List[String]] = new ArrayJdbcType[String]("text")
  /**
   * "int4", "int8" and "float8" are the PostgreSQL names for the 32-bit integer, 64-bit integer
   * and double-precision types that match Int, Long and Double.
   */
  implicit val intListType: JdbcType[List[Int]] = new ArrayJdbcType[Int]("int4")
  implicit val longListType: JdbcType[List[Long]] = new ArrayJdbcType[Long]("int8")
  implicit val doubleListType: JdbcType[List[Double]] = new ArrayJdbcType[Double]("float8")

  // Array operator extensions
  private val ArrayContains = new Library.SqlOperator("@>")
  /**
   * arrayContainsCheck reads these operator symbols through name and splices the text into the
   * SQL.
   */
  private val ArrayContainedBy = new Library.SqlOperator("<@")
  private val ArrayOverlap = new Library.SqlOperator("&&")
  private val ArrayConcat = new Library.SqlOperator("||")

  /**
   * Both the list type and the element type need a BaseColumnType in scope, so Rep[List[Int]] gets
   * these methods through intListType.
   */
  implicit class ArrayColumnExtensionMethods[T](val column: Rep[List[T]])(implicit ev: BaseColumnType[List[T]], et: BaseColumnType[T], ct: ClassTag[T]) {

    /** Check if array contains all specified values (@>) */
    def @>(values: List[T]): Rep[Boolean] = arrayContainsCheck(ArrayContains, values)

    /**
     * The word-named methods delegate to the symbolic operators and produce the same SQL.
     */
    def arrayContains(values: List[T]): Rep[Boolean] = this @> values

    /** Check if array is contained by another array (<@) */
    def <@(values: List[T]): Rep[Boolean] = arrayContainsCheck(ArrayContainedBy, values)

    def arrayContainedBy(values: List[T]): Rep[Boolean] = this <@ values

    /** Check if arrays overlap (have common elements) (&&) */
    def &&(values: List[T]): Rep[Boolean] = arrayContainsCheck(ArrayOverlap, values)

    def arrayOverlaps(values: List[T]): Rep[Boolean] = this && values

    /** Check if array contains a specific element */
    def arrayContainsElement(value: T): Rep[Boolean] = {
      // Renders (value = ANY(column)), which is true when the value equals any entry of the array.
      val lit = LiteralColumn(value)
      SimpleExpression.binary[List[T], T, Boolean] { (c, v, qb) =>
        qb.sqlBuilder += "("
        qb.expr(v)
        qb.sqlBuilder += " = ANY("
        qb.expr(c)
        qb.sqlBuilder += "))"
      }.apply(column, lit)
    }

    /** Concatenate two arrays (||) */
    def ++(values: List[T]): Rep[List[T]] = {
      // The right-hand list is passed through the list column type, so the SQL becomes (column ||
      // ?).
      val lit = LiteralColumn(values)
      SimpleExpression.binary[List[T], List[T], List[T]] { (c, v, qb) =>
        qb.sqlBuilder += "("
        qb.expr(c)
        qb.sqlBuilder += " || "
        qb.expr(v)
        qb.sqlBuilder += ")"
      }.apply(column, lit)
    }

    def arrayConcat(values: List[T]): Rep[List[T]] = this ++ values

    /** Append element to array */
    def arrayAppend(value: T): Rep[List[T]] = {
      val lit = LiteralColumn(value)
      SimpleExpression.binary[List[T], T, List[T]] { (c, v, qb) =>
        qb.sqlBuilder += "array_append("
        qb.expr(c)
        qb.sqlBuilder += ", "
        qb.expr(v)
        qb.sqlBuilder += ")"
      }.apply(column, lit)
    }

    /** Prepend element to array */
    def arrayPrepend(value: T): Rep[List[T]] = {
      val lit = LiteralColumn(value)
      // The parameter order is swapped because array_prepend takes the element first, and
      // apply(lit, column) matches that order.
      SimpleExpression.binary[T, List[T], List[T]] { (v, c, qb) =>
        qb.sqlBuilder += "array_prepend("
        qb.expr(v)
        qb.sqlBuilder += ", "
        qb.expr(c)
        qb.sqlBuilder += ")"
      }.apply(lit, column)
    }

    /** Remove element from array */
    def arrayRemove(value: T): Rep[List[T]] = {
      val lit = LiteralColumn(value)
      SimpleExpression.binary[List[T], T, List[T]] { (c, v, qb) =>
        qb.sqlBuilder += "array_remove("
        qb.expr(c)
        qb.sqlBuilder += ", "
        qb.expr(v)
        qb.sqlBuilder += ")"
      }.apply(column, lit)
    }

    /** Replace element in array */
    def arrayReplace(oldValue: T, newValue: T): Rep[List[T]] = {
      val oldLit = LiteralColumn(oldValue)
      val newLit = LiteralColumn(newValue)
      SimpleExpression.ternary[List[T], T, T, List[T]] { (c, o, n, qb) =>
        qb.sqlBuilder += "array_replace("
        qb.expr(c)
        qb.sqlBuilder += ", "
        qb.expr(o)
        qb.sqlBuilder += ", "
        qb.expr(n)
        qb.sqlBuilder += ")"
      }.apply(column, oldLit, newLit)
    }

    /** Get the length of the first dimension of array */
    def arrayLength: Rep[Option[Int]] = {
      // array_length over dimension 1 yields NULL for an empty array, which is why the result is
      // an Option.
      SimpleExpression.unary[List[T], Option[Int]] { (c, qb) =>
        qb.sqlBuilder += "array_length("
        qb.expr(c)
        qb.sqlBuilder += ", 1)"
      }.apply(column)
    }

    /** Get total number of elements in array */
    def arrayCardinality: Rep[Int] = {
      // cardinality yields 0 for an empty array, so its result is a plain Int.
      SimpleExpression.unary[List[T], Int] { (c, qb) =>
        qb.sqlBuilder += "cardinality("
        qb.expr(c)
        qb.sqlBuilder += ")"
      }.apply(column)
    }

    /** Find the position of an element in the array */
    def arrayPosition(value: T): Rep[Option[Int]] = {
      val lit = LiteralColumn(value)
      // array_position gives the 1-based index of the first match, or NULL when there is none.
      SimpleExpression.binary[List[T], T, Option[Int]] { (c, v, qb) =>
        qb.sqlBuilder += "array_position("
        qb.expr(c)
        qb.sqlBuilder += ", "
        qb.expr(v)
        qb.sqlBuilder += ")"
      }.apply(column, lit)
    }

    /** Convert array elements to a delimited string */
    def arrayToString(delimiter: String): Rep[String] = {
      SimpleExpression.unary[List[T], String] { (c, qb) =>
        qb.sqlBuilder += "array_to_string("
        qb.expr(c)
        qb.sqlBuilder += ", '"
        // The delimiter is written into the SQL text, not bound, so single quotes are doubled to
        // keep it inside the literal: a'b becomes 'a''b'.
        qb.sqlBuilder += delimiter.replace("'", "''") // escape single quotes
        qb.sqlBuilder += "')"
      }.apply(column)
    }

    /** Renders "(column op values)" for a binary array operator */
    private def arrayContainsCheck(op: Library.SqlOperator, values: List[T]): Rep[Boolean] = {
      // For example, column @> List(1, 2) renders as (column @> ?); the outer parentheses keep the
      // operator's precedence intact when it is combined with other conditions.
      val lit = LiteralColumn(values)
      SimpleExpression.binary[List[T], List[T], Boolean] { (c, v, qb) =>
        qb.sqlBuilder += "("
        qb.expr(c)
        qb.sqlBuilder += s" ${op.name} "
        qb.expr(v)
        qb.sqlBuilder += ")"
      }.apply(column, lit)
    }
  }
}
