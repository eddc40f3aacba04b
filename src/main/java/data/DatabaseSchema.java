/*
 * Supplies the SQL strings DatabaseHelper runs: create statements for nine tables and one ALTER
 * statement per upgrade step. The defaults on the added columns give existing rows the values a
 * fresh row would get, so old data reads like new.
 */
package data;

/**
 * SQL for the tables of DatabaseHelper. The item, template, spending plan, category and money
 * source tables are read by column position, so each create lists the columns in that order, and
 * each upgrade step adds its column where a fresh create has it (ALTER TABLE appends at the end).
 */
final class DatabaseSchema {

	/**
	 * No instances; every member is static.
	 */
	private DatabaseSchema() {
	}

	static String createCategoryTable() {
		// IdTableCategory is INTEGER PRIMARY KEY, an alias of the SQLite rowid, so explicit ids
		// such as the built-in ones up to 100 are stored as given.
		return "CREATE TABLE TableCategory (ImageCategory INTEGER, NameCategory TEXT, MoneyCategory TEXT, IdTableCategory INTEGER PRIMARY KEY, Target REAL DEFAULT 0, type INTEGER DEFAULT 0)";
	}

	static String createItemTable() {
		// The column order matches Item's fields. After the six original columns come SourceType,
		// SystemType, FromSourceType, IS_DELETED, putReport and spendingPlanId, the order in which
		// the upgrades append them.
		return "CREATE TABLE TableItem (IdTableItem INTEGER PRIMARY KEY, NameItem TEXT, Date TEXT, MoneyItem TEXT, MoneyType INTEGER, IdGroupItem INTEGER, SourceType INTEGER DEFAULT 0, SystemType INTEGER DEFAULT 0, FromSourceType INTEGER DEFAULT 0, IS_DELETED INTEGER DEFAULT 0, putReport INTEGER DEFAULT 1, spendingPlanId INTEGER DEFAULT 0)";
	}

	static String createItemTemplateTable() {
		return "CREATE TABLE TableItemTemplate (IdTableItem INTEGER PRIMARY KEY, NameItem TEXT, Date TEXT, MoneyItem TEXT, MoneyType INTEGER, IdGroupItem INTEGER, isShow INTEGER DEFAULT 1, SourceType INTEGER DEFAULT 0, putReport INTEGER DEFAULT 1)";
	}

	static String createMoneySourceTable() {
		return "CREATE TABLE TableMoneySource (ImageCategory INTEGER, NameCategory TEXT, MoneyCategory TEXT, IdTableCategory INTEGER PRIMARY KEY, isShow INTEGER DEFAULT 1, type INTEGER DEFAULT 0)";
	}

	static String createNoteTable() {
		return "CREATE TABLE TableNote (ID INTEGER PRIMARY KEY, categoryId INTEGER, color TEXT, contentId INTEGER, title TEXT, content TEXT)";
	}

	static String createNoteContentTable() {
		return "CREATE TABLE TableNoteContent (ID INTEGER PRIMARY KEY, parentId INTEGER, title TEXT, content TEXT)";
	}

	static String createPassTable() {
		return "CREATE TABLE TablePass (ID INTEGER PRIMARY KEY, categoryId INTEGER, type INTEGER, contentId INTEGER, pageUrl TEXT, pageName TEXT, appName TEXT, appId TEXT, userName TEXT, password TEXT, note TEXT)";
	}

	static String createPassContentTable() {
		return "CREATE TABLE TablePassContent (ID INTEGER PRIMARY KEY, parentId INTEGER, pageUrl TEXT, pageName TEXT, appName TEXT, appId TEXT, userName TEXT, password TEXT, note TEXT)";
	}

	static String createSpendingPlanTable() {
		return "CREATE TABLE TableItemSpendingPlan (ID INTEGER PRIMARY KEY, NameItem TEXT, Date TEXT, MoneyItem TEXT, MoneyType INTEGER, IdGroupItem INTEGER, isShow INTEGER DEFAULT 1, SourceType INTEGER DEFAULT 0, putReport INTEGER DEFAULT 1, scheduleType TEXT, scheduleStart INTEGER, scheduleEnd INTEGER, schedulePutTime INTEGER, confirmType INTEGER, reminderType INTEGER, reminderTime INTEGER, spendingNotiAdded INTEGER DEFAULT 1)";
	}

	/**
	 * Version 3 runs five steps. The three TableItem steps must run as First, Third, Fourth, so
	 * that SourceType, SystemType and FromSourceType land in the create order; Second touches
	 * another table.
	 */
	static String upgradeV3First() {
		return "ALTER TABLE TableItem ADD COLUMN SourceType INTEGER DEFAULT 0";
	}

	static String upgradeV3Second() {
		return "ALTER TABLE TableItemTemplate ADD COLUMN SourceType INTEGER DEFAULT 0";
	}

	static String upgradeV3Third() {
		return "ALTER TABLE TableItem ADD COLUMN SystemType INTEGER DEFAULT 0";
	}

	static String upgradeV3Fourth() {
		return "ALTER TABLE TableItem ADD COLUMN FromSourceType INTEGER DEFAULT 0";
	}

	static String upgradeV3Fifth() {
		return "ALTER TABLE TableCategory ADD COLUMN Target REAL DEFAULT 0";
	}

	/**
	 * Trace: a version-2 TableItem with six columns gains three columns at version 3, IS_DELETED
	 * here, putReport at version 7 and spendingPlanId at version 8. It ends with the same twelve
	 * columns as createItemTable.
	 */
	static String upgradeV4() {
		return "ALTER TABLE TableItem ADD COLUMN IS_DELETED INTEGER DEFAULT 0";
	}

	static String upgradeV6() {
		return "ALTER TABLE TableCategory ADD COLUMN type INTEGER DEFAULT 0";
	}

	static String upgradeV7First() {
		// DEFAULT 1 puts every existing item in reports, matching Item's default isPutToReport.
		return "ALTER TABLE TableItem ADD COLUMN putReport INTEGER DEFAULT 1";
	}

	static String upgradeV7Second() {
		return "ALTER TABLE TableItemTemplate ADD COLUMN putReport INTEGER DEFAULT 1";
	}

	static String upgradeV8() {
		return "ALTER TABLE TableItem ADD COLUMN spendingPlanId INTEGER DEFAULT 0";
	}

	static String upgradeV9() {
		// Appended after isShow, which is also where a fresh TableMoneySource has its type column.
		return "ALTER TABLE TableMoneySource ADD COLUMN type INTEGER DEFAULT 0";
	}
}
