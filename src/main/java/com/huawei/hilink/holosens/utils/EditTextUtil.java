/*
 * Changes an EditText's cursor tint and blocks its text selection and insertion menus. Both are
 * done by writing private fields of TextView and its editor through reflection. disableCopy
 * installs a selection callback that refuses to start, plus a touch listener that calls
 * setInsertionDisabled on every press to switch off the editor's insertion and selection
 * controllers. setCursorDrawableColor works on its own and does not depend on the other two
 * methods.
 */
package com.huawei.hilink.holosens.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class EditTextUtil {
    // 通过反射替换光标颜色
    public static void setCursorDrawableColor(EditText editText, int color) {
        try {
            // Reads the resource id of the cursor drawable the view currently uses, so the tinted
            // copies keep the same shape.
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            // The field is looked up on the editor's runtime class. If any lookup, access or load
            // fails, the catch below swallows the Throwable and the cursor keeps its existing
            // look.
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            // Two separate drawables are loaded and tinted with SRC_IN, so only the cursor's
            // opaque pixels take the colour. The array replaces the editor's cursor drawable array
            // as a whole.
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    // edittext设置禁止复制粘贴剪切共享
    // 需要配合setInsertionDisabled使用
    public static void disableCopy(EditText editText) {
        editText.setTextIsSelectable(false);//禁用选择模式(防长按)
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy, cut, paste or share menu appears.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // The listener returns false, so the EditText still handles the touch itself (focus,
        // caret, keyboard). On each ACTION_DOWN it first switches off the controllers, before that
        // touch can show a handle.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setInsertionDisabled(editText);
                }
                return false;
            }
        });
    }


    /**
     * Sets the editor's insertion and selection controller flags to false. A missing class or
     * field is logged and leaves the view's normal handles in place.
     */
    private static void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception e) {
            Log.e("Exception", Log.getStackTraceString(e));
        }
    }

}
