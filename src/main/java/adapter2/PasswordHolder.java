/*
 * Shows the details of one stored password entry: user name, password, note and the update time
 * twice, the time taken from the content id as epoch milliseconds. bind also puts click listeners
 * on the two copy icons; each places the matching value on the system clipboard under a localized
 * label and shows a confirmation toast. The more icon is only handed out through getMoreImage for
 * outside code to handle.
 */
package adapter2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.PasswordContent;

import java.util.Date;

import app.util.ToastUtils;

import static app.util.DateFormatUtils.formatDateTime;

public class PasswordHolder extends RecyclerView.ViewHolder {

    TextView userNameText;
    TextView passwordText;
    TextView updatedText;
    TextView updatedDisText;
    TextView noteText;
    ImageView userNameImage;
    ImageView passwordImage;
    ImageView moreImage;
    Context context;


    public PasswordHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;
        userNameText = itemView.findViewById(R.id.txtUserName);
        passwordText = itemView.findViewById(R.id.txtPass);
        updatedText = itemView.findViewById(R.id.txtUpdated);
        updatedDisText = itemView.findViewById(R.id.txtUpdated_dis);
        noteText = itemView.findViewById(R.id.txtNote);
        userNameImage = itemView.findViewById(R.id.imgUserName);
        passwordImage = itemView.findViewById(R.id.imgPass);
        moreImage = itemView.findViewById(R.id.more);

    }


    /**
     * Takes the ClipboardManager from the clicked view's context, while the label and toast text
     * come from the holder's context; setPrimaryClip replaces whatever the clipboard held before.
     */
    private void copyUserName(PasswordContent passwordContent, View v) {
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(context.getString(R.string.pass_user_name), passwordContent.getUserName());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showTintedToast(context, context.getString(R.string.copy_successful));
    }


    /**
     * Same steps as copyUserName, but copies the password under the password label.
     */
    private void copyPassword(PasswordContent passwordContent, View v) {
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(context.getString(R.string.pass_user_pass), passwordContent.getPassword());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showTintedToast(context, context.getString(R.string.copy_successful));
    }

    public ImageView getMoreImage() {
        return moreImage;
    }

    public void bind(PasswordContent content){
        userNameText.setText(content.getUserName());
        passwordText.setText(content.getPassword());
        noteText.setText(content.getNote());
        // The id is read as epoch milliseconds; the next line shows the same value in the second
        // view.
        updatedText.setText(formatDateTime(new Date(content.getId())));
        updatedDisText.setText(formatDateTime(new Date(content.getId())));


        // Listeners are set again on each bind, so after recycling a tap copies the values of the
        // entry bound last, which the lambda captures.
        userNameImage.setOnClickListener(v -> {
                    copyUserName(content, v);
                }
        );


        passwordImage.setOnClickListener(v -> {
                    copyPassword(content, v);
                }
        );
    }
}
