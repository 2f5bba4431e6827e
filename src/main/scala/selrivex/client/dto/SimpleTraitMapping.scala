/*
 * Declares a trait whose implementers each expose one string form.
 */
package selrivex.client.dto

trait SimpleTraitMapping {
  def asString: String
}
