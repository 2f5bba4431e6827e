/*
 * Builds PostgreSQL GIN index definitions for a Slick table, either from lifted column expressions
 * or from raw SQL text, each with an operator class and an optional WHERE predicate for a partial
 * index. A table mixes in the trait and declares parameterless methods that return a GinIndex
 * built with ginIndex or rawGinIndex. ginIndexes then finds those methods by runtime reflection
 * and calls them. The companion holds the operator class choices and the two index case classes.
 */
package selrivex.client.util.custom_index

import scala.reflect.runtime.universe._

import selrivex.client.util.custom_index.HasGinIndex.{GinIndex, GinOperatorClass, LiftedGinIndex, RawGinIndex}
import _root_.util.db.Interface.DBAccess.Table
import _root_.util.db.Interface.DBAccess.{FlatShapeLevel, Shape}
import slick.ast.Node
import slick.lifted.ForeignKey

trait HasGinIndex {
  // The Table self-type lets validateGin read tableName, and it makes the table's own members
  // visible to the reflection in ginIndexes.
  self: Table[_] =>

  protected final def ginIndex[T](name: String,
                                  on: T,
                                  operatorClass: GinOperatorClass = GinOperatorClass.Default,
                                  wherePredicate: Option[String] = None
                                 )
                                 (implicit
                                  shape: Shape[_ <: FlatShapeLevel, T, _, _]
                                 ): GinIndex = {
    // The predicate is checked only when present, so None skips validation entirely.
    wherePredicate.foreach(validateGin)
    // linearizeFieldRefs flattens the node that the shape builds from `on` into a sequence of
    // column reference nodes.
    LiftedGinIndex(
      name = name,
      on = ForeignKey.linearizeFieldRefs(shape.toNode(on)),
      operatorClass = operatorClass,
      wherePredicate = wherePredicate
    )
  }

  protected final def rawGinIndex(name: String,
                                  expression: String,
                                  operatorClass: GinOperatorClass = GinOperatorClass.Default,
                                  wherePredicate: Option[String] = None
                                 ): GinIndex = {
    validateGin(expression)
    wherePredicate.foreach(validateGin)
    RawGinIndex(
      name = name,
      expression = expression,
      operatorClass = operatorClass,
      wherePredicate = wherePredicate
    )
  }

  /* Scala-reflection based auto-discovery: every method declared on the table's
       base classes (except this trait) that returns a GinIndex is invoked,
       such methods must take no arguments */
  final private[custom_index] def ginIndexes: Iterable[GinIndex] = {
    val mirror = runtimeMirror(getClass.getClassLoader)
    val reflection = mirror.reflect(this)
    // baseClasses covers the concrete class and all of its parents, so index methods declared in
    // parent traits are found too. Because of the view, the methods run only when the result is
    // traversed, and again on each traversal.
    reflection.symbol.toType
      .baseClasses
      .view
      .map(_.asClass.toType)
      .filterNot(_ =:= typeOf[HasGinIndex])
      .flatMap(_.decls)
      .filter(_.isMethod)
      .map(_.asMethod)
      .filter(_.returnType =:= typeOf[GinIndex])
      .map { methodSymbol =>
        val params = methodSymbol.paramLists
        // A method written as `def idx(): GinIndex` has one empty parameter list, so it is
        // rejected here. The message then reports "found: 0".
        if (params.nonEmpty) throw new IllegalArgumentException(
          s"GIN index definition for: ${methodSymbol.fullName} should have 0 arguments, found: ${params.flatten.length}"
        )
        reflection.reflectMethod(methodSymbol)().asInstanceOf[GinIndex]
      }
  }

  private def validateGin(string: String): Unit = {
    // Text made only of whitespace, such as "  ", fails because the check trims it first. A failed
    // assert throws an AssertionError.
    assert(
      string.trim.nonEmpty,
      s"GIN index arguments for table: ${this.tableName} should be nonEmpty"
    )
    // A ';' anywhere in the text fails, for example "a > 1; b".
    assert(
      !string.contains(';'),
      s"GIN index arguments for table: ${this.tableName} should not contain `;`, found in arg: $string"
    )
  }
}
object HasGinIndex {
  sealed trait GinOperatorClass {
    /**
     * None means no operator class name is supplied.
     */
    def sql: Option[String]
  }
  object GinOperatorClass {
    case object Default extends GinOperatorClass {
      override def sql: Option[String] = None
    }
    case object JsonbOps extends GinOperatorClass {
      override def sql: Option[String] = Some("jsonb_ops")
    }
    case object JsonbPathOps extends GinOperatorClass {
      override def sql: Option[String] = Some("jsonb_path_ops")
    }
    case object ArrayOps extends GinOperatorClass {
      override def sql: Option[String] = Some("array_ops")
    }
    case object TsvectorOps extends GinOperatorClass {
      override def sql: Option[String] = Some("tsvector_ops")
    }
    /**
     * The given string becomes the SQL unchanged, with no validation.
     */
    case class Custom(operatorClass: String) extends GinOperatorClass {
      override def sql: Option[String] = Some(operatorClass)
    }
  }
  /**
   * The trait is sealed, so a GinIndex is always either a LiftedGinIndex or a RawGinIndex.
   */
  private[custom_index] sealed trait GinIndex {
    def name: String
    def operatorClass: GinOperatorClass
    def wherePredicate: Option[String]
  }
  private[custom_index] case class LiftedGinIndex(name: String,
                                                  on: IndexedSeq[Node],
                                                  operatorClass: GinOperatorClass,
                                                  wherePredicate: Option[String]
                                                 ) extends GinIndex
  private[custom_index] case class RawGinIndex(name: String,
                                               expression: String,
                                               operatorClass: GinOperatorClass,
                                               wherePredicate: Option[String]
                                              ) extends GinIndex
}
