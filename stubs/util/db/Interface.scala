// Stand-in for the maker's database interface (util.db.Interface): the Slick PostgreSQL profile
// API, and the default database that the `db` settings name.
package util.db

import slick.jdbc.PostgresProfile

object Interface {
  val DBAccess = PostgresProfile.api

  type DBType = DBAccess.Database

  lazy val DefaultDB: DBType = DBAccess.Database.forConfig("db")
}
