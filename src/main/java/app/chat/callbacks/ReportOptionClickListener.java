/*
 * Click handler that first dismisses the given bottom sheet, then reports the user with the reason
 * picked in its radio group.
 */
package app.chat.callbacks;

import android.view.View;
import android.widget.RadioGroup;

import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ReportOptionClickListener implements View.OnClickListener {
    public final VideoTalkActivity activity;
    public final BottomSheetDialog dialog;
    public final RadioGroup group;

    public ReportOptionClickListener(final VideoTalkActivity activity, final BottomSheetDialog dialog, final RadioGroup group) {
        this.activity = activity;
        this.dialog = dialog;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The checked button's id is mapped to a reason index; for example report_issue_1 gives
        // reportUser(1). getCheckedRadioButtonId returns -1 when nothing is checked, and that or
        // any other id matches no case, so no report is made.
        int selectedRadioButtonId = group.getCheckedRadioButtonId();
        switch (selectedRadioButtonId) {
            case R.id.report_issue_0:
                activity.reportUser(0);
                break;
            case R.id.report_issue_1:
                activity.reportUser(1);
                break;
            case R.id.report_issue_2:
                activity.reportUser(2);
                break;
        }
    }
}
