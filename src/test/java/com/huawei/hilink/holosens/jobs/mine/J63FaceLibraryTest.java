/*
 * Tests the face library reached from the hub's people management entry, checking results against
 * the JSON the fake server keeps under "targets" and "face_groups". openCameraGroups walks from
 * the Mine tab to the front camera's groups screen, and choosePhoto feeds a generated gallery
 * picture through the permission, pick and crop steps. Results of activities started for a result
 * are handed back by hand with receiveResult. laidOut gives a RecyclerView a fixed size so its
 * rows exist as child views before the test reads or clicks them. The tests cover adding a face,
 * renaming and deleting groups, refusing bad input, opening a large face, and dragging a picture
 * on the crop screen.
 */
package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.ImageCropActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.group.PeopleGroupActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.people.FaceImageActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.people.FaceImageAddOrDetailActivity;
import com.huawei.hilink.holosens.ui.widget.HoloEditTextLayout;
import com.huawei.hilink.holosens.ui.widget.PhotoView;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** J63 face library. */
public class J63FaceLibraryTest extends MineTestBase {
    /**
     * Mine → intelligent applications → people management lists the front camera (it has face
     * recognition); after agreeing to target identification its groups, then a group's faces show
     * as the server keeps them; a face added with a photo from the gallery, cropped, is kept by the
     * server and listed.
     */
    @Test
    public void addFaceFromGalleryIsKept() throws Exception {
        // Ends on the front camera's groups screen, with the groups already loaded.
        Activity groups = openCameraGroups();
        assertEquals(PeopleGroupActivity.class, groups.getClass());
        assertTrue(screenTexts(groups).contains("访客"));
        // The list must be laid out first; without a layout it has no child rows for clickRow to
        // find.
        RecyclerView groupList = laidOut(groups.findViewById(R.id.recycler_view));
        clickRow(groupList, "家人");
        Activity faces = follow(groups);
        assertEquals(FaceImageActivity.class, faces.getClass());
        await("the faces", () -> screenTexts(faces).contains("张三"));

        faces.findViewById(R.id.iv_add_target).performClick();
        // The add screen is started for a result; the test builds it itself from that same intent.
        Intent addIntent = shadowOf(faces).getNextStartedActivityForResult().intent;
        Activity add = open(FaceImageAddOrDetailActivity.class, addIntent);
        choosePhoto(add);
        ((HoloEditTextLayout) add.findViewById(R.id.input_name)).getEditText().setText("李四");
        ((HoloEditTextLayout) add.findViewById(R.id.input_gender)).getEditText().performClick();
        // The gender dialog reuses the id btn_album; the server check below expects this choice to
        // be stored as "female".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        ((HoloEditTextLayout) add.findViewById(R.id.input_work_no)).getEditText().setText("A1002");
        // The title bar's right button saves the face.
        add.findViewById(R.id.event_track_fl_right).performClick();

        await("the screen to close", add::isFinishing);
        // Looks up the saved face by name in the server's "targets" array; a null result means it
        // was never sent.
        JsonObject kept = find(server.state().getAsJsonArray("targets"), "name", "李四");
        assertNotNull(kept);
        assertEquals(StandIn.IPC_DEVICE, str(kept, "device_id"));
        // The face is expected under the group opened above, whose id is 1.
        assertEquals("1", str(kept, "group_id"));
        assertEquals("female", str(kept, "gender"));
        assertEquals("A1002", str(kept, "work_no"));
        // A length over 100 characters shows that photo bytes were sent, not an empty field.
        assertTrue(str(kept, "jpegBase64").length() > 100);
        // The add screen was built apart from the face grid, so its result is passed to the grid
        // explicitly to trigger the refresh.
        shadowOf(faces).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        await("the new face", () -> screenTexts(faces).contains("李四"));
        // The new face shows the picture it was added with; the seeded one, which has none, the default.
        RecyclerView faceList = faces.findViewById(R.id.recycler_view);
        // width returns -1 when a cell has no picture and -2 when no cell shows the name. The wait
        // therefore needs the new face's cell to hold a picture whose width differs from the
        // seeded face's default one.
        await("the pictures", () -> width(laidOut(faceList), "李四") > 0
                && width(faceList, "李四") != width(faceList, "张三"));
    }

