/*
 * Lists the spending plan items and offers two ways to add one. createContentView reads the items
 * once from the database and shows either the list or the empty-state box with two banner ads. It
 * also wires the adapter's count listener to keep that box up to date. The plain add button opens
 * AddTransactionFragment with argument 2. The template button opens a picker when templates exist,
 * and the chosen template becomes a prefilled SpendingPlanItem handed to AddTransactionFragment.
 * With no templates, a dialog offers to open AddTransactionFragment with argument 1 instead.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.Item;
import com.zalrolix.mywallet.model.SpendingPlanItem;
import com.zalrolix.mywallet.utils.CustomFloatingActionButton;
import com.zalrolix.mywallet.utils.WrapContentLinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Date;
import java.util.List;

import adapter.SpendingPlanAdapter;

import app.dialog.TemplatePickerDialog;

import app.util.AppUtils;

import data.DatabaseHelper;

public class SpendingPlanFragment extends BaseFragment {
    /**
     * The template button is bound in createContentView, and setupFabClick needs it set first.
     */
    private FloatingActionButton addFromTemplateButton;
    private LinearLayout notifyBox;
    private AdView adView,adViewSecond;

        /**
         * Must run after addFromTemplateButton is found, or the call throws NullPointerException.
         */
        private void setupFabClick(){

            addFromTemplateButton.setOnClickListener(this::onAddFromTemplateClick);
        }


        /**
         * Only the first template in the list is used. An empty list does nothing.
         */
        private void onTemplateSelected(List selectedTemplate){
            if (selectedTemplate.size() > 0) {
                Date date = new Date();
                Item templ = (Item) selectedTemplate.get(0);

                // A template whose isSelect is false is ignored, and nothing opens.
                if (templ.isSelect()) {
                    long currentTimeInMillis = System.currentTimeMillis();
                    // Name, amount, type, group and both source fields come from the template. The
                    // other arguments are fixed values, including the string "1,2,3,4,5,6,7", and
                    // new Date().getTime() supplies the current time for three of them.
                    SpendingPlanItem spendingPlanItem = new SpendingPlanItem(templ.getmName(), date, currentTimeInMillis, templ.getmMoney(), templ.getmType(), templ.getmIdGroup(), templ.getSourceType(), AppUtils.getDefaultCount(), templ.getFromSourceType(), "1,2,3,4,5,6,7", new Date().getTime(), 0L, new Date().getTime(), 1, 1, new Date().getTime());
                    // isPutToReport is not a constructor argument, so it is copied afterwards.
                    // notiAdded is then forced to 1.
                    spendingPlanItem.setIsPutToReport(templ
                            .getIsPutToReport());
                    spendingPlanItem.setNotiAdded(1);


                    // The prefilled item is passed with argument 2, the same value onAddNewClick
                    // uses.
                    AppUtils.showFragmentAddToBackStack(
                            getHostActivity(),
                            new AddTransactionFragment(spendingPlanItem,2),
                            "ADD_NEW_FRAGMENT"
                    );
                }

            }

        }
    /**
     * Positive button of the no-template dialog. It opens the empty form with argument 1 and
     * ignores the dialog and button values it is given.
     */
    private void onConfirmAddTemplate(DialogInterface dialog, int which){
        AppUtils.showFragmentAddToBackStack(

                getHostActivity(),
                new AddTransactionFragment(1),
                "ADD_NEW_FRAGMENT"
        );
    }

    /**
     * Negative button. It does nothing beyond the dialog's own dismissal.
     */
    private static void onCancelAddTemplate(DialogInterface dialog, int which){

    }
        private void onAddFromTemplateClick(View mini){

            // The template count is read fresh on every click.
            DatabaseHelper db = DatabaseHelper.getInstance(getSafeContext());


            if (db.getTemplateItems().size() > 0) {
                TemplatePickerDialog dialog = new TemplatePickerDialog(getHostActivity(), true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                // The window takes 92% of the screen width and 80% of its height. On a 1080x2400
                // screen that is 993x1920 pixels, since the cast truncates 993.6 to 993.
                int width = (int) (getSafeContext().getResources().getDisplayMetrics().widthPixels * 0.92d);
                int height = (int) (((double) getSafeContext().getResources().getDisplayMetrics().heightPixels) * 0.8d);
                dialog.getWindow().setLayout(width, height);
                // The listener is attached after show(), and the choice arrives in
                // onTemplateSelected.
                dialog.setOnSelectedListener(this::onTemplateSelected);

            }else{
                new MaterialAlertDialogBuilder(getSafeContext()).setTitle(getStringSafe(R.string.no_data_to_display)).setMessage(getStringSafe(R.string.no_template)).setCancelable(true).setPositiveButton(getStringSafe(R.string.ok_continue), this::onConfirmAddTemplate).setNegativeButton(getStringSafe(R.string.cancel), SpendingPlanFragment::onCancelAddTemplate).show();
            }


        }

    private void updateNotifyBoxVisibility(List resultCount) {

        // The box is shown only when the adapter reports an empty list.
        int visibility = resultCount.size() > 0 ? View.GONE : View.VISIBLE;
            notifyBox.setVisibility(visibility);

        }
    private void onAddNewClick(View view){
            AppUtils.showFragmentAddToBackStack(
                    getHostActivity(),
                    new AddTransactionFragment(2),
                    "ADD_NEW_FRAGMENT"
            );

    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_spending_plan_list, container, false);
        setTitle(getStringSafe(R.string.spending_plan));
        setProfileIconVisible(false);


        RecyclerView list = v.findViewById(R.id.list);
        adView=v.findViewById(R.id.adViewNodata);
        adViewSecond=v.findViewById(R.id.adViewNodata_1);
        notifyBox=v.findViewById(R.id.txtNotifyBox);
        addFromTemplateButton=v.findViewById(R.id.fabAddNewFromTemplate);
        // Items are read once, when the view is built. After that the notify box follows the
        // adapter's count listener.
        List spendingPlanItems=DatabaseHelper.getInstance(getSafeContext()).getSpendingPlanItems();
        // With items, the box and both banners are hidden and the theme is refreshed. No ad
        // setting is checked, so an empty list always shows and loads both banners.
        if(spendingPlanItems.size()>0){
            notifyBox.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            adViewSecond.setVisibility(View.GONE);
            refreshTheme();

        }else{
            adView.setVisibility(View.VISIBLE);
            adViewSecond.setVisibility(View.VISIBLE);

            AppUtils.loadBannerAd(adView);
            AppUtils.loadBannerAd(adViewSecond);
            notifyBox.setVisibility(View.VISIBLE);
        }

        SpendingPlanAdapter adapter = new SpendingPlanAdapter(getSafeContext(), spendingPlanItems,true);
        list.setLayoutManager(new WrapContentLinearLayoutManager(getSafeContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        adapter.setCountListener(this::updateNotifyBoxVisibility);
        CustomFloatingActionButton fab=v.findViewById(R.id.fabAddNew);

        fab.setOnClickListener(this::onAddNewClick);
       
        // Wires the template button. The plain add button is wired just above.
        setupFabClick();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
