/*
 * Defines the machine value types and enumerations, each with its own Play JSON format and, for
 * most, a Slick column mapping, placed as implicits in the companion so they are found at
 * serialization sites. Wrapper case classes serialize as the bare Long, String or Int they hold.
 * The open enumerations build on StringWrapperWithConcreteImplementations and can wrap unknown
 * strings in a Generic case. The closed ones build on the StringMapping traits and list their
 * members in all. MachineDescriptionDTO combines several of these types and needs their implicits
 * in scope for its derived format.
 */
package selrivex.client.dto.machine

import selrivex.client.dto.StringWrapperWithConcreteImplementations
import selrivex.client.util.SlickArrayUtils
import play.api.libs.json.{Format, JsNumber, JsResult, JsValue, Json, Writes => JsonWrites}
import util.db.Interface.DBAccess
import util.db.Interface.DBAccess.{intColumnType, longColumnType, stringColumnType}
import util.serialization.v1.mapping.StringMapping.{StringDBMapping, StringJsonMapping, StringMapping, WithAsString}

object MachineRepresentations {
  
  case class MachineClassifierId(id: Long)
  object MachineClassifierId {
    /**
     * The JSON form is the bare number, not an object: MachineClassifierId(42) is written as 42,
     * and 42 is read back as MachineClassifierId(42).
     */
    implicit val formats: Format[MachineClassifierId] = Format(
      play.api.libs.json.Reads.of[Long].map(MachineClassifierId.apply),
      JsonWrites[MachineClassifierId](i => play.api.libs.json.Writes.of[Long].writes(i.id))
    )

    /**
     * Stores the id in a Long column, unwrapping on write and rewrapping on read.
     */
    implicit val dbMapping: DBAccess.BaseColumnType[MachineClassifierId] =
      DBAccess.MappedColumnType.base[MachineClassifierId, Long](_.id, machineClassifierId =>
        MachineClassifierId.apply(machineClassifierId)
      )
  }
  
  
  /**
   * asString is the exact text written to JSON and to the database for each value.
   */
  sealed abstract class MachineType(override val asString:String) extends WithAsString
  object MachineType extends StringWrapperWithConcreteImplementations[MachineType]{
    case object Sewing extends MachineType("SEWING")
    case object Store extends MachineType("STORE")
    case object Cutting extends MachineType("CUTTING")
    case object Pressing extends MachineType("PRESSING")
    
    /**
     * Holds any string that is not one of the four named cases. As a case class it never equals a
     * case object, so GenericMachineType("SEWING") != Sewing.
     */
    case class GenericMachineType(override val asString:String) extends MachineType(asString)
    /**
     * Declared as a val, so this set is built once, unlike the defs in the sibling enumerations
     * that build a new set on each call.
     */
    val allConcreteImplementations: Set[MachineType] = Set(
      Sewing,
      Store,
      Cutting,
      Pressing
    )
    override def genericImplementation(string: String): MachineType = GenericMachineType(string)
    /**
     * Delegates to the base apply, which is also what the list column mapping below uses to
     * rebuild values.
     */
    def fromString(string: String): MachineType = apply(string)
    
    // stored as a string array column
    import SlickArrayUtils.stringListType
    /**
     * Needs the List[String] column type from the stringListType import just above. List(Sewing,
     * GenericMachineType("X")) is stored as ["SEWING", "X"]. Each element is read back through
     * fromString, so unknown strings come back as generic values rather than failing.
     */
    implicit val machineTypeListMapping: DBAccess.BaseColumnType[List[MachineType]] =
    DBAccess.MappedColumnType.base[List[MachineType], List[String]](
      _.map(_.asString),
      _.map(MachineType.fromString)
    )
  }
  
  
  sealed abstract class MachineCategory(override val asString:String) extends WithAsString
  object MachineCategory extends StringWrapperWithConcreteImplementations[MachineCategory]{
    
    case object CL extends MachineCategory("CL")
    case object NR extends MachineCategory("NR")
    case object SP extends MachineCategory("SP")
    