    /**
     * The groups screen, opened with the extras the picker passes (above): a group added, the fixed
     * group renamed and then deleted through its long-press bubble; each change kept by the server.
     */
    @Test
    public void groupsAreAddedRenamedAndDeleted() {
        // startAction records the started intent on the application; the activity is then built
        // from that intent through a controller so the test can pause and resume it.
        PeopleGroupActivity.startAction(openMine(), "前门摄像机", StandIn.IPC_DEVICE, "IPC");
        ActivityController<PeopleGroupActivity> controller = Robolectric.buildActivity(PeopleGroupActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        PeopleGroupActivity groups = controller.get();
        await("the groups", () -> screenTexts(groups).contains("家人"));

        groups.findViewById(R.id.event_track_fl_right).performClick();
        Activity add = follow(groups);
        ((EditText) add.findViewById(R.id.input_name)).setText("同事");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        add.findViewById(R.id.event_track_fl_right).performClick();
        await("the group added", add::isFinishing);
        assertNotNull(group("同事"));
        // The new group is awaited only after a pause and resume, so the list is expected to
        // reload on resume.
        controller.pause().resume();
        await("the new group", () -> screenTexts(groups).contains("同事"));

        // The fixed group is renamed through the bubble that a long press on its row shows.
        bubble(groups, "家人", R.id.bubble_rename);
        Activity rename = follow(groups);
        ((EditText) rename.findViewById(R.id.et_username)).setText("家庭成员");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        rename.findViewById(R.id.event_track_fl_right).performClick();
        await("the rename", rename::isFinishing);
        assertNotNull(group("家庭成员"));
        controller.pause().resume();
        await("the new name", () -> screenTexts(groups).contains("家庭成员"));

        bubble(groups, "家庭成员", R.id.bubble_delete);
        // Confirms the delete in the dialog that the bubble's delete action opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.event_track_positive).performClick();
        // group() gives null once the server no longer keeps a group of that name for this device.
        await("the group deleted", () -> group("家庭成员") == null);
        await("the row removed", () -> !screenTexts(groups).contains("家庭成员"));
    }

    /**
     * A new face (opened with the extras the face grid passes, above) whose name is only spaces, or
     * whose work number has more than letters and digits, is refused with a message before any request.
     */
    @Test
    public void blankNameOrBadWorkNumberIsRefused() throws Exception {
        openMine();
        // These are the extras the face grid passes: device id, device type and the group id as a
        // long.
        Intent intent = new Intent(app, FaceImageAddOrDetailActivity.class)
                .putExtra("device_id", StandIn.IPC_DEVICE).putExtra("device_type", "IPC").putExtra("group_id", 1L);
        Activity add = open(FaceImageAddOrDetailActivity.class, intent);
        choosePhoto(add);
        ((HoloEditTextLayout) add.findViewById(R.id.input_name)).getEditText().setText("   ");
        ((HoloEditTextLayout) add.findViewById(R.id.input_gender)).getEditText().performClick();
        // The other choice in the gender dialog; it only fills the field so that the name check
        // alone can fail.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_capture).performClick();
        ((HoloEditTextLayout) add.findViewById(R.id.input_work_no)).getEditText().setText("A1002");
        add.findViewById(R.id.event_track_fl_right).performClick();
        // A name made only of spaces is refused with the input_space_tip message.
        assertEquals(add.getString(R.string.input_space_tip), ShadowToast.getTextOfLatestToast());

        ((HoloEditTextLayout) add.findViewById(R.id.input_name)).getEditText().setText("李四");
        ((HoloEditTextLayout) add.findViewById(R.id.input_work_no)).getEditText().setText("A-1002");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        add.findViewById(R.id.event_track_fl_right).performClick();
        assertEquals(add.getString(R.string.work_no_error), ShadowToast.getTextOfLatestToast());
        idle();
        // Only the seeded face remains, so neither tap sent a create request, and the screen stays
        // open.
        assertEquals(1, server.state().getAsJsonArray("targets").size());
        assertFalse(add.isFinishing());
    }

    /** The picker → the front camera → agreement → its groups screen. */
    private Activity openCameraGroups() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_intelligent_application).performClick();
        Activity hub = follow(main);
        hub.findViewById(R.id.tv_people_management).performClick();
        Activity picker = follow(hub);
        RecyclerView list = ((IndexBarRecyclerView) picker.findViewById(R.id.recycler_view)).getRecyclerView();
        // More than one row means the device list has loaded past a single entry.
        await("the devices", () -> list.getAdapter().getItemCount() > 1);
        laidOut(list);
        clickRow(list, "前门摄像机");
        // The loading dialog stays up for at least a second before the answer is acted on: time runs on.
        await("the agreement dialog", () -> later(agreementDialog() != null));
        agreementDialog().findViewById(R.id.event_track_positive).performClick();
        // peek leaves the started intent in place so that follow() can still take it.
        await("the group screen", () -> later(shadowOf(picker).peekNextStartedActivity() != null));
        Activity groups = follow(picker);
        await("the groups", () -> screenTexts(groups).contains("家人"));
        return groups;
    }

    /** The head → the photo dialog's album → read permission granted → a gallery picture → cropped. */
    private void choosePhoto(Activity add) throws Exception {
        add.findViewById(R.id.iv_head).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), add.getString(R.string.base_choose_from_album));
        // The screen asks for a permission; the test grants it to the application and then reports
        // the grant to the activity, so both the later permission check and the result callback
        // see it as granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Once granted, the album choice must start a system pick intent.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Writes a solid-colour 600×600 JPEG to the cache directory and returns it as the picked
        // picture's file URI.
        File picture = new File(app.getCacheDir(), "gallery.jpg");
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 150, 120));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Receiving the picked picture must start the crop screen for a result.
        Intent cropIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity crop = open(ImageCropActivity.class, cropIntent);
        PhotoView photo = crop.findViewById(R.id.photo_view);
        await("the picture", () -> photo.getDrawable() != null);
        // Finishing the crop sets its result, which is handed back so the add screen can show the
        // cropped head.
        crop.findViewById(R.id.btn_finish).performClick();
        shadowOf(add).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        ImageView head = add.findViewById(R.id.iv_head);
        await("the cropped head", () -> head.getDrawable() != null);
    }

    /**
     * Returns done unchanged; when done is false it first lets 200 ms of main-looper time run, so
     * each failed poll also moves time forward.
     */
    private static boolean later(boolean done) {
        if (!done) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        return done;
    }

    /**
     * Only a group of that name belonging to the front camera's device counts; otherwise the
     * method returns null.
     */
    private JsonObject group(String name) {
        JsonObject g = find(server.state().getAsJsonArray("face_groups"), "name", name);
        return g != null && StandIn.IPC_DEVICE.equals(str(g, "device_id")) ? g : null;
    }

    /** Long-presses the group's row and taps the bubble's action. */
    private void bubble(Activity groups, String name, int action) {
        // Every row whose texts contain the name gets a long press; the most recent popup is then
        // taken to be its bubble.
        RecyclerView list = laidOut(groups.findViewById(R.id.recycler_view));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performLongClick();
            }
        }
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(action).performClick();
        idle();
    }

    /** The width of the picture in the face's grid cell. */
    private static int width(RecyclerView list, String name) {
        // Looks at the first cell showing the name: -1 means its image view is empty, -2 means no
        // cell matched, and otherwise the drawable's intrinsic width is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if (texts(cell).contains(name)) {
                Drawable d = ((ImageView) cell.findViewById(R.id.iv_image)).getDrawable();
                return d == null ? -1 : d.getIntrinsicWidth();
            }
        }
        return -2;
    }

    /**
     * measure(0, 0) passes unspecified size specs, and layout then gives the list a 1080×1920 area
     * so it creates child rows to inspect.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Walks the whole view tree and clicks every TextView whose text equals the given string, not
     * only the first one found.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                clickText(g.getChildAt(i), text);
            }
        }
    }

    /**
     * A face with a large photo, too large for the intent, opens in detail from the face grid (it
     * travels through the store); adding a face after it opens an empty new face, not that face again.
     */
    @Test
    public void addAfterLargeFaceOpensNew() {
        // Fills 400×400 pixels with seeded random opaque colours; OR-ing with BLACK sets the alpha
        // byte to full. Noise like this compresses badly, so the JPEG at quality 95 is large, and
        // seed 1 gives the same bytes on every run.
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < 400 * 400; i++) {
            photo.setPixel(i % 400, i / 400, random.nextInt() | Color.BLACK);
        }
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // The large photo is attached to the seeded face before the screens load, so the grid
        // reads it from the server.
        find(server.state().getAsJsonArray("targets"), "name", "张三")
                .addProperty("jpegBase64", android.util.Base64.encodeToString(jpeg.toByteArray(), android.util.Base64.NO_WRAP));
        Activity groups = openCameraGroups();
        clickRow(laidOut(groups.findViewById(R.id.recycler_view)), "家人");
        Activity faces = follow(groups);
        await("the faces", () -> screenTexts(faces).contains("张三"));

        clickRow(laidOut(faces.findViewById(R.id.recycler_view)), "张三");
        // The tapped face opens in detail mode, which shows the details title and the face's name.
        Activity detail = open(FaceImageAddOrDetailActivity.class, shadowOf(faces).getNextStartedActivityForResult().intent);
        assertTrue(screenTexts(detail).contains(detail.getString(R.string.details)));
        assertEquals("张三", ((HoloEditTextLayout) detail.findViewById(R.id.input_name)).getEditText().getText().toString());
        // The detail screen is closed before adding, so the next screen must not reuse the face it
        // held.
        detail.finish();

        faces.findViewById(R.id.iv_add_target).performClick();
        Activity add = open(FaceImageAddOrDetailActivity.class, shadowOf(faces).getNextStartedActivityForResult().intent);
        assertTrue(screenTexts(add).contains(add.getString(R.string.create_new)));
        // An empty name field shows that the add screen starts blank and does not reopen 张三.
        assertEquals("", ((HoloEditTextLayout) add.findViewById(R.id.input_name)).getEditText().getText().toString());
    }

    /**
     * The crop screen (opened with the picture the face screen passes, above): a portrait photo
     * dragged as soon as it shows, before the crop frame's bounds are applied, moves, and the crop
     * comes back.
     */
    @Test
    public void photoDraggedAsSoonAsItShowsIsCropped() throws Exception {
        // A 360×640 picture is taller than wide, giving the portrait case.
        File picture = new File(app.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity crop = JobTestBase.open(ImageCropActivity.class,
                new Intent(app, ImageCropActivity.class).setData(Uri.fromFile(picture)));
        PhotoView photo = crop.findViewById(R.id.photo_view);
        await("the picture", () -> photo.getDrawable() != null);
        // The drag, from (300, 300) to (360, 340) over 100 ms, starts as soon as the picture is
        // drawn.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 360, 340, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 360, 340, 0));
        pause();
        crop.findViewById(R.id.btn_finish).performClick();
        // The crop still completes with RESULT_OK after the early drag.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }
}
