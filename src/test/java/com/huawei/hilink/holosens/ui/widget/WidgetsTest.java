/*
 * Each test builds a widget on one Robolectric activity, drives it only through its public setters
 * and clicks, and then checks either the widget's state or the texts found in a dialog's window.
 * The dialog tests show the dialog first and then search its decor view for exact texts, so they
 * check what is actually laid out.
 */
package com.huawei.hilink.holosens.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.wheel.StrericWheelAdapter;
import com.huawei.hilink.holosens.ui.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The base widgets as the screens use them: a settings row's switch, the confirmation and update
 * dialogs and their buttons, and the wheel picker.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own set-up
     * activity and no widget state carries over between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. Unlike
     * JobTexts it ignores visibility, so it can still find a GONE button. It returns null when
     * nothing matches, and callers that click the result expect a match.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void optionItemSwitchTogglesAndReports() {
        OptionItemView item = new OptionItemView(activity);
        List<Boolean> reported = new ArrayList<>();
        item.setRightListener((android.widget.CompoundButton.OnCheckedChangeListener) (button, checked) ->
                reported.add(checked));
        // Starts from unchecked, so the single click below must turn the switch on; the assertions
        // expect exactly one report, and that report comes from the click.
        item.setChecked(false);
        item.getRightImage().performClick();
        assertTrue(item.isChecked());
        assertEquals(1, reported.size());
        assertTrue(reported.get(0));
        item.setContent("v1.2");
        assertEquals("v1.2", item.getContent());
        // The clickable switch is the view with id image_right from the widget's layout.
        assertEquals(R.id.image_right, item.getRightImage().getId());
    }

    @Test
    public void clearMessageDialogCallsBack() {
        ClearMessageDialog dialog = new ClearMessageDialog(activity);
        List<String> clicks = new ArrayList<>();
        dialog.setOnClickBottomListener(new ClearMessageDialog.OnClickBottonListener() {
            @Override
            public void onPositiveClick() {
                clicks.add("positive");
                // The callback dismisses the dialog itself, and the isShowing check below verifies
                // that this callback was reached.
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                clicks.add("negative");
            }
        });
        dialog.show();
        // Both texts are set after show, so the test expects these setters to update the views
        // already on screen.
        dialog.setMessage("Delete this message?");
        dialog.setPositiveBtnText("Delete");
        View root = dialog.getWindow().getDecorView();
        assertTrue(findText(root, "Delete this message?") != null);
        // Clicking the view that shows the positive text must reach onPositiveClick, which is
        // recorded as the first entry in clicks.
        findText(root, "Delete").performClick();
        assertEquals("positive", clicks.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateHasOnlyTheUpdateButton() {
        UpdateDialog dialog = new UpdateDialog(activity);
        // The setters return the dialog, so the chain can end with show; setSingle(true) is the
        // forced-update case under test.
        dialog.setVersion("Version: 2.0").setSize("Size: 5.00MB").setMessage("Fixes").setShowContent(true)
                .setSingle(true).show();
        View root = dialog.getWindow().getDecorView();
        assertTrue(findText(root, "Version: 2.0") != null);
        assertTrue(findText(root, activity.getString(R.string.update_sure)) != null);
        // The later button stays in the layout but is GONE, and findText ignores visibility, so
        // the lookup still finds it.
        assertEquals(View.GONE, findText(root, activity.getString(R.string.base_update_later)).getVisibility());
    }

    @Test
    public void wheelKeepsTheChosenItem() {
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new StrericWheelAdapter(new String[] {"1", "2", "3"}));
        // Index 2 is the last of the three items, whose value is "3".
        wheel.setCurrentItem(2);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("3", wheel.getCurrentItemValue());
        // With three items, index 5 is past the end, and this widget keeps the current item at 2
        // instead of moving.
        wheel.setCurrentItem(5);
        assertEquals(2, wheel.getCurrentItem());
    }
}