    case class GenericMachineCategory(override val asString:String) extends MachineCategory(asString)
    /**
     * Being a def, this returns a freshly built set on every call.
     */
    override def allConcreteImplementations: Set[MachineCategory] =
      Set(
        CL,
        NR,
        SP
      )
    override def genericImplementation(string: String): MachineCategory = GenericMachineCategory(string)
    def fromString(string: String): MachineCategory = apply(string)
    
  }
  
  sealed abstract class MachineSubCategory(override val asString:String) extends WithAsString
  object MachineSubCategory extends StringWrapperWithConcreteImplementations[MachineSubCategory]{
    
    case object Boiler extends MachineSubCategory("BOILER")
    case object Autocutter extends MachineSubCategory("AUTOCUTTER")
    
    case class GenericMachineSubCategory(override val asString:String) extends MachineSubCategory(asString)
    /**
     * Only two subcategories are named; any other stored string goes through
     * genericImplementation.
     */
    override def allConcreteImplementations: Set[MachineSubCategory] = Set(
      Boiler,
      Autocutter
    )
    override def genericImplementation(string: String): MachineSubCategory = GenericMachineSubCategory(string)
    def fromString(string: String): MachineSubCategory = apply(string)
  }
  
  sealed abstract class Brand(override val asString:String) extends WithAsString
  object Brand extends StringWrapperWithConcreteImplementations[Brand]{
    case object Juki extends Brand("JUKI")
    
    case class GenericBrand(override val asString:String) extends Brand(asString)
    override def allConcreteImplementations: Set[Brand] = Set(
      Juki
    )
    override def genericImplementation(string: String): Brand = GenericBrand(string)
    def fromString(string: String): Brand = apply(string)
  }
  
  /**
   * Plain wrapper with no checks: any string, including an empty one, passes through both the JSON
   * and the column mapping unchanged.
   */
  case class FactorySerialNumber(asString:String)
  object FactorySerialNumber {
    implicit val formats: Format[FactorySerialNumber] = Format(
      play.api.libs.json.Reads.of[String].map(FactorySerialNumber.apply),
      JsonWrites[FactorySerialNumber](i => play.api.libs.json.Writes.of[String].writes(i.asString))
    )
  
    implicit val dbMapping: DBAccess.BaseColumnType[FactorySerialNumber] =
      DBAccess.MappedColumnType.base[FactorySerialNumber, String](_.asString, FactorySerialNumber.apply)
  }

  case class MachineModelNumber(asString:String)
  object MachineModelNumber{
    implicit val formats: Format[MachineModelNumber] = Format(
      play.api.libs.json.Reads.of[String].map(MachineModelNumber.apply),
      JsonWrites[MachineModelNumber](i => play.api.libs.json.Writes.of[String].writes(i.asString))
    )
  
    implicit val dbMapping: DBAccess.BaseColumnType[MachineModelNumber] =
      DBAccess.MappedColumnType.base[MachineModelNumber, String](_.asString, MachineModelNumber.apply)
  }

  case class ManufacturerSerialNumber(asString:String)
  object ManufacturerSerialNumber{
    implicit val formats: Format[ManufacturerSerialNumber] = Format(
      play.api.libs.json.Reads.of[String].map(ManufacturerSerialNumber.apply),
      JsonWrites[ManufacturerSerialNumber](i => play.api.libs.json.Writes.of[String].writes(i.asString))
    )
  
    implicit val dbMapping: DBAccess.BaseColumnType[ManufacturerSerialNumber] =
      DBAccess.MappedColumnType.base[ManufacturerSerialNumber, String](_.asString, ManufacturerSerialNumber.apply)
  }
  
  case class LubricantType(asString:String)
  
  object LubricantType{
    implicit val formats: Format[LubricantType] = Format(
      play.api.libs.json.Reads.of[String].map(LubricantType.apply),
      JsonWrites[LubricantType](i => play.api.libs.json.Writes.of[String].writes(i.asString))
    )
  
    implicit val dbMapping: DBAccess.BaseColumnType[LubricantType] =
      DBAccess.MappedColumnType.base[LubricantType, String](_.asString, LubricantType.apply)
  }
  
  sealed abstract class MachineStatus(override val asString:String) extends WithAsString
  
