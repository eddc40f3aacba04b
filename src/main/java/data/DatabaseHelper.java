/*
 * Gives the app one SQLite database ("MyDatabase", schema version 9) that holds categories, items,
 * item templates, money sources, notes, passwords and spending-plan entries, and moves them
 * between table rows and model objects. Table SQL comes from DatabaseSchema: onCreate builds all
 * nine tables, and onUpgrade runs the later schema steps for an older file. Callers usually go
 * through the shared instance from getInstance. Read methods run a query, build one model object
 * per row and close the cursor. Most save methods first run an exists check by id, then insert or
 * update.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;
import com.zalrolix.mywallet.model.Note;
import com.zalrolix.mywallet.model.NoteContent;
import com.zalrolix.mywallet.model.Password;
import com.zalrolix.mywallet.model.PasswordContent;
import com.zalrolix.mywallet.model.SpendingPlanItem;

import java.util.Comparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.AppContextHolder;

import app.util.AppUtils;
import app.util.DateFormatUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Log tag used by the save and update methods when they log a caught exception.
	 */
	private final  String tag = getClass().getSimpleName();

	private final static String DB_NAME = "MyDatabase";
	/**
	 * onUpgrade has a case for each old version from 1 to 8, so raising this number needs a new
	 * case at the end of that switch.
	 */
	private final static int DB_VERSION = 9;

	/**
	 * Shared helper built on first use by either getInstance overload and replaced by
	 * resetInstance; the static methods that touch it are not synchronized.
	 */
	private static DatabaseHelper instance = null;

	/**
	 * Public, so code can still build a separate helper outside the shared instance; both open the
	 * same database name and version.
	 */
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	/**
	 * Finds the column by name, so it keeps working if columns are reordered, unlike the
	 * positional getLong(0..n) reads in the item and group methods. getColumnIndex returns -1 when
	 * the name is absent.
	 */
	private long readLong(Cursor cursor, String column) {
		return cursor.getLong(cursor.getColumnIndex(column));
	}

	private String readString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}

	/**
	 * Builds SQL that matches the table's ID column; the id is a long, so it goes into the SQL
	 * text as digits. The caller must close the returned cursor.
	 */
	private Cursor queryById(String table, long id) {
		String query = "SELECT * FROM " + table + " WHERE ID=" + id;
		return getWritableDatabase().rawQuery(query, null);
	}

	/**
	 * Same as queryById but matches the parentId column, which links content rows to their note or
	 * password row; the caller closes the cursor.
	 */
	private Cursor queryByParentId(String table, long parentId) {
		String query = "SELECT * FROM " + table + " WHERE parentId=" + parentId;
		return getWritableDatabase().rawQuery(query, null);
	}

	/**
	 * Returns every row of the table in storage order, with no sorting; the caller closes the
	 * cursor.
	 */
	private Cursor queryAll(String table) {
		String query = "SELECT * FROM " + table;
		return getWritableDatabase().rawQuery(query, null);
	}


	/**
	 * Lazily builds the shared helper from the application context held by AppContextHolder; later
	 * calls return that same object.
	 */
	public static DatabaseHelper getInstance() {
		if(instance == null) {
			instance = new DatabaseHelper(AppContextHolder.getAppContext());
		}
		return instance;
	}

	/**
	 * The given context is used only if no instance exists yet; once one exists, the argument is
	 * ignored and the existing helper is returned.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if(instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	/**
	 * Always builds a new helper, even if one exists, so later getInstance calls return the new
	 * object.
	 */
	public static void resetInstance(Context context) {
		instance = new DatabaseHelper(context);
	}

	/**
	 * SQLiteOpenHelper runs this once, when the database file does not exist yet. It creates all
	 * nine tables at the current schema, so a fresh install never goes through onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL(DatabaseSchema.createCategoryTable());
		
		db.execSQL(DatabaseSchema.createItemTable());
		
		db.execSQL(DatabaseSchema.createItemTemplateTable());
		
		db.execSQL(DatabaseSchema.createMoneySourceTable());

		db.execSQL(DatabaseSchema.createNoteTable());
		
		db.execSQL(DatabaseSchema.createNoteContentTable());

		db.execSQL(DatabaseSchema.createPassTable());

		db.execSQL(DatabaseSchema.createPassContentTable());
		
		db.execSQL(DatabaseSchema.createSpendingPlanTable());

	}
	
	/**
	 * The cases have no break, so execution starts at the case for oldVersion and falls through
	 * every later case. For example, oldVersion 6 runs upgradeV7First and upgradeV7Second, then
	 * createSpendingPlanTable and upgradeV8, then upgradeV9. newVersion is not read.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try{
			switch(oldVersion){
				case 1:
					// Most steps have their own empty catch, so an error in one step, such as a
					// table that already exists, does not stop the steps after it.
					try {
						db.execSQL(DatabaseSchema.createItemTemplateTable());
					} catch (Exception e) {
					}
				case 2:
					try {
						db.execSQL(DatabaseSchema.upgradeV3First());
					} catch (Exception e) {
					}
					try {
						db.execSQL(DatabaseSchema.upgradeV3Second());
					} catch (Exception e) {
					}
					// unlike the other steps, a failure here ends the whole upgrade
					db.execSQL(DatabaseSchema.createMoneySourceTable());
					try {
						db.execSQL(DatabaseSchema.upgradeV3Third());
					} catch (Exception e) {}
					try {
						db.execSQL(DatabaseSchema.upgradeV3Fourth());
					} catch (Exception e) {}
					try {
						db.execSQL(DatabaseSchema.upgradeV3Fifth());
					} catch (Exception e) {}
				// From here each step sits in its own try, as above, so one failure skips only
				// that statement.
				case 3:
					try {
						db.execSQL(DatabaseSchema.upgradeV4());
					} catch (Exception e) {
					}
				case 4:
					try {
						db.execSQL(DatabaseSchema.createNoteTable());
					} catch (Exception e) {
					}
					try {
						db.execSQL(DatabaseSchema.createNoteContentTable());
					} catch (Exception e) {
					}
					try {
						db.execSQL(DatabaseSchema.createPassTable());
					} catch (Exception e) {
					}
					try {
						db.execSQL(DatabaseSchema.createPassContentTable());
					} catch (Exception e) {
					}
				case 5:
					try {
						db.execSQL(DatabaseSchema.upgradeV6());
					} catch (Exception e) {
					}
				case 6:
					// These two statements share one try: if upgradeV7First throws,
					// upgradeV7Second is skipped as well.
					try {
						db.execSQL(DatabaseSchema.upgradeV7First());
						db.execSQL(DatabaseSchema.upgradeV7Second());
					}catch (Exception e) {
					}
				case 7:
					try {
						db.execSQL(DatabaseSchema.createSpendingPlanTable());
					} catch (Exception e) {
					}
					try {
						db.execSQL(DatabaseSchema.upgradeV8());
					} catch (Exception e) {
					}
				case 8:
					try {
						db.execSQL(DatabaseSchema.upgradeV9());
					} catch (Exception e) {
					}
			}
			// Reached only when nothing escapes the switch, in practice when
			// createMoneySourceTable in case 2 does not throw. The outer catch then drops that
			// exception without logging.
			Log.d("TAG", "onUpgrade db!!!");
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Reads TableItem by column position, so the order of columns in the item table must match
	 * indexes 0 to 11 below. With showDeleted false, rows whose IS_DELETED is 1 are left out.
	 */
	public List getItems(boolean showDeleted){
		String SELECT_ALL_ITEMS = "SELECT * FROM TableItem";
		if(!showDeleted){
			SELECT_ALL_ITEMS = SELECT_ALL_ITEMS + " WHERE IS_DELETED<>1";
		}
		List<Item> items = new ArrayList<Item>();

		Cursor cursor = getWritableDatabase().rawQuery(SELECT_ALL_ITEMS, null);
		// moveToFirst is false for an empty result, so the loop is skipped and an empty list is
		// returned, not null.
		if (cursor.moveToFirst()) {
			do {
				Item item = new Item();
				item.setmIdItem(cursor.getLong(0));
				item.setmName(cursor.getString(1));
				item.setmDate(DateFormatUtils.parseDate(cursor.getString(2)));
				item.setmMoney(cursor.getString(3));
				// The stored integer is turned into an item type through AppUtils.getItemTypeById;
				// the save methods write it back with getmType().getId().
				item.setmType(AppUtils.getItemTypeById(cursor.getInt(4)));
				item.setmIdGroup(cursor.getLong(5));
				item.setSourceType(cursor.getLong(6));
				item.setSystemType((cursor.getLong(7)));
				item.setFromSourceType(cursor.getLong(8));
				item.setIsDelete(cursor.getInt(9));
				item.setIsPutToReport(cursor.getInt(10));
				item.setSpendingPlanId(cursor.getLong(11));
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return items;
	}
	/**
	 * Same as getItems(false), so soft-deleted rows are left out.
	 */
	public List getAllItems(){
		return getItems(false);
	}
	/**
	 * Reads spending-plan rows by position, indexes 0 to 16. From index 6 on, the layout differs
	 * from TableItem (show status, then source type, report flag and the schedule and reminder
	 * fields), so it cannot share the item mapping.
	 */
	public List getSpendingPlanItems(){

		List<SpendingPlanItem> items = new ArrayList<SpendingPlanItem>();

		String SELECT_ALL_ITEMS = "SELECT * FROM TableItemSpendingPlan";

		Cursor cursor = getWritableDatabase().rawQuery(SELECT_ALL_ITEMS, null);
		if (cursor.moveToFirst()) {
			do {
				SpendingPlanItem item = new SpendingPlanItem();
				item.setmIdItem(cursor.getLong(0));
				item.setmName(cursor.getString(1));
				item.setmDate(DateFormatUtils.parseDate(cursor.getString(2)));
				item.setmMoney(cursor.getString(3));
				item.setmType(AppUtils.getItemTypeById(cursor.getInt(4)));
				item.setmIdGroup(cursor.getLong(5));
				item.setShowStatus(cursor.getInt(6));
				item.setSourceType(cursor.getLong(7));
				item.setIsPutToReport(cursor.getInt(8));
				item.setScheduleType(cursor.getString(9));
				item.setScheduleStart(cursor.getLong(10));
				item.setScheduleEnd(cursor.getLong(11));
				item.setSchedulePutTime(cursor.getLong(12));
				item.setConfirmType(cursor.getInt(13));
				item.setReminderType(cursor.getInt(14));
				item.setReminderTime(cursor.getLong(15));
				item.setNotiAdded(cursor.getInt(16));
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return items;
	}


	/**
	 * Template rows use the same first six columns as items, then show status, source type and
	 * report flag at indexes 6 to 8.
	 */
	public List getTemplateItems(){

		List<Item> items = new ArrayList<Item>();
		String SELECT_ALL_ITEMS = "SELECT * FROM TableItemTemplate";

		Cursor cursor = getWritableDatabase().rawQuery(SELECT_ALL_ITEMS, null);
		if (cursor.moveToFirst()) {
			do {
				Item item = new Item();
				item.setmIdItem(cursor.getLong(0));
				item.setmName(cursor.getString(1));
				item.setmDate(DateFormatUtils.parseDate(cursor.getString(2)));
				item.setmMoney(cursor.getString(3));
				item.setmType(AppUtils.getItemTypeById(cursor.getInt(4)));
				item.setmIdGroup(cursor.getLong(5));
				item.setShowStatus(cursor.getInt(6));
				item.setSourceType(cursor.getLong(7));
				item.setIsPutToReport(cursor.getInt(8));
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return items;
	}
	/**
	 * Matches the ID column of any table and reports whether a row exists. Any exception, a
	 * missing table included, gives false, so a save method that relies on this goes on to an
	 * insert.
	 */
	public boolean existsInTable(long id, String tableName) {
		try {
			String QUERY_ITEM = "SELECT * FROM "+tableName+" WHERE ID=" +
					id;


			Cursor cursor = getReadableDatabase().rawQuery(QUERY_ITEM, null);

			int cursorCount = cursor.getCount();

			cursor.close();

			return cursorCount > 0;

		} catch (Exception e) {

			return false;
		}
	}

	/**
	 * Leaves out soft-deleted rows (IS_DELETED equal to 1).
	 */
	public List<Item> getItemsByDate(Date date){
		return getItemsByDate(date, false);
	}

	/**
	 * Matches on IdTableItem, not ID, because TableItem keys rows by that column. A query error
	 * reads as "not present".
	 */
	public boolean itemExists(long idItem){
		try {
			String QUERY_ITEM = "SELECT * FROM TableItem WHERE  IdTableItem=" +
					idItem;


			Cursor cursor = getReadableDatabase().rawQuery(QUERY_ITEM, null);

			int cursorCount = cursor.getCount();
			
			cursor.close();

			return cursorCount > 0;

		} catch (Exception e) {

			return false;
		}
	}



	/**
	 * The date is formatted with DateFormatUtils.formatDateOrNow and quoted into the SQL, so it
	 * matches only rows whose Date text is exactly that string.
	 */
	public List getItemsByDate(Date date, boolean showDeleted){
		final String SELECT_ITEMS_BY_DATE = "SELECT * FROM TableItem WHERE Date= '" + DateFormatUtils.formatDateOrNow(date)+"'";
		String query = SELECT_ITEMS_BY_DATE;
		List<Item> items = new ArrayList<Item>();
		if(!showDeleted){
			// Appended as an AND clause because the query already has a WHERE.
			query+=" AND IS_DELETED<>1";
		}
		Cursor cursor = getWritableDatabase().rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				Item item = new Item();
				item.setmIdItem(cursor.getLong(0));
				item.setmName(cursor.getString(1));
				item.setmDate(DateFormatUtils.parseDate(cursor.getString(2)));
				item.setmMoney(cursor.getString(3));
				item.setmType(AppUtils.getItemTypeById(cursor.getInt(4)));
				item.setmIdGroup(cursor.getLong(5));
				item.setSourceType(cursor.getLong(6));
				item.setSystemType((cursor.getLong(7)));
				item.setFromSourceType(cursor.getLong(8));
				item.setIsDelete(cursor.getInt(9));
				item.setIsPutToReport(cursor.getInt(10));
				item.setSpendingPlanId(cursor.getLong(11));
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return items;
	}
	public List getItemsByMonth(String date){
		return getItemsByMonth(date, false);
	}
	/**
	 * The argument must be the year text followed by the two-digit month, matching the key built
	 * in SQL below.
	 */
	public List getItemsByMonth(String date, boolean showDeleted){
		// Builds a year-then-month key from the Date text: the characters from position 7 to the
		// end, followed by the two characters at positions 4 and 5. For a value laid out as
		// DD/MM/YYYY the key is YYYYMM.
		final String SELECT_ITEMS_BY_MONTH = "SELECT * FROM TableItem WHERE substr(Date,7)||substr(Date,4,2)=?";
		String query = SELECT_ITEMS_BY_MONTH;
		if(!showDeleted){
			query+=" AND IS_DELETED<>1";
		}
		List<Item> items = new ArrayList<Item>();

		// The month key is passed as a bound argument instead of being written into the SQL text.
		Cursor cursor = getWritableDatabase().rawQuery(query, new String[] { String.valueOf(date) });
		if (cursor.moveToFirst()) {
			do {
				Item item = new Item();
				item.setmIdItem(cursor.getLong(0));
				item.setmName(cursor.getString(1));
				item.setmDate(DateFormatUtils.parseDate(cursor.getString(2)));
				item.setmMoney(cursor.getString(3));
				item.setmType(AppUtils.getItemTypeById(cursor.getInt(4)));
				item.setmIdGroup(cursor.getLong(5));
				item.setSourceType(cursor.getLong(6));
				item.setSystemType((cursor.getLong(7)));
				item.setFromSourceType(cursor.getLong(8));
				item.setIsDelete(cursor.getInt(9));
				item.setIsPutToReport(cursor.getInt(10));
				item.setSpendingPlanId(cursor.getLong(11));
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return items;
	}
	public List getItemsByYear(int year){
		return getItemsByYear(year, false);
	}
	public List getItemsByYear(int year, boolean showDeleted){
		// Compares everything from position 7 of the Date text, the year part in the layout above,
		// with the year as text.
		final String SELECT_ITEMS_BY_YEAR = "SELECT * FROM TableItem WHERE substr(Date,7)='" + String.valueOf(year) +"'";
		String query = SELECT_ITEMS_BY_YEAR;
		if(!showDeleted){
			query+=" AND IS_DELETED<>1";
		}
		List<Item> items = new ArrayList<Item>();

		Cursor cursor = getWritableDatabase().rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				Item item = new Item();
				item.setmIdItem(cursor.getLong(0));
				item.setmName(cursor.getString(1));
				item.setmDate(DateFormatUtils.parseDate(cursor.getString(2)));
				item.setmMoney(cursor.getString(3));
				item.setmType(AppUtils.getItemTypeById(cursor.getInt(4)));
				item.setmIdGroup(cursor.getLong(5));
				item.setSourceType(cursor.getLong(6));
				item.setSystemType((cursor.getLong(7)));
				item.setFromSourceType(cursor.getLong(8));
				item.setIsDelete(cursor.getInt(9));
				item.setIsPutToReport(cursor.getInt(10));
				item.setSpendingPlanId(cursor.getLong(11));
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return items;
	}

	/**
	 * Looks up TableCategory by IdTableCategory; a query error reads as "not present", and
	 * saveCategory then inserts.
	 */
	public boolean categoryExists(long idCategory){
		try {
			String QUERY_ITEM = "SELECT * FROM TableCategory WHERE IdTableCategory=" +
					idCategory;


			Cursor cursor = getReadableDatabase().rawQuery(QUERY_ITEM, null);

			int cursorCount = cursor.getCount();

			cursor.close();

			return cursorCount > 0;

		} catch (Exception e) {

			return false;
		}
	}
	
	/**
	 * Money-source columns by position: image, name, money, id, show status and group type at
	 * indexes 0 to 5. Index 4 here is a show flag, while in TableCategory it is the target.
	 */
	public List getMoneySources(){
		String SELECT_ALL_MONEY_SOURCES = "SELECT * FROM TableMoneySource";
		List<GroupItem> moneySources = new ArrayList<GroupItem>();
		Cursor cursor = getWritableDatabase().rawQuery(SELECT_ALL_MONEY_SOURCES, null);
		if (cursor.moveToFirst()) {
			do {
				GroupItem groupItem = new GroupItem();
				groupItem.setcImage(cursor.getInt(0));
				groupItem.setNameFromDB(cursor.getString(1));
				groupItem.setcMoney(cursor.getString(2));
				groupItem.setcIdGroup(cursor.getLong(3));
				groupItem.setShowStatus(cursor.getInt(4));
				groupItem.setGroupType(AppUtils.getGroupTypeById(cursor.getInt(5)));
				moneySources.add(groupItem);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return moneySources;
	}

	/**
	 * Keeps only rows with IdTableCategory above 100; the mapping is the same as in
	 * getMoneySources.
	 */
	public List getMoneySourcesExcludingSystem(){
		String SELECT_ALL_MONEY_SOURCES = "SELECT * FROM TableMoneySource WHERE IdTableCategory > 100";
		List<GroupItem> moneySources = new ArrayList<>();
		Cursor cursor = getWritableDatabase().rawQuery(SELECT_ALL_MONEY_SOURCES, null);
		if (cursor.moveToFirst()) {
			do {
				GroupItem groupItem = new GroupItem();
				groupItem.setcImage(cursor.getInt(0));
				groupItem.setNameFromDB(cursor.getString(1));
				groupItem.setcMoney(cursor.getString(2));
				groupItem.setcIdGroup(cursor.getLong(3));
				groupItem.setShowStatus(cursor.getInt(4));
				groupItem.setGroupType(AppUtils.getGroupTypeById(cursor.getInt(5)));
				moneySources.add(groupItem);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return moneySources;
	}

	/**
	 * Same lookup as categoryExists but on TableMoneySource; a query error gives false.
	 */
	public boolean moneySourceExists(long idCategory){
		try {
			String QUERY_ITEM = "SELECT * FROM TableMoneySource WHERE IdTableCategory="+idCategory;
			Cursor cursor = getReadableDatabase().rawQuery(QUERY_ITEM, null);

			int cursorCount = cursor.getCount();

			cursor.close();

			return cursorCount > 0;

		} catch (Exception e) {

			return false;
		}
	}

	/**
	 * TableNote keeps a copy of the note's content (contentId, title, content), so each Note comes
	 * back with one NoteContent and no join with TableNoteContent.
	 */
	public List getNotes(){
		List<Note> notes = new ArrayList<Note>();
		Cursor cursor = queryAll("TableNote");
		if (cursor.moveToFirst()) {
			do {
				Note note = new Note();
				note.setId(readLong(cursor,"ID"));
				note.setCategoryId(readLong(cursor,"categoryId"));
				note.setColor(readString(cursor,"color"));
				NoteContent noteContent = new NoteContent();
				noteContent.setId(readLong(cursor,"contentId"));
				// The content's note id is taken from the note row's ID, not from a stored column.
				noteContent.setNoteId(note.getId());
				noteContent.setContent(readString(cursor,"content"));
				noteContent.setTitle(readString(cursor,"title"));
				note.setNoteContent(noteContent);
				notes.add(note);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return notes;
	}

	/**
	 * Rows come back in storage order, then are sorted by the key from NoteContentKeyFunction.
	 */
	public List<NoteContent> getNoteContents(){
		List<NoteContent> noteContents = new ArrayList<NoteContent>();
		Cursor cursor = queryAll("TableNoteContent");
		if (cursor.moveToFirst()) {
			do {
				NoteContent noteContent = new NoteContent();
				noteContent.setId(readLong(cursor,"ID"));
				noteContent.setNoteId(readLong(cursor,"parentId"));
				noteContent.setContent(readString(cursor,"content"));
				noteContent.setTitle(readString(cursor,"title"));
				noteContents.add(noteContent);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Sorting ascending by that key and then reversing gives descending order of the key.
		Collections.sort(noteContents, Comparator.comparing(new NoteContentKeyFunction()));
		Collections.reverse(noteContents);

		return noteContents;
	}

	/**
	 * Returns only the content rows whose parentId equals the given note id, in the same
	 * descending key order as getNoteContents.
	 */
	public List<NoteContent> getNoteContentsByParent(long parentId){
		List<NoteContent> noteContents = new ArrayList<NoteContent>();
		Cursor cursor = queryByParentId("TableNoteContent", parentId);
		if (cursor.moveToFirst()) {
			do {
				NoteContent noteContent = new NoteContent();
				noteContent.setId(readLong(cursor,"ID"));
				noteContent.setNoteId(readLong(cursor,"parentId"));
				noteContent.setContent(readString(cursor,"content"));
				noteContent.setTitle(readString(cursor,"title"));
				noteContents.add(noteContent);
			} while (cursor.moveToNext());
		}
		cursor.close();

		Collections.sort(noteContents, Comparator.comparing(new NoteContentKeyFunction()));
		Collections.reverse(noteContents);

		return noteContents;
	}



	/**
	 * Like getNotes, each TablePass row carries a copy of one content (contentId plus the
	 * credential fields), so a Password and its PasswordContent come from a single row.
	 */
	public List<Password> getPasswords(){
		List<Password> passes = new ArrayList<Password>();
		Cursor cursor = queryAll("TablePass");
		if (cursor.moveToFirst()) {
			do {
				Password password = new Password();
				PasswordContent passwordContent = new PasswordContent();
				password.setId(readLong(cursor,"ID"));
				password.setCategoryId(readLong(cursor,"categoryId"));
				password.setType(readLong(cursor,"type"));
				passwordContent.setId(readLong(cursor,"contentId"));
				passwordContent.setPassId(password.getId());
				passwordContent.setPassword(readString(cursor,"password"));
				passwordContent.setAppId(readString(cursor,"appId"));
				passwordContent.setAppName(readString(cursor,"appName"));
				passwordContent.setPageName(readString(cursor,"pageName"));
				passwordContent.setPageUrl(readString(cursor,"pageUrl"));
				passwordContent.setUserName(readString(cursor,"userName"));
				passwordContent.setNote(readString(cursor,"note"));
				password.setPasswordContent(passwordContent);
				passes.add(password);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return passes;
	}

	/**
	 * Reads every TablePassContent row by column name; the passId of each content comes from its
	 * parentId column.
	 */
	public List<PasswordContent> getPasswordContents(){
		List<PasswordContent> passwordContents = new ArrayList<PasswordContent>();
		Cursor cursor = queryAll("TablePassContent");
		if (cursor.moveToFirst()) {
			do {
				PasswordContent passContent = new PasswordContent();
				passContent.setId(readLong(cursor,"ID"));
				passContent.setPassId(readLong(cursor,"parentId"));
				passContent.setPassword(readString(cursor,"password"));
				passContent.setAppId(readString(cursor,"appId"));
				passContent.setAppName(readString(cursor,"appName"));
				passContent.setPageName(readString(cursor,"pageName"));
				passContent.setPageUrl(readString(cursor,"pageUrl"));
				passContent.setUserName(readString(cursor,"userName"));
				passContent.setNote(readString(cursor,"note"));
				passwordContents.add(passContent);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return passwordContents;
	}

	/**
	 * Only the content rows whose parentId equals the given password id; no sorting is applied.
	 */
	public List<PasswordContent> getPasswordContentsByParent(long parentId){
		List<PasswordContent> passwordContents = new ArrayList<PasswordContent>();
		Cursor cursor = queryByParentId("TablePassContent", parentId);
		if (cursor.moveToFirst()) {
			do {
				PasswordContent passContent = new PasswordContent();
				passContent.setId(readLong(cursor,"ID"));
				passContent.setPassId(readLong(cursor,"parentId"));
				passContent.setPassword(readString(cursor,"password"));
				passContent.setAppId(readString(cursor,"appId"));
				passContent.setAppName(readString(cursor,"appName"));
				passContent.setPageName(readString(cursor,"pageName"));
				passContent.setPageUrl(readString(cursor,"pageUrl"));
				passContent.setUserName(readString(cursor,"userName"));
				passContent.setNote(readString(cursor,"note"));
				passwordContents.add(passContent);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return passwordContents;
	}
	
	/**
	 * Returns null when no row matches or when any exception is thrown, so callers must handle
	 * null.
	 */
	public GroupItem getMoneySource(long idMoneySource){
		try{
			GroupItem groupItem = null;
			String QUERY_ITEM = "SELECT * FROM TableMoneySource WHERE IdTableCategory=" +
					idMoneySource;
			Cursor cursor = getReadableDatabase().rawQuery(QUERY_ITEM, null);
			
			if(cursor.moveToFirst()){
				groupItem = new GroupItem();
				groupItem.setcImage(cursor.getInt(0));
				groupItem.setNameFromDB(cursor.getString(1));
				groupItem.setcMoney(cursor.getString(2));
				groupItem.setcIdGroup(cursor.getLong(3));
				groupItem.setShowStatus(cursor.getInt(4));
				groupItem.setGroupType(AppUtils.getGroupTypeById(cursor.getInt(5)));
			}
			cursor.close();
			return groupItem;
		}catch (Exception e) {
			
			return null;
		}
	}
	
	/**
	 * Matches IdTableItem in the template table; a query error reads as "not present", so
	 * saveTemplateItem then inserts.
	 */
	public boolean templateExists(long idItem){
		try{
			String QUERY_ITEM = "SELECT * FROM TableItemTemplate WHERE  IdTableItem=" +
					idItem;


			Cursor cursor = getReadableDatabase().rawQuery(QUERY_ITEM, null);

			int cursorCount = cursor.getCount();
			
			cursor.close();

			return cursorCount > 0;
			
		}catch (Exception e) {
			
			return false;
		}
	}
	
	/**
	 * Empties the nine tables one by one. An exception from one clearTable call skips the tables
	 * after it and is swallowed, so the tables before it stay emptied.
	 */
	public void deleteAllTables(){
		try{
			clearTable("TableCategory");
			
			clearTable("TableItem");
			
			clearTable("TableItemTemplate");
			
			clearTable("TableMoneySource");

			clearTable("TableNote");

			clearTable("TableNoteContent");

			clearTable("TablePass");

			clearTable("TablePassContent");

			clearTable("TableItemSpendingPlan");
			
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Matches the row on IdTableItem. If no row has that id the update changes nothing, because
	 * this method never inserts. Any exception is swallowed.
	 */
	public void updateItem(Item item){
		try{
			SQLiteDatabase db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
			
			values.put("NameItem", item.getmName());
			values.put("Date", DateFormatUtils.formatDateOrNow(item.getmDate()));
			values.put(" IdTableItem", item.getmIdItem());
			values.put("MoneyItem", item.getmMoney());
			values.put("MoneyType", item.getmType().getId());
			values.put("IdGroupItem", item.getmIdGroup());
			values.put("SourceType", item.getSourceType());
			values.put("SystemType", item.getSystemType());
			values.put("FromSourceType", item.getFromSourceType());
			values.put("IS_DELETED", item.getIsDelete());
			values.put("putReport", item.getIsPutToReport());
			
			// String.valueOf turns the long id into the text argument that the selection
			// placeholder needs.
			db.update("TableItem", values, " IdTableItem=?",
					new String[] { String.valueOf(item.getmIdItem()) });
		}catch (Exception e) {
			
		}
	}
	
	/**
	 * A DELETE with no WHERE removes every row but keeps the table and its schema. The table name
	 * is joined into the SQL text.
	 */
	public void clearTable(String tableName){
		final String DELETE_ALL_FROM_TABLE = "delete from "+ tableName;
		getReadableDatabase().execSQL(DELETE_ALL_FROM_TABLE);
	}
	
	/**
	 * Same update pattern as updateItem, on TableItemTemplate with its own columns (isShow, no
	 * deleted or system fields). saveTemplateItem calls it when a template already exists.
	 */
	public void updateTemplateItem(Item item){
		try{
			SQLiteDatabase db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
			
			values.put("NameItem", item.getmName());
			values.put("Date", DateFormatUtils.formatDateOrNow(item.getmDate()));
			values.put(" IdTableItem", item.getmIdItem());
			values.put("MoneyItem", item.getmMoney());
			values.put("MoneyType", item.getmType().getId());
			values.put("IdGroupItem", item.getmIdGroup());
			values.put("isShow", item.getShowStatus());
			values.put("SourceType", item.getSourceType());
			values.put("putReport", item.getIsPutToReport());
			
			db.update("TableItemTemplate", values, " IdTableItem=?",
					new String[] { String.valueOf(item.getmIdItem()) });
		}catch (Exception e) {
			
		}
	}
	
	/**
	 * Categories for which isSystemType is true are not deleted; the call does nothing for them.
	 */
	public void deleteCategory(GroupItem groupItem){
		if(!groupItem.isSystemType()){
			getWritableDatabase().delete("TableCategory", "IdTableCategory=?",
					new String[] { String.valueOf(groupItem.getcIdGroup()) });
		}
	}

	/**
	 * Matches the row on ID. Exceptions are logged with tag rather than dropped silently.
	 * saveSpendingPlanItem calls this when the row already exists.
	 */
	public void updateSpendingPlanItem(SpendingPlanItem item){
		try{
			SQLiteDatabase db = getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("NameItem", item.getmName());
			values.put("Date", DateFormatUtils.formatDateOrNow(item.getmDate()));
			values.put("MoneyItem", item.getmMoney());
			values.put("MoneyType", item.getmType().getId());
			values.put("IdGroupItem", item.getmIdGroup());
			values.put("isShow", item.getShowStatus());
			values.put("SourceType", item.getSourceType());
			values.put("putReport", item.getIsPutToReport());
			values.put("scheduleType", item.getScheduleType());
			values.put("scheduleStart", item.getScheduleStart());
			values.put("scheduleEnd", item.getScheduleEnd());
			values.put("schedulePutTime", item.getSchedulePutTime());
			values.put("confirmType", item.getConfirmType());
			values.put("reminderTime", item.getReminderTime());
			values.put("reminderType", item.getReminderType());
			values.put("spendingNotiAdded", item.getNotiAdded());
			db.update("TableItemSpendingPlan", values, "ID=?",
					new String[] { String.valueOf(item.getmIdItem()) });
		}catch (Exception e) {
			Log.e(tag, e.toString());
		}
	}
	
	/**
	 * Passes keepTarget false, so both insert and update write the current target.
	 */
	public void saveCategory(GroupItem groupItem){
		saveCategory(groupItem, false);
	}

	/**
	 * Deletes with no system-type check, unlike deleteCategory and deleteMoneySource.
	 */
	public void deleteItem(Item item){
		SQLiteDatabase db = getWritableDatabase();

		db.delete("TableItem", " IdTableItem=?", new String[] { String.valueOf(item.getmIdItem()) });
	}
	
	public void deleteTemplateItem(Item item){
		getWritableDatabase().delete("TableItemTemplate", " IdTableItem=?", 
				new String[] { String.valueOf(item.getmIdItem()) });
	}



	
	/**
	 * Like deleteCategory, this does nothing for money sources whose isSystemType is true.
	 */
	public void deleteMoneySource(GroupItem groupItem){
		if(!groupItem.isSystemType()){
			getWritableDatabase().delete("TableMoneySource", "IdTableCategory=?", 
					new String[] { String.valueOf(groupItem.getcIdGroup()) });
		}
	}

	/**
	 * Deletes the note row, then every content row whose parentId is the note's id.
	 */
	public void deleteNote(Note note) {
		deleteById("TableNote", note.getId());
		deleteByParentId("TableNoteContent", note.getId());

	}
	
	
	/**
	 * With keepTarget true, an update leaves the stored Target as it is. An insert always
	 * writes Target, whatever the flag.
	 */
	public void saveCategory(GroupItem groupItem, boolean keepTarget){
		try{
			SQLiteDatabase db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
			
			values.put("ImageCategory", groupItem.getcImage());
			values.put("NameCategory", groupItem.getNameForSaveDB());
			values.put("MoneyCategory", groupItem.getcMoney());
			values.put("type", groupItem.getGroupType().getId());
			// With keepTarget true, Target is left out of the values, so the update below does not
			// change the stored target.
			if(!keepTarget){
				values.put("Target",groupItem.getTarget());
			}
			// On insert the id is added, and Target is written whatever keepTarget is. Only
			// SQLiteConstraintException is caught below; other runtime errors reach the caller.
			if(!categoryExists(groupItem.getcIdGroup())){
				values.put("IdTableCategory",groupItem.getcIdGroup());
				values.put("Target",groupItem.getTarget());
				db.insert("TableCategory", null, values);
			}else{
					db.update("TableCategory", values, "IdTableCategory = ?",
							new String[]{String.valueOf(groupItem.getcIdGroup())});

			}

		}catch(SQLiteConstraintException e){
			Log.e(tag, e.toString());

		}
	}

	/**
	 * Builds the full row, spendingPlanId included, and hands it to insert.
	 */
	public void saveItem(Item item){
		try{
			SQLiteDatabase db = getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put(" IdTableItem", item.getmIdItem());
			values.put("NameItem", item.getmName());
			values.put("Date", DateFormatUtils.formatDateOrNow(item.getmDate()));
			values.put("MoneyItem", item.getmMoney());
			values.put("MoneyType", item.getmType().getId());
			values.put("IdGroupItem", item.getmIdGroup());
			values.put("SourceType", item.getSourceType());
			values.put("SystemType", item.getSystemType());
			values.put("FromSourceType", item.getFromSourceType());
			values.put("IS_DELETED", item.getIsDelete());
			values.put("putReport", item.getIsPutToReport());
			values.put("spendingPlanId", item.getSpendingPlanId());
			// The insert runs only when itemExists finds no row with this id; otherwise this
			// method writes nothing. A query error in itemExists counts as "not present".
			if(!itemExists(item.getmIdItem())){

				db.insert("TableItem", null, values);
			}

		}catch(SQLiteConstraintException e){
			Log.e(tag, e.toString());

		}
	}

	/**
	 * Deletes the password row and every content row whose parentId is its id.
	 */
	public void deletePassword(Password password) {
		deleteById("TablePass", password.getId());
		deleteByParentId("TablePassContent", password.getId());
	}

	/**
	 * Insert-or-update for templates: a new id is inserted with these values, and an existing one
	 * is passed on to updateTemplateItem.
	 */
	public void saveTemplateItem(Item item){
		try{
			SQLiteDatabase db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
			
			values.put(" IdTableItem", item.getmIdItem());
			values.put("NameItem", item.getmName());
			values.put("Date", DateFormatUtils.formatDateOrNow(item.getmDate()));
			values.put("MoneyItem", item.getmMoney());
			values.put("MoneyType", item.getmType().getId());
			values.put("IdGroupItem", item.getmIdGroup());
			values.put("isShow", item.getShowStatus());
			values.put("SourceType", item.getSourceType());
			values.put("putReport", item.getIsPutToReport());
			// templateExists also returns false on a query error, which leads to an insert.
			if(!templateExists(item.getmIdItem())){

				db.insert("TableItemTemplate", null, values);
			}else{
				updateTemplateItem(item);
			}

		}catch(SQLiteConstraintException e){
			Log.e(tag, e.toString());

		}
	}

	/**
	 * Deletes one content row by its own ID; the parent TablePass row is left as it is.
	 */
	public void deletePasswordContent(PasswordContent passContent) {
		deleteById("TablePassContent", passContent.getId());
	}
	
	/**
	 * Like saveCategory, but writes isShow instead of Target and uses TableMoneySource; the id
	 * column goes into the values only on insert.
	 */
	public void saveMoneySource(GroupItem groupItem){
		try{
			SQLiteDatabase db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
			
			values.put("ImageCategory", groupItem.getcImage());
			values.put("NameCategory", groupItem.getNameForSaveDB());
			values.put("MoneyCategory", groupItem.getcMoney());
			values.put("isShow", groupItem.getShowStatus());
			values.put("type", groupItem.getGroupType().getId());
			// When moneySourceExists fails with a query error it returns false, so this branch
			// tries an insert.
			if(!moneySourceExists(groupItem.getcIdGroup())){
				values.put("IdTableCategory",groupItem.getcIdGroup());
				db.insert("TableMoneySource", null, values);
			}else{
				db.update("TableMoneySource", values, "IdTableCategory = ?",
						new String[]{String.valueOf(groupItem.getcIdGroup())});
			}
			
		}catch(SQLiteConstraintException e){
			Log.e(tag, e.toString());
			
		}
	}

	/**
	 * Deletes by the ID column, the key that saveSpendingPlanItem writes the item id into.
	 */
	public void deleteSpendingPlanItem(SpendingPlanItem spendingPlanItem){
		deleteById("TableItemSpendingPlan",spendingPlanItem.getmIdItem());

	}

	/**
	 * Writes the note together with a copy of its current content into TableNote, so getNotes can
	 * rebuild both from one row. getNoteContent() must not be null.
	 */
	public void saveNote(Note note) {
		try{
			SQLiteDatabase db = getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("ID", note.getId());
			values.put("categoryId", note.getCategoryId());
			values.put("color", note.getColor());
			values.put("contentId", note.getNoteContent().getId());
			values.put("title", note.getNoteContent().getTitle());
			values.put("content", note.getNoteContent().getContent());
			// existsInTable picks insert or update by ID; both paths write the same set of
			// columns.
			if(!existsInTable(note.getId(), "TableNote")){
				db.insert("TableNote", null, values);
			}else{
				db.update("TableNote", values, "ID = ?",
						new String[]{String.valueOf(note.getId())});
			}

		}catch(SQLiteConstraintException e){
			Log.e(tag, e.toString());

		}
	}

	/**
	 * Removes rows whose ID column equals the id; if none match, nothing changes and no error is
	 * raised.
	 */
	public void deleteById(String tableName, long id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(tableName, "ID=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Removes every row whose parentId equals the id; deleteNote and deletePassword use it to
	 * remove child content rows.
	 */
	public void deleteByParentId(String tableName, long id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(tableName, "parentId=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Insert-or-update of one note content by ID; parentId ties it to its note, which
	 * getNoteContentsByParent and deleteNote use.
	 */
	public void saveNoteContent(NoteContent noteContent) {
		try{
			SQLiteDatabase db = getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("ID", noteContent.getId());
			values.put("parentId", noteContent.getNoteId());
			values.put("content", noteContent.getContent());
			values.put("title", noteContent.getTitle());
			if(!existsInTable(noteContent.getId(), "TableNoteContent")){
				db.insert("TableNoteContent", null, values);
			}else{
				db.update("TableNoteContent", values, "ID = ?",
						new String[]{String.valueOf(noteContent.getId())});
			}

		}catch(SQLiteConstraintException e){
			Log.e(tag, e.toString());

		}
	}
	
	/**
	 * Writes only Target, and only when the category row exists; a missing category is left out
	 * with no insert.
	 */
	public void updateCategoryTarget(GroupItem groupItem){
		try{
			SQLiteDatabase db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
			
			values.put("Target",groupItem.getTarget());
			
			if(categoryExists(groupItem.getcIdGroup())){
				db.update("TableCategory", values, "IdTableCategory = ?",
						new String[]{String.valueOf(groupItem.getcIdGroup())});
			}
			
			
		}catch(SQLiteConstraintException e){
			Log.e(tag, e.toString());
			
		}
	}
	
	/**
	 * Column 4 of TableCategory is read as a double target, whereas the money-source readers read
	 * column 4 as a show flag. Returns null when no row matches or on any exception.
	 */
	public GroupItem getCategory(long idCategory){
		
		try{
			GroupItem groupItem = null;
			final String QUERY_ITEM = "SELECT * FROM TableCategory WHERE IdTableCategory=" +
					idCategory;


			Cursor cursor = getReadableDatabase().rawQuery(QUERY_ITEM, null);
			
			if(cursor.moveToFirst()){
				groupItem = new GroupItem();
				groupItem.setcImage(cursor.getInt(0));
				groupItem.setNameFromDB(cursor.getString(1));
				groupItem.setcMoney(cursor.getString(2));
				groupItem.setcIdGroup(cursor.getLong(3));
				groupItem.setTarget(cursor.getDouble(4));
				groupItem.setGroupType(AppUtils.getGroupTypeById(cursor.getInt(5)));
			}
			cursor.close();
			return groupItem;
		}catch (Exception e) {
			
			return null;
		}
	}

	/**
	 * Writes the password row with a copy of its content's fields, so getPasswords can rebuild
	 * both. getPasswordContent() must not be null.
	 */
	public void savePassword(Password password) {
		try{
			SQLiteDatabase db = getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("ID", password.getId());
			values.put("categoryId", password.getCategoryId());
			values.put("type", password.getType());
			values.put("contentId", password.getPasswordContent().getId());
			values.put("pageUrl", password.getPasswordContent().getPageUrl());
			values.put("pageName", password.getPasswordContent().getPageName());
			values.put("appName", password.getPasswordContent().getAppName());
			values.put("appId", password.getPasswordContent().getAppId());
			values.put("userName", password.getPasswordContent().getUserName());
			values.put("password", password.getPasswordContent().getPassword());
			values.put("note", password.getPasswordContent().getNote());
			if(!existsInTable(password.getId(), "TablePass")){
				db.insert("TablePass", null, values);
			}else{
				db.update("TablePass", values, "ID = ?",
						new String[]{String.valueOf(password.getId())});
			}

		}catch(SQLiteConstraintException e){
			Log.e(tag, e.toString());

		}
	}

	/**
	 * Insert-or-update of one content row by ID; parentId stores the passId that links it to
	 * TablePass.
	 */
	public void savePasswordContent(PasswordContent passwordContent) {
		try{
			SQLiteDatabase db = getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("ID", passwordContent.getId());
			values.put("parentId", passwordContent.getPassId());
			values.put("pageUrl", passwordContent.getPageUrl());
			values.put("pageName", passwordContent.getPageName());
			values.put("appName", passwordContent.getAppName());
			values.put("appId", passwordContent.getAppId());
			values.put("userName", passwordContent.getUserName());
			values.put("password", passwordContent.getPassword());
			values.put("note", passwordContent.getNote());
			if(!existsInTable(passwordContent.getId(), "TablePassContent")){
				db.insert("TablePassContent", null, values);
			}else{
				db.update("TablePassContent", values, "ID = ?",
						new String[]{String.valueOf(passwordContent.getId())});
			}

		}catch(SQLiteConstraintException e){
			Log.e(tag, e.toString());

		}
	}

	/**
	 * Never returns null: when no row has this ID, the returned object keeps the defaults from the
	 * SpendingPlanItem constructor.
	 */
	public SpendingPlanItem getSpendingPlanItem(long idSpendingPlanItem){
		SpendingPlanItem spendingPlanItem = new SpendingPlanItem();
		Cursor cursor = queryById("TableItemSpendingPlan",idSpendingPlanItem);
		// Same positional layout as getSpendingPlanItems, indexes 0 to 16.
		if (cursor.moveToFirst()) {
			spendingPlanItem.setmIdItem(cursor.getLong(0));
			spendingPlanItem.setmName(cursor.getString(1));
			spendingPlanItem.setmDate(DateFormatUtils.parseDate(cursor.getString(2)));
			spendingPlanItem.setmMoney(cursor.getString(3));
			spendingPlanItem.setmType(AppUtils.getItemTypeById(cursor.getInt(4)));
			spendingPlanItem.setmIdGroup(cursor.getLong(5));
			spendingPlanItem.setShowStatus(cursor.getInt(6));
			spendingPlanItem.setSourceType(cursor.getLong(7));
			spendingPlanItem.setIsPutToReport(cursor.getInt(8));
			spendingPlanItem.setScheduleType(cursor.getString(9));
			spendingPlanItem.setScheduleStart(cursor.getLong(10));
			spendingPlanItem.setScheduleEnd(cursor.getLong(11));
			spendingPlanItem.setSchedulePutTime(cursor.getLong(12));
			spendingPlanItem.setConfirmType(cursor.getInt(13));
			spendingPlanItem.setReminderType(cursor.getInt(14));
			spendingPlanItem.setReminderTime(cursor.getLong(15));
			spendingPlanItem.setNotiAdded(cursor.getInt(16));

		}
		cursor.close();
		return spendingPlanItem;
	}

	/**
	 * Uses the same column mapping as getCategory, so the target at index 4 is filled for every
	 * row.
	 */
	public List getCategories(){
		final String SELECT_ALL_CATEGORIES = "SELECT * FROM TableCategory";
		List<GroupItem> categories = new ArrayList<GroupItem>();
		Cursor cursor = getWritableDatabase().rawQuery(SELECT_ALL_CATEGORIES, null);
		
		if (cursor.moveToFirst()) {
			do {
				GroupItem groupItem = new GroupItem();
				groupItem.setcImage(cursor.getInt(0));
				groupItem.setNameFromDB(cursor.getString(1));
				groupItem.setcMoney(cursor.getString(2));
				groupItem.setcIdGroup(cursor.getLong(3));
				groupItem.setTarget(cursor.getDouble(4));
				groupItem.setGroupType(AppUtils.getGroupTypeById(cursor.getInt(5)));
				categories.add(groupItem);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return categories;
	}


	/**
	 * On insert the item id goes into the ID column. An existing row goes through
	 * updateSpendingPlanItem, which catches and logs its own exceptions.
	 */
	public void saveSpendingPlanItem(SpendingPlanItem spendingPlanItem){
		try{
			SQLiteDatabase db = getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("ID", spendingPlanItem.getmIdItem());
			values.put("NameItem", spendingPlanItem.getmName());
			values.put("Date", DateFormatUtils.formatDateOrNow(spendingPlanItem.getmDate()));
			values.put("MoneyItem", spendingPlanItem.getmMoney());
			values.put("MoneyType", spendingPlanItem.getmType().getId());
			values.put("IdGroupItem", spendingPlanItem.getmIdGroup());
			values.put("isShow", spendingPlanItem.getShowStatus());
			values.put("SourceType", spendingPlanItem.getSourceType());
			values.put("putReport", spendingPlanItem.getIsPutToReport());
			values.put("scheduleType", spendingPlanItem.getScheduleType());
			values.put("scheduleStart", spendingPlanItem.getScheduleStart());
			values.put("scheduleEnd", spendingPlanItem.getScheduleEnd());
			values.put("schedulePutTime", spendingPlanItem.getSchedulePutTime());
			values.put("confirmType", spendingPlanItem.getConfirmType());
			values.put("reminderTime", spendingPlanItem.getReminderTime());
			values.put("reminderType", spendingPlanItem.getReminderType());
			values.put("spendingNotiAdded", spendingPlanItem.getNotiAdded());
			// existsInTable decides by the ID column; a query error counts as "not present" and
			// leads to an insert.
			if(!existsInTable(spendingPlanItem.getmIdItem(), "TableItemSpendingPlan")){

				db.insert("TableItemSpendingPlan", null, values);
			}else{
				updateSpendingPlanItem(spendingPlanItem);
			}

		}catch(SQLiteConstraintException e){
			Log.e(tag, e.toString());

		}
	}

}
