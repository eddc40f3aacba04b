package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.TestSupport;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.Item;

import java.util.List;

import app.dialog.TemplatePickerDialog;
import app.type.TransactionType;
import app.util.SelectedDate;
import data.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: templates, adding from templates, spending plans, scheduled posting, daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesPlansTest {
    private ManageActivity host;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        db = DatabaseHelper.getInstance(TestSupport.reset());
        host = TestSupport.startHost();
    }

    @Test
    public void templatesAreAddedEditedAndDeletedFromTheProfileMenu() {
        Fragment list = openFromProfile(R.id.menuTemplate);
        assertTrue(list instanceof TemplateListFragment);
        click(list, R.id.fabAddNew);
        Fragment form = TestSupport.shown(host);
        keys(form, R.id.btnTwo, R.id.btnFive, R.id.btnOk);
        assertEquals(host.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        List<Item> templates = db.getTemplateItems();
        assertEquals(1, templates.size());
        assertEquals("25", templates.get(0).getmMoney());

        host.onBackPressed();
        rowAction(TestSupport.shown(host), R.id.listTemplate, 0, R.id.mEdit);
        keys(TestSupport.shown(host), R.id.btnZero, R.id.btnOk);
        templates = db.getTemplateItems();
        assertEquals(1, templates.size());
        assertEquals("250", templates.get(0).getmMoney());

        host.onBackPressed();
        list = TestSupport.shown(host);
        rowAction(list, R.id.listTemplate, 0, R.id.mDelete);
        confirm();
        assertEquals(0, db.getTemplateItems().size());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.txtNotifyBox).getVisibility());
    }

    /** app.ui instrumented: its System.currentTimeMillis() reads Robolectric's clock, which stands still. */
    @Test
    @Config(instrumentedPackages = "app.ui")
    public void pickedTemplatesBecomeItemsOfTheSelectedDay() {
        Fragment wallet = TestSupport.shown(host);
        click(wallet, R.id.fabAddNewFromTemplate);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.no_template), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        confirm();
        assertTrue(TestSupport.shown(host) instanceof AddTransactionFragment);
        host.onBackPressed();

        db.saveTemplateItem(template(1L, "Bus", "3"));
        db.saveTemplateItem(template(2L, "Lunch", "12"));
        wallet = TestSupport.shown(host);
        click(wallet, R.id.fabAddNewFromTemplate);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof TemplatePickerDialog);
        RecyclerView list = picker.findViewById(R.id.listTemplate);
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        list.getChildAt(1).findViewById(R.id.cardView).performClick();
        picker.findViewById(R.id.btnOk).performClick();
        TestSupport.idle(500);
        List<Item> items = db.getItemsByDate(SelectedDate.getSelectedDate());
        assertEquals(2, items.size());
        assertEquals("Lunch", items.get(0).getmName().equals("Bus") ? items.get(1).getmName() : items.get(0).getmName());
    }

    private static Item template(long id, String name, String money) {
        Item item = new Item();
        item.setmIdItem(id);
        item.setmName(name);
        item.setmMoney(money);
        item.setmType(TransactionType.EXPENSE);
        item.setmIdGroup(1);
        item.setSourceType(1);
        item.setIsPutToReport(1);
        return item;
    }

    private Fragment openFromProfile(int menu) {
        host.findViewById(R.id.iconProfile).performClick();
        click(TestSupport.shown(host), menu);
        return TestSupport.shown(host);
    }

    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        TestSupport.idle(500);
    }

    private static void keys(Fragment fragment, int... ids) {
        for (int id : ids) click(fragment, id);
    }

    /** Taps a row of the list to reveal its actions, then taps one of them. */
    private static void rowAction(Fragment fragment, int listId, int row, int action) {
        RecyclerView list = fragment.getView().findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View item = list.getLayoutManager().findViewByPosition(row);
        item.findViewById(R.id.cardView).performClick();
        item.findViewById(action).performClick();
        TestSupport.idle(500);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(500);
    }
}