  /**
   * Unlike the enumerations above, there is no generic fallback case here, so the values are just
   * the seven case objects listed in all.
   */
  object MachineStatus
    extends StringMapping[MachineStatus]
    with StringDBMapping[MachineStatus]
    with StringJsonMapping[MachineStatus]{
    
    case object Active extends MachineStatus("ACTIVE")
    case object Available extends MachineStatus("AVAILABLE")
    case object InMaintenance extends MachineStatus("IN_MAINTENANCE")
    case object Deleted extends MachineStatus("DELETED")
    case object NotAvailable extends MachineStatus("NOT_AVAILABLE")
    case object NotUsable extends MachineStatus("NOT_USABLE")
    case object PendingApproval extends MachineStatus("PENDING_APPROVAL")
    
    /**
     * Order in this Set has no meaning; a status missing from it would be left out of all and of
     * allWorkableStatuses.
     */
    override val all: Set[MachineStatus] =
      Set(
        Available,
        NotUsable,
        NotAvailable,
        PendingApproval,
        Active,
        InMaintenance,
        Deleted
      )
    
    
    /**
     * Excludes Deleted, NotAvailable and NotUsable. Without a type annotation the element type is
     * inferred from the case objects rather than declared as MachineStatus.
     */
    val statusesForAutomaticMaintenance = Set(
      Active ,
      Available ,
      InMaintenance,
      PendingApproval
    )
    
    /**
     * Derived by removal, so it holds the six non-deleted statuses, and a status added to all
     * joins it automatically.
     */
    val allWorkableStatuses: Set[MachineStatus] = MachineStatus.all - Deleted
    
    /**
     * Only Active and PendingApproval count; Available and InMaintenance do not.
     */
    val operationalStatuses: Set[MachineStatus] = Set(Active, PendingApproval)
    
    
    /**
     * Available is left out of this count, while InMaintenance is kept.
     */
    val statusesForMachineStatusReportInProdCount: Set[MachineStatus] = Set(
      Active,
      InMaintenance,
      PendingApproval
    )
  }
  
  sealed abstract class MachineQRStatus(override val asString:String) extends WithAsString
  object MachineQRStatus
    extends StringMapping[MachineQRStatus]
    with StringDBMapping[MachineQRStatus]
    with StringJsonMapping[MachineQRStatus]{
    
    case object NotPrinted extends MachineQRStatus("NOT_PRINTED")
    case object Printed extends MachineQRStatus("PRINTED")
    
    
    override val all: Set[MachineQRStatus] = Set(
      NotPrinted,
      Printed
    )
  }
  
  sealed abstract class LastMaintenanceDateStatus(override val asString:String) extends WithAsString
  /**
   * Mixes in only the string and JSON mappings, so this enumeration has no database column type.
   */
  object LastMaintenanceDateStatus
    extends StringMapping[LastMaintenanceDateStatus]
    with StringJsonMapping[LastMaintenanceDateStatus]{
    
    case object Updated extends LastMaintenanceDateStatus("UPDATED")
    case object NotUpdated extends LastMaintenanceDateStatus("NOT_UPDATED")
    
    override val all: Set[LastMaintenanceDateStatus] = Set(
      Updated,
      NotUpdated
    )
  }
  
  sealed abstract class OwnershipType (override val asString: String) extends WithAsString
  
  object OwnershipType
    extends StringMapping[OwnershipType]
    with StringDBMapping[OwnershipType]
    with StringJsonMapping[OwnershipType]{
    
    /**
     * Refers to case objects declared below it; this works because Scala initializes nested
     * objects on first access.
     */
    override val all: Set[OwnershipType] =
      Set(
        Purchased,
        Rented,
        Borrow,
        Test
      )
    
    case object Purchased extends OwnershipType("PURCHASED")
    case object Rented extends OwnershipType("RENTED")
    case object Borrow extends OwnershipType("BORROW")
    case object Test extends OwnershipType("TEST")
  }
  
  
  case class DaysFrequency(days:Int)
  
  
  
  object DaysFrequency{
    
    /**
     * No range check is made: zero or negative day counts are stored and read as given.
     */
    implicit val dbMapping:DBAccess.BaseColumnType[DaysFrequency] =
    DBAccess.MappedColumnType.base[DaysFrequency, Int](
      (fr:DaysFrequency) => fr.days,
      (i:Int) => new DaysFrequency(i)
    )
    
