/*
 * Holds a revealed SpendingPlanAdapter row slid open for the timer's duration and slides it back
 * when time runs out. Each tick re-applies the negative translation and hides the adapter's add
 * buttons, which are read through its static accessors and null-checked because the lookups may
 * have failed. onFinish clears the holder's selected flag, resets the translation, plays the given
 * animation and restores the buttons.
 */
package adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;

import adapter2.SelectableItemHolder;
import app.util.AppUtils;

class SlideTimer extends CountDownTimer {

    final SpendingPlanAdapter adapter;
    final SelectableItemHolder holder;
    /**
     * Slide distance in pixels, measured by the caller from the action panel at reveal time.
     */
    final int width;
    /**
     * Played on finish to slide the row back.
     */
    final Animation animation;

    SlideTimer(SpendingPlanAdapter adapter, long millisInFuture, long countDownInterval, SelectableItemHolder holder, int width, Animation animation) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holder;
        this.width = width;
        this.animation = animation;
    }

    @Override
    public void onFinish() {
        // Only closes a row that is still selected; a holder that was unselected elsewhere is left
        // alone.
        if (holder.isSelected()) {
            holder.setSelected(false);
            holder.getInsideLayout().setTranslationX(0);
            holder.getOutsideLayout().setTranslationX(0);
            holder.getInsideLayout().startAnimation(animation);
            holder.getOutsideLayout().startAnimation(animation);

            if(SpendingPlanAdapter.getFabAdd(adapter) != null) {
                SpendingPlanAdapter.getFabAdd(adapter).setVisibility(View.VISIBLE);
            }
            if(SpendingPlanAdapter.getFabAddTemplate(adapter) != null) {
                // The template button comes back only when AppUtils.isShowTemplateButton() is
                // true; otherwise it stays gone.
                SpendingPlanAdapter.getFabAddTemplate(adapter).setVisibility(AppUtils.isShowTemplateButton() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Unlike onFinish, this doesn't check the selected flag, so the row is held at -width and both
     * buttons stay hidden until the timer ends.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        holder.getInsideLayout().setTranslationX(-width);
        holder.getOutsideLayout().setTranslationX(-width);
        if (SpendingPlanAdapter.getFabAdd(adapter) != null) {
            SpendingPlanAdapter.getFabAdd(adapter).setVisibility(View.GONE);
        }
        if(SpendingPlanAdapter.getFabAddTemplate(adapter) != null) {
            SpendingPlanAdapter.getFabAddTemplate(adapter).setVisibility(View.GONE);
        }
    }
}
