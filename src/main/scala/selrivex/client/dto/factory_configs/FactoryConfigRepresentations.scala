/*
 * Defines three sealed, string-coded constant families for factory config records (record status,
 * upsert timing and config actions), with status and action mixed into the StringMapping,
 * StringDBMapping and StringJsonMapping traits.
 */
package selrivex.client.dto.factory_configs

import util.serialization.v1.mapping.StringMapping.{StringDBMapping, StringJsonMapping, StringMapping}
import util.serialization.v1.mapping.StringMapping

object FactoryConfigRepresentations {

  /**
   * Each case passes its string code to asString, which overrides the member from
   * StringMapping.WithAsString.
   */
  sealed abstract class RecordStatus(override val asString:String) extends StringMapping.WithAsString
  object RecordStatus extends StringMapping[RecordStatus]
    with StringDBMapping[RecordStatus] with StringJsonMapping[RecordStatus] {
    case object Active extends RecordStatus("ACTIVE")
    case object Deleted extends RecordStatus("DELETED")
    /**
     * Lists both statuses, so a new status must also be added here to be in this set.
     */
    override def all: Set[RecordStatus] = Set(Active, Deleted)
  }

  sealed abstract class RecordUpsertType(val asString:String)
  /**
   * Has no all set and no mapping traits, so its codes are reached only through the asString
   * field.
   */
  object RecordUpsertType {
    case object InPast extends RecordUpsertType("PAST")
    case object InFuture extends RecordUpsertType("FUTURE")
  }

  sealed abstract class ConfigAction(override val asString:String) extends StringMapping.WithAsString
  object ConfigAction extends StringMapping[ConfigAction]
    with StringDBMapping[ConfigAction] with StringJsonMapping[ConfigAction] {
    case object EscalationAdded extends ConfigAction("ESCALATION_ADDED")
    case object EscalationUpdated extends ConfigAction("ESCALATION_UPDATED")
    case object EscalationDeleted extends ConfigAction("ESCALATION_DELETED")
    case object IssueCategoryAdded extends ConfigAction("ISSUE_CATEGORY_ADDED")
    case object IssueCategoryUpdated extends ConfigAction("ISSUE_CATEGORY_UPDATED")
    /**
     * Holds all five actions, so each new action needs an entry here.
     */
    override def all: Set[ConfigAction] = Set(
      EscalationAdded,
      EscalationUpdated,
      EscalationDeleted,
      IssueCategoryAdded,
      IssueCategoryUpdated
    )
  }

}
