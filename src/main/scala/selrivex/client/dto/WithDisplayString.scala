/*
 * Derives display text from asString, e.g. "WEEKLY" becomes "Weekly".
 */
package selrivex.client.dto

import util.serialization.v1.mapping.StringMapping.WithAsString

trait WithDisplayString extends WithAsString {
  def displayString: String = asString.toLowerCase.capitalize
}
