/*
 * Reads and acts on the activity list of the chooser model bound to the share history file,
 * without going through the share menu. One method copies the model's activities in index order;
 * the other selects an activity by its class name.
 */
package android.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class ShareActionProviderEx extends ShareActionProvider {
    private String mShareHistoryFileName = "share_history.xml";
    private final Context mContext;

    public ShareActionProviderEx(Context context) {
        super(context);
        mContext = context;
    }

    public List<ResolveInfo> getSortedList() {
        List<ResolveInfo> list = new ArrayList<ResolveInfo>();

        ActivityChooserModel dataModel = ActivityChooserModel.get(
                mContext, mShareHistoryFileName);

        for (int i = 0; i < dataModel.getActivityCount(); i++) {
            list.add(dataModel.getActivity(i));
        }

        return list;
    }

    /**
     * Returns the Intent from chooseActivity for the first activity whose class name equals
     * className, or null when none matches.
     */
    public Intent activitySelected(String className) {

        ActivityChooserModel dataModel = ActivityChooserModel.get(
                mContext, mShareHistoryFileName);

        for (int i = 0; i < dataModel.getActivityCount(); i++) {
            if (dataModel.getActivity(i).activityInfo.name.equals(className)) {
                return dataModel.chooseActivity(i);
            }
        }
        return null;
    }
}
