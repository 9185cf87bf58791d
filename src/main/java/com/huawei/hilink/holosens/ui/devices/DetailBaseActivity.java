/*
 * Base for device detail screens whose setting rows are grouped into smart config, storage and
 * general sections, each with a ClassificationLabel. Subclasses fill the three view lists and set
 * the labels, report whether the device is online, and show an offline tip. Showing or hiding a
 * listed row recounts the visible rows in each section. A section with none loses its label, and
 * all three labels switch together between title form and divider form.
 */
package com.huawei.hilink.holosens.ui.devices;

import android.view.View;

import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.ClassificationLabel;

import java.util.ArrayList;

public abstract class DetailBaseActivity extends BaseActivity {

    protected ArrayList<View> mSmartConfigSettingItems = new ArrayList<>();
    protected ArrayList<View> mGeneralSettingItems = new ArrayList<>();
    protected ArrayList<View> mStorageSettingItems = new ArrayList<>();
    protected ClassificationLabel mStorageSettingsLabel;
    protected ClassificationLabel mSmartConfigLabel;
    protected ClassificationLabel mGeneralSettingsLabel;

    /**
     * Counts rows hidden because the device was offline; this class only ever increments it.
     */
    protected int mHiddenSettingItemCount;

    /**
     * When online, shows the view and returns true. When offline, hides it with GONE, counts it,
     * asks the subclass to show the offline tip and returns false. With showClassifyLabel set, the
     * labels are refreshed too, but only for views in one of the three lists.
     */
    protected boolean showSettingItemIfOnline(View view, boolean showClassifyLabel) {
        if (isDeviceOnline()) {
            if (!showClassifyLabel) {
                view.setVisibility(View.VISIBLE);
            } else {
                setVisibilityAndRefreshLabel(view, View.VISIBLE);
            }
            return true;
        }

        if (!showClassifyLabel) {
            view.setVisibility(View.GONE);
        } else {
            setVisibilityAndRefreshLabel(view, View.GONE);
        }
        mHiddenSettingItemCount++;
        showOfflineTipIfNeeded();

        return false;
    }

    protected void setVisibilityAndRefreshLabel(View view, int visibility) {
        view.setVisibility(visibility);
        if (mSmartConfigSettingItems.contains(view)
                || mStorageSettingItems.contains(view)
                || mGeneralSettingItems.contains(view)) {
            refreshClassificationLabel();
        }
    }

    /**
     * The three label fields must be set before this runs.
     */
    protected void refreshClassificationLabel() {
        if (!showClassificationDivider()) {
            mSmartConfigLabel.displayLabel();
            mStorageSettingsLabel.displayLabel();
            mGeneralSettingsLabel.displayLabel();
        } else {
            mSmartConfigLabel.displayDivider();
            mStorageSettingsLabel.displayDivider();
            mGeneralSettingsLabel.displayDivider();
        }
    }

    /**
     * Besides returning a result, this sets each label's visibility: a section with no visible
     * rows has its label hidden. It returns true (divider form) only when every section has at
     * most one visible row. Counts 1, 0, 1 give true; counts 2, 0, 0 give false.
     */
    private boolean showClassificationDivider() {
        int smartConfigItemCount = countVisibleOption(mSmartConfigSettingItems);
        if (smartConfigItemCount == 0) {
            mSmartConfigLabel.setVisibility(View.GONE);
        } else {
            mSmartConfigLabel.setVisibility(View.VISIBLE);
        }
        boolean useSmartConfigDivider = smartConfigItemCount < 2;

        int storageSettingItemCount = countVisibleOption(mStorageSettingItems);
        if (storageSettingItemCount == 0) {
            mStorageSettingsLabel.setVisibility(View.GONE);
        } else {
            mStorageSettingsLabel.setVisibility(View.VISIBLE);
        }
        boolean useStorageSettingsDivider = storageSettingItemCount < 2;

        int generalSettingItemCount = countVisibleOption(mGeneralSettingItems);
        if (generalSettingItemCount == 0) {
            mGeneralSettingsLabel.setVisibility(View.GONE);
        } else {
            mGeneralSettingsLabel.setVisibility(View.VISIBLE);
        }
        boolean useGeneralSettingsDivider = generalSettingItemCount < 2;

        return useSmartConfigDivider && useStorageSettingsDivider && useGeneralSettingsDivider;
    }

    /**
     * Only VISIBLE rows are counted; INVISIBLE and GONE rows are skipped.
     */
    private int countVisibleOption(ArrayList<View> items) {
        int cnt = 0;

        for (View view : items) {
            if (view.getVisibility() == View.VISIBLE) {
                ++cnt;
            }
        }

        return cnt;
    }

    protected abstract void fillUpSettingItemsList();
    protected abstract void showOfflineTipIfNeeded();
    protected abstract boolean isDeviceOnline();
}
