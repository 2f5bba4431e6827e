// Stand-in for the maker's string id type (util.db.string_ids.StringId): an id held as a string.
package util.db.string_ids

trait StringId {
  def id: String
}
