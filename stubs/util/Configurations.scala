// Stand-in for the maker's configuration helper (util.Configurations): reads a setting from
// Typesafe Config, that is application.conf / reference.conf overridden by -D system properties.
package util

import com.typesafe.config.ConfigFactory

object Configurations {
  def getString(key: String): String = ConfigFactory.load().getString(key)
}
