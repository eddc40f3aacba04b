package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.type.TransactionType;
import app.util.DateFormatUtils;

import com.zalrolix.mywallet.TestSupport;
import com.zalrolix.mywallet.model.Item;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    /**
     * Finds an item by id, so the tests do not depend on the order rows come back in; an absent id
     * fails the test.
     */
    private static Item find(List<Item> items, long id) {
        for (Item item : items) if (item.getmIdItem() == id) return item;
        throw new AssertionError("no item " + id);
    }

    @Test
    public void freshInstallSavesAndReadsItemsByDateAndMonth() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper.resetInstance(context);
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase sql = db.getReadableDatabase();
        assertEquals(9, sql.getVersion());
        for (String table : TestSupport.tables()) assertTrue(table, !columns(sql, table).isEmpty());

        Date day = new GregorianCalendar(2024, Calendar.MARCH, 5).getTime();
        db.saveItem(new Item("Lunch", day, 1, "50", TransactionType.EXPENSE, 3, 1, 0, 0));
        db.saveItem(new Item("Salary", day, 2, "1000", TransactionType.INCOME, 7, 0, 1, 0, 0));
        db.saveItem(new Item("Move", day, 3, "100", TransactionType.TRANSFER, 0, 2, 0, 1));
        // Marked deleted before saving. It is left out of getItemsByDate(day) and getItemsByMonth,
        // and is counted only by getItemsByDate(day, true), which gives 4 against 3.
        Item deleted = new Item("Gone", day, 4, "9", TransactionType.EXPENSE, 3, 1, 0, 0);
        deleted.setIsDelete(1);
        db.saveItem(deleted);

        List<Item> byDate = db.getItemsByDate(day);
        assertEquals(3, byDate.size());
        Item expense = find(byDate, 1);
        assertEquals("Lunch", expense.getmName());
        assertEquals("50", expense.getmMoney());
        assertEquals(TransactionType.EXPENSE, expense.getmType());
        assertEquals(3, expense.getmIdGroup());
        assertEquals(1, expense.getSourceType());
        // Compares the dates as formatted text, so a difference in the time of day does not count.
        assertEquals(DateFormatUtils.formatDateOrNow(day), DateFormatUtils.formatDateOrNow(expense.getmDate()));
        Item income = find(byDate, 2);
        assertEquals(TransactionType.INCOME, income.getmType());
        assertEquals(0, income.getIsPutToReport());
        Item transfer = find(byDate, 3);
        assertEquals(TransactionType.TRANSFER, transfer.getmType());
        assertEquals(2, transfer.getSourceType());
        assertEquals(1, transfer.getFromSourceType());

        // Months are keyed as yyyyMM text: 202403 is March 2024 and holds the three live items,
        // while 202404 holds none.
        assertEquals(3, db.getItemsByMonth("202403").size());
        assertEquals(0, db.getItemsByMonth("202404").size());
        assertEquals(4, db.getItemsByDate(day, true).size());
    }

    @Test
    public void versionOneDatabaseIsUpgradedAndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Creates MyDatabase by hand with only two tables and marks it version 1 before any helper
        // opens it, so the helper must run every upgrade step.
        SQLiteDatabase old = context.openOrCreateDatabase("MyDatabase", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE TableCategory (ImageCategory INTEGER, NameCategory TEXT, MoneyCategory TEXT, IdTableCategory INTEGER PRIMARY KEY)");
        old.execSQL("CREATE TABLE TableItem (IdTableItem INTEGER PRIMARY KEY, NameItem TEXT, Date TEXT, MoneyItem TEXT, MoneyType INTEGER, IdGroupItem INTEGER)");
        // The date is stored as dd-MM-yyyy text, so 05-03-2024 is 5 March; the upgrade must carry
        // it over so the row is found under 202403.
        old.execSQL("INSERT INTO TableItem VALUES (7, 'Old', '05-03-2024', '20', 0, 3)");
        old.setVersion(1);
        old.close();

        DatabaseHelper.resetInstance(context);
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase sql = db.getReadableDatabase();
        assertEquals(9, sql.getVersion());
        // An in-memory database (null path) filled by onCreate serves as the schema a fresh
        // install gets.
        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        new DatabaseHelper(context).onCreate(fresh);
        for (String table : TestSupport.tables()) assertEquals(table, columns(fresh, table), columns(sql, table));
        fresh.close();

        List<Item> items = db.getItemsByMonth("202403");
        assertEquals(1, items.size());
        assertEquals("Old", items.get(0).getmName());
        assertEquals("20", items.get(0).getmMoney());
        // The old row had no report column, and after the upgrade it reads 1.
        assertEquals(1, items.get(0).getIsPutToReport());
    }
}