    /**
     * Written by hand instead of with Format(...). It writes a bare JSON number, and reading fails
     * with a JsError for a string such as "7" or a fraction such as 7.5.
     */
    implicit val formats:Format[DaysFrequency] = new Format[DaysFrequency] {
      override def writes(o: DaysFrequency): JsValue = JsNumber(o.days)
      override def reads(json: JsValue): JsResult[DaysFrequency] = json.validate[Int].map(DaysFrequency.apply)
    }
  }
  
  
  case class MachineTransferReason(reason:String)
  
  object MachineTransferReason{
    implicit val formats:Format[MachineTransferReason] = Format(
      play.api.libs.json.Reads.of[String].map(MachineTransferReason.apply),
      JsonWrites[MachineTransferReason](i => play.api.libs.json.Writes.of[String].writes(i.reason))
    )
    
    /**
     * Same DBAccess mapping as the other wrappers, spelled with its full path instead of the
     * import.
     */
    implicit val dbMapping:util.db.Interface.DBAccess.BaseColumnType[MachineTransferReason] =
      util.db.Interface.DBAccess.MappedColumnType.base[MachineTransferReason, String](_.reason, MachineTransferReason.apply)
  }
  
  
  case class MachineDescriptionDTO(
    factorySerialNumber: FactorySerialNumber,
    machineModelNumber: Option[MachineModelNumber],
    machineClassifierIdOpt: Option[MachineClassifierId],
    machineType: MachineType,
    machineCategory:MachineCategory,
    machineSubCategory:Option[MachineSubCategory]
  )
  
  object MachineDescriptionDTO{
    /**
     * The macro keys JSON by field name, e.g. machineClassifierIdOpt. It resolves each field's
     * format implicitly, including the enumeration formats from their companions. The Option
     * fields read as None when absent or null, and the macro leaves None fields out when writing.
     */
    implicit val formats = Json.format[MachineDescriptionDTO]
  }
  
  
  object MachineInvoiceNumber{
    /**
     * Declared before the case class; the format's type is inferred, not annotated.
     */
    implicit val formats = Format(
      play.api.libs.json.Reads.of[String].map(MachineInvoiceNumber.apply),
      JsonWrites[MachineInvoiceNumber](i => play.api.libs.json.Writes.of[String].writes(i.invoiceNumber))
    )
  
    implicit val dbMapping: DBAccess.BaseColumnType[MachineInvoiceNumber] =
      DBAccess.MappedColumnType.base[MachineInvoiceNumber, String](_.invoiceNumber, MachineInvoiceNumber.apply)
  }
  
  /**
   * No checks on the string; empty invoice numbers pass through both mappings.
   */
  case class MachineInvoiceNumber(invoiceNumber:String)
  
  object LetterOfCreditNumber{
    implicit val formats = Format(
      play.api.libs.json.Reads.of[String].map(LetterOfCreditNumber.apply),
      JsonWrites[LetterOfCreditNumber](i => play.api.libs.json.Writes.of[String].writes(i.letterOfCreditNumber))
    )
  
    implicit val dbMapping: DBAccess.BaseColumnType[LetterOfCreditNumber] =
      DBAccess.MappedColumnType.base[LetterOfCreditNumber, String](_.letterOfCreditNumber, LetterOfCreditNumber.apply)
  }
  
  /**
   * Same unvalidated string wrapper as the invoice number.
   */
  case class LetterOfCreditNumber(letterOfCreditNumber:String)
  
  
  object MachineSupplier{
    implicit val formats = Format(
      play.api.libs.json.Reads.of[String].map(MachineSupplier.apply),
      JsonWrites[MachineSupplier](i => play.api.libs.json.Writes.of[String].writes(i.machineSupplier))
    )
  
    implicit val dbMapping: DBAccess.BaseColumnType[MachineSupplier] =
      DBAccess.MappedColumnType.base[MachineSupplier, String](_.machineSupplier, MachineSupplier.apply)
  }
  
  /**
   * Holds the supplier as free text; both mappings copy it unchanged.
   */
  case class MachineSupplier(machineSupplier:String)
}
