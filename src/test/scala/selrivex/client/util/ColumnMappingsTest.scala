/*
 * Checks the Slick column mappings of the client's wrapper and enum types on PostgreSQL. Rows
 * holding a string wrapper, string-mapped enums, an enum list in a text[] column and two id types
 * are written and read back equal. They are also selected raw to see the stored form. A second
 * test drives batchRandomUniqueIds with a uniqueness check that refuses the first batch it sees.
 */
package selrivex.client.util

import org.junit.Assert._
import org.junit.Test
import selrivex.client.dto.line_setup.LineSetupRepresentations.LineSetupTicketId
import selrivex.client.dto.location.LocationType
import selrivex.client.dto.machine.MachineRepresentations.{MachineStatus, MachineType}
import selrivex.client.dto.npt.NPTRepresentations.NPTEventId
import selrivex.client.dto.workstation.WorkstationRepresentations.WorkstationGroupId
import selrivex.client.dto.{StringWrapper, StringWrapperCompanion}
import selrivex.client.util.DbFixture.run
import util.db.Interface.DBAccess._
import util.serialization.v1.mapping.StringMapping.{StringMapping, WithAsString}

import scala.concurrent.ExecutionContext.Implicits.global

/**
 * Stored as its asString text, as the raw select below shows with "oiled".
 */
case class Remark(asString: String) extends StringWrapper
object Remark extends StringWrapperCompanion[Remark]

sealed abstract class Shift(val asString: String) extends WithAsString
/**
 * StringMapping links each value to its asString through all, and StringArrayMapping lets
 * List[Shift] map to a text[] column, keeping list order ("NIGHT,DAY").
 */
object Shift extends StringMapping[Shift] with DbMapping.StringArrayMapping[Shift] {
  case object Day extends Shift("DAY")
  case object Night extends Shift("NIGHT")
  override def all: Set[Shift] = Set(Day, Night)
}

class MappedRows(tag: Tag) extends Table[(Int, Remark, LocationType, MachineType, MachineStatus, List[Shift], WorkstationGroupId, LineSetupTicketId)](tag, "mapped_rows") {
  def id = column[Int]("id", O.PrimaryKey)
  def remark = column[Remark]("remark")
  def locationType = column[LocationType]("location_type")
  def machineType = column[MachineType]("machine_type")
  def machineStatus = column[MachineStatus]("machine_status")
  def shifts = column[List[Shift]]("shifts")
  def groupId = column[WorkstationGroupId]("group_id")
  def ticketId = column[LineSetupTicketId]("ticket_id")
  def * = (id, remark, locationType, machineType, machineStatus, shifts, groupId, ticketId)
}

class TakenIds(tag: Tag) extends Table[Long](tag, "taken_ids") {
  def id = column[Long]("id")
  def * = id
}

class ColumnMappingsTest {
  @Test def mappedColumnsStoreTheirStringsAndNumbersAndReadBackEqual(): Unit = {
    val rows = TableQuery[MappedRows]
    val row = (1, Remark("oiled"), LocationType.External, MachineType.Cutting, MachineStatus.InMaintenance,
      List(Shift.Night, Shift.Day), WorkstationGroupId(123L), LineSetupTicketId(45L))
    // The unknown machine type is stored and read back as GenericMachineType. The ticket id is
    // built here from the prefixed string "LST7", while the first row uses the number 45, and both
    // forms give equal values on read.
    val unknownType = (2, Remark(""), LocationType.Internal, MachineType("LASER"), MachineStatus.Active, Nil, WorkstationGroupId(7L), LineSetupTicketId("LST7"))
    run(DBIO.seq(
      sqlu"drop table if exists mapped_rows",
      sqlu"""create table mapped_rows (id int primary key, remark text, location_type text, machine_type text,
             machine_status text, shifts text[], group_id bigint, ticket_id text)""",
      rows ++= Seq(row, unknownType)))

    assertEquals(Seq(row, unknownType), run(rows.sortBy(_.id).result))
    assertEquals(MachineType.GenericMachineType("LASER"), run(rows.filter(_.id === 2).map(_.machineType).result.head))
    // A raw select bypasses the mappings: enums are stored as upper-case text, the shift array is
    // joined here with commas, the group id is a plain bigint, and the ticket id is text with its
    // prefix.
    val stored = sql"""select remark, location_type, machine_type, machine_status, array_to_string(shifts, ','), group_id, ticket_id
                       from mapped_rows where id = ${1}""".as[(String, String, String, String, String, Long, String)]
    assertEquals(("oiled", "EXTERNAL", "CUTTING", "IN_MAINTENANCE", "NIGHT,DAY", 123L, "LST45"), run(stored.head))
  }

  @Test def uniqueIdsAreDrawnAgainUntilTheCheckAcceptsThem(): Unit = {
    val taken = TableQuery[TakenIds]
    run(DBIO.seq(sqlu"drop table if exists taken_ids", sqlu"create table taken_ids (id bigint)"))
    // Counts calls of the check, so the test can tell how many batches were drawn.
    var batchesChecked = 0
    // The first batch is taken by another writer before the check looks, so it must be refused.
    val isUnique: Seq[NPTEventId] => DBIO[Boolean] = { ids =>
      batchesChecked += 1
      // Only on the first call the check inserts the batch itself before querying, so those ids
      // already exist and the batch is refused. Later calls only query.
      val takeFirst = if (batchesChecked == 1) taken ++= ids.map(_.id) else DBIO.successful(None)
      // The check returns true only when none of the ids is already in the table.
      takeFirst >> taken.filter(_.id inSet ids.map(_.id)).exists.result.map(!_)
    }
    val ids = run(NPTEventId.batchRandomUniqueIds(isUnique)(5)).map(_.id)

    // Exactly one refusal, then the second batch is accepted.
    assertEquals(2, batchesChecked)
    assertEquals(5, ids.distinct.size)
    // Every id lies in the 12-digit range checked here.
    assertTrue(ids.toString, ids.forall(id => id >= 100000000000L && id <= 999999999999L))
    // The table holds only the five ids of the refused batch, so the accepted ids were not
    // inserted, and none of them equals a refused one.
    assertEquals(5, run(taken.length.result))
    assertFalse(run(taken.filter(_.id inSet ids).exists.result))
  }
}
