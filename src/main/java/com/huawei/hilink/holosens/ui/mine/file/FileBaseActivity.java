/*
 * Scans one or more storage folders for files, turns the accepted ones into a date-grouped grid
 * with header entries, and lets the user pick entries to copy into an album folder or to delete.
 * On each resume, show() walks the folders into mFiles, checkValidFiles() turns them into
 * GridItems in dataList, sortData() orders them, createTitleGridItems() builds girdList with
 * headers, and refreshGridView() binds a new adapter. Selections are kept in mSelectMap by
 * girdList position. Saving and deleting run on the thread pool and report back through the
 * "save_files" and "delete_files" LiveEventBus channels, which initObserver() handles on the UI
 * side. getPath, getFilesType, getTitleText, play and deleteFile are overridable hooks with
 * default bodies here.
 */
package com.huawei.hilink.holosens.ui.mine.file;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.file.data.model.FileBean;
import com.huawei.hilink.holosens.ui.mine.file.data.model.GridItem;
import com.huawei.hilink.holosens.ui.mine.file.data.model.LocalFileType;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.PinyinUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import timber.log.Timber;

public class FileBaseActivity extends BaseActivity {

    protected static final int REQUEST_VIEW_THE_FILE = 1001;
    /**
     * Request code passed to requestPermissions in saveToAlbum; onPermissionsGranted matches it to
     * resume saveFile once storage access is granted.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 123;
    /**
     * One GridItem per accepted file, in sorted order and without headers; its size is the total
     * compared against mSelectMap to tell whether every item is selected.
     */
    private final List<GridItem> dataList = new ArrayList<>();
    /**
     * What the adapter shows: the dataList items with header entries placed before each group;
     * click positions and mSelectMap keys are indexes into this list, not into dataList.
     */
    private final List<GridItem> girdList = new ArrayList<>();
    /**
     * Maps a date string to the dataList index of the first item with that date, so only the first
     * header of each date shows the date.
     */
    private final Map<String, Integer> timeMap = new HashMap<>();
    /**
     * girdList position to true for each checked item; unchecked positions are removed rather than
     * kept as false, so size() is the selected count.
     */
    private final Map<Integer, Boolean> mSelectMap = new HashMap<>();
    protected final List<File> mFiles = new ArrayList<>();
    /**
     * Group key (date, device name, id) to the dataList index where the group starts; lookups
     * depend on FileBean's equals and hashCode, and each new key adds one header.
     */
    private final Map<FileBean, Integer> fileBeans = new HashMap<>();
    protected String userId;
    protected String enterpriseId;
    private CheckBox cbSelect;
    private TopBarLayout mTopBarView;
    private RelativeLayout mDeleteLay;
    private ImageView ivDownload;
    private ImageView ivDelete;
    private LinearLayout mNoFileLayout;
    private CustomAdapter mAdapter;
    /**
     * When true, show() clears every list and rescans the folders from disk.
     */
    private boolean mNeedReload;
    /**
     * Cleared by onActivityResult so that the next onResume skips show() once.
     */
    private boolean mNeedRefresh = true;
    private boolean isEdit = false;
    /**
     * Formats last-modified times for files under a "downloads" path; the fixed pattern and
     * Locale.ROOT give zero-padded ASCII digits, so these strings sort in date order just like the
     * folder names.
     */
    private final DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    RecyclerView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_photo);
        userId = LocalStore.INSTANCE.getString("user_id");
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        initTopBarView();
        initView();
        initObserver();
        // mFiles is always empty on a new instance, so the first onResume's show() rescans the
        // disk because of this flag.
        if (mFiles.isEmpty()) {
            mNeedReload = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While isLoading() reports a running load, nothing is rebuilt and both flags are left
        // untouched.
        if (isLoading()) {
            return;
        }
        if (mNeedRefresh) {
            show();
        }
        // Reset after every visible resume: the skip caused by onActivityResult lasts one resume
        // only, and later resumes always rescan.
        mNeedRefresh = true;
        mNeedReload = true;
    }

    private void initTopBarView() {
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, getTitleText(), this);
        mTopBarView.setRightTextResAndColor(R.string.edit, getColor(R.color.customer_blue_1));
    }

    private void initView() {
        mGridView = findViewById(R.id.asset_grid);
        mDeleteLay = findViewById(R.id.delete_layout);
        mDeleteLay.setOnClickListener(this);
        cbSelect = findViewById(R.id.select_all);
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @IgnoreClick
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
        ivDelete = findViewById(R.id.delete);
        ivDelete.setOnClickListener(this);
        ivDownload = findViewById(R.id.download);
        ivDownload.setOnClickListener(this);

        // Enterprise common users (user_type 1 without the manager flag) get no download button at
        // all.
        if (isEnterpriseCommonUser()) {
            ivDownload.setVisibility(View.GONE);
        }

        mNoFileLayout = $(R.id.no_video_layout);
    }

    private void initObserver() {
        // Observed with this activity as lifecycle owner; saveFile posts here from a worker
        // thread. The loading dialog is dismissed first, then edit mode is left and the result
        // toast is shown.
        LiveEventBus.get("save_files", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean isSucceed) {
                dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        cancelEdit();
                        if (isSucceed) {
                            ToastUtils.show(mActivity, R.string.file_save_to_album);
                        } else {
                            ToastUtils.show(mActivity, R.string.save_error);
                        }
                    }
                });
            }
        });
        // The list is reloaded even on failure, because a delete loop that stops early may already
        // have removed some files.
        LiveEventBus.get("delete_files", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean isSucceed) {
                dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        reloadFiles();
                        if (isSucceed) {
                            ToastUtils.show(mActivity, R.string.file_delete_done);
                        } else {
                            ToastUtils.show(mActivity, R.string.file_delete_error);
                        }
                    }
                });
            }
        });
    }

    private boolean isEnterpriseCommonUser() {
        return LocalStore.INSTANCE.getInt("user_type") == 1
                && !LocalStore.INSTANCE.getBoolean("enterprise_role_manager", false);
    }

    @Override
    public void onClick(View v) {
        // The left and right top-bar ids are delivered here because setTopBar was given this
        // activity as its listener.
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_fl_right:
                // Edit mode is refused while there are no items. Entering it hides the right
                // button, so tapping it again does nothing until cancelEdit restores it.
                if (dataList.size() <= 0) {
                    return;
                }
                if (!isEdit) {
                    isEdit = true;
                    mDeleteLay.setVisibility(View.VISIBLE);
                    mAdapter.updateData(isEdit);
                    mTopBarView.setLeftTextRes(R.string.not_selected);
                    mTopBarView.setTitle(-1);
                    mTopBarView.setRightButtonRes(-1);
                    cbSelect.setChecked(false);
                    ivDelete.setEnabled(false);
                    ivDownload.setEnabled(false);
                }
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.download:
                saveToAlbum();
                // The title is reset because edit mode cleared it with setTitle(-1).
                mTopBarView.setTitle(getTitleText());
                break;
            default:
                Timber.d("unknown condition");
        }
    }

    @Override
    public void onBackPressed() {
        if (isEdit) {
            cancelEdit();
        } else {
            super.onBackPressed();
        }
    }

    private void cancelEdit() {
        // Returns early so the save observer's call does nothing when edit mode was already left.
        if (!isEdit) {
            return;
        }
        isEdit = false;
        mSelectMap.clear();
        mDeleteLay.setVisibility(View.GONE);
        mAdapter.updateData(isEdit);
        mTopBarView.setLeftButtonRes(R.drawable.selector_back_icon);
        mTopBarView.setRightTextRes(R.string.edit);
        mTopBarView.setTitle(getTitleText());
    }

    private void showDeleteDialog() {
        // An empty selection only shows a hint; delete() is reached only after the user confirms
        // with at least one item selected.
        if (mSelectMap.size() <= 0) {
            ToastUtils.show(this, R.string.select_file_tip);
            return;
        }
        TipDialog dialog = new TipDialog(mActivity);
        dialog.setTitle(getResources().getString(R.string.file_delete_sure))
                .setPositive(getResources().getString(R.string.delete))
                .setPositiveResId(getColor(R.color.red_1))
                .setSingle(false)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        delete();
                        mTopBarView.setTitle(getTitleText());
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void reloadFiles() {
        // Forces a rescan so deleted files disappear from the grid.
        mNeedReload = true;
        show();
    }

    private void show() {
        // Every call leaves edit mode visually and in state, even when no rescan happens.
        mDeleteLay.setVisibility(View.GONE);
        isEdit = false;
        mTopBarView.setLeftButtonRes(R.drawable.selector_back_icon);

        if (mNeedReload) {
            mFiles.clear();
            dataList.clear();
            girdList.clear();
            timeMap.clear();
            fileBeans.clear();
            mSelectMap.clear();
            // getPath may hold several roots separated by ";"; a null path falls back to a single
            // empty path.
            String[] filePath = {""};
            if (getPath() != null) {
                filePath = getPath().split(";");
            }
            for (String path : filePath) {
                traverseFolder2(path);
            }
        }

        if (mFiles.size() <= 0) {
            switchToNoContentView();
        } else {
            mNoFileLayout.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mTopBarView.setRightTextRes(R.string.edit);
            // checkValidFiles returns the number of files it accepted; zero means every file was
            // filtered out, so the empty view is shown even though mFiles is not empty.
            if (checkValidFiles() == 0) {
                switchToNoContentView();
                return;
            }
            sortData();
            createTitleGridItems();
            refreshGridView();
        }
    }

    public String getCaptureFilePath() {
        return AppConsts.CAPTURE_ALBUM_PATH;
    }

    private String getAvailableFileName(String fileName) {
        // API levels below 29 put copies under the capture album path; from 29 on,
        // LOCAL_MEDIA_SAVE_PATH_Q is used instead.
        if (Build.VERSION.SDK_INT < 29) {
            return FileUtil.getAvailableFileName(getCaptureFilePath() + fileName);
        }
        return FileUtil.getAvailableFileName(AppConsts.LOCAL_MEDIA_SAVE_PATH_Q + fileName);
    }

    /**
     * Turns the raw files in mFiles into GridItems appended to dataList and returns how many were
     * accepted. Directories are skipped, and when the type is video only ".mp4" files count.
     */
    private int checkValidFiles() {
        int index = 0;
        for (File file : mFiles) {
            Timber.d("file path : %s", file.getAbsolutePath());
            if (!file.isFile()) {
                continue;
            }
            String canonicalPath = FileUtil.getCanonicalPathOf(file);
            if (LocalFileType.isVideo(getFilesType()) && !canonicalPath.endsWith(".mp4")) {
                continue;
            }
            // the unique code is the path segment right after the enterprise id directory
            String uniqueCode;
            String eId = "/" + enterpriseId;
            int indexOfUniqueCode = canonicalPath.indexOf(eId) + enterpriseId.length() + 2;
            String partPath = canonicalPath.substring(indexOfUniqueCode);
            int slashIndex = partPath.indexOf("/");
            uniqueCode = canonicalPath.substring(indexOfUniqueCode, indexOfUniqueCode + slashIndex);

            File parentFile = file.getParentFile();
            // The date defaults to the grandparent folder name, as in .../yyyy-MM-dd/device/file.
            String date = parentFile.getParentFile().getName();
            // Files under a "downloads" path take their date from the last-modified time instead
            // of a folder name.
            if (canonicalPath.contains("downloads")) {
                date = mDateFormat.format(new Date(file.lastModified()));
            } else {
                // If the grandparent is not a yyyy-MM-dd name, the code walks up from the parent
                // until it meets a folder named userId and takes the first folder whose name
                // matches; the parent's own name is the fallback.
                if (!Pattern.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}", date)) {
                    date = parentFile.getName();
                    while (!parentFile.getName().equals(userId)) {
                        String name = parentFile.getName();
                        if (Pattern.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}", name)) {
                            date = name;
                            break;
                        }
                        parentFile = parentFile.getParentFile();
                    }
                }
            }

            String itemDate = null;
            // When the parent folder name contains the date, the whole parent name is kept as the
            // item date, so a folder that adds text after the date gets its own date group.
            if (file.getParentFile().getName().contains(date)) {
                itemDate = file.getParentFile().getName();
            } else {
                itemDate = date;
            }
            // The parent folder name serves as the device name, which drives both sorting and
            // grouping.
            String devName = file.getParentFile().getName();
            long modifyTime = file.lastModified();
            GridItem gridItem = new GridItem(canonicalPath, itemDate, devName, uniqueCode, modifyTime, file.getName());
            dataList.add(gridItem);
            index++;
        }
        return index;
    }

    /**
     * Sorts dataList newest date first (string comparison works on yyyy-MM-dd), then by the pinyin
     * of the device name ascending, then by id ascending. For video, items with an empty start
     * time go last, later start times come first, and equal start times put the shorter duration
     * first. Any other type falls back to newest modify time first.
     */
    private void sortData() {
        Collections.sort(dataList, new Comparator<GridItem>() {
            @Override
            public int compare(GridItem i1, GridItem i2) {
                if (i1.getDate().compareTo(i2.getDate()) > 0) {
                    return -1;
                }
                if (i1.getDate().compareTo(i2.getDate()) < 0) {
                    return 1;
                }
                String pingYin1 = PinyinUtil.getPingYin(i1.getDevName());
                String pingYin2 = PinyinUtil.getPingYin(i2.getDevName());
                if (pingYin1.compareTo(pingYin2) < 0) {
                    return -1;
                }
                if (pingYin1.compareTo(pingYin2) > 0) {
                    return 1;
                }
                if (i1.getId().compareTo(i2.getId()) < 0) {
                    return -1;
                }
                if (i1.getId().compareTo(i2.getId()) > 0) {
                    return 1;
                }
                if (LocalFileType.isVideo(getFilesType())) {
                    String time1 = i1.getStartTime();
                    String time2 = i2.getStartTime();
                    if ("".equals(time1) && "".equals(time2)) {
                        return 0;
                    }
                    if ("".equals(time1)) {
                        return 1;
                    }
                    if ("".equals(time2)) {
                        return -1;
                    }
                    if (time1.compareTo(time2) == 0) {
                        long duration1 = i1.getDuration();
                        long duration2 = i2.getDuration();
                        return Long.compare(duration1, duration2);
                    }
                    return time2.compareTo(time1);
                }

                long time1 = i1.getModifyTime();
                long time2 = i2.getModifyTime();
                return Long.compare(time2, time1);
            }
        });
    }

    /**
     * Builds girdList from the sorted dataList and puts a header before the first item of each
     * (date, device, id) group. Example: A(d1,cam1), B(d1,cam1), C(d1,cam2) gives header(A), A, B,
     * header(C) with its date hidden, C, because d1 already had a header.
     */
    private void createTitleGridItems() {
        int dataSize = dataList.size();
        for (int i = 0; i < dataSize; i++) {
            GridItem gridItem = dataList.get(i);
            FileBean fileBean = new FileBean(gridItem.getDate(), gridItem.getDevName(), gridItem.getId());
            if (!fileBeans.containsKey(fileBean)) {
                fileBeans.put(fileBean, i);
                GridItem itemFile = new GridItem(gridItem, 0);
                if (timeMap.containsKey(gridItem.getDate())) {
                    itemFile.setHideDate(true);
                } else {
                    timeMap.put(gridItem.getDate(), i);
                }
                girdList.add(itemFile);
            }
            // Every real item follows its group header, so girdList.size() equals dataList.size()
            // plus the number of groups.
            girdList.add(gridItem);
        }
    }

    /**
     * Creates a new three-column adapter over girdList and mSelectMap on each refresh. Click
     * handlers turn the clicked view into its adapter position, which is a girdList index.
     */
    private void refreshGridView() {
        int length = 3;
        GridLayoutManager girdLayoutManager = new GridLayoutManager(this, length);
        mAdapter = new CustomAdapter(this, girdList, mSelectMap, getFilesType());
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @IgnoreClick
            @Override
            public void onClick(View v) {
                onItemClick(v, mGridView.getChildAdapterPosition(v));
            }
        });
        mAdapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick(v, mGridView.getChildAdapterPosition(v));
            }
        });
        mGridView.setLayoutManager(girdLayoutManager);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Walks folders depth-first and adds every non-directory entry to mFiles, recursing into
     * subfolders by canonical path. Missing paths are only logged; non-directories and unreadable
     * folders make listFiles return null and end here.
     */
    private void traverseFolder2(String path) {
        File file = new File(path);
        if (!file.exists()) {
            Timber.d("file not exist!");
            return;
        }

        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            Timber.d("Folder is empty!");
            return;
        }

        for (File fi : files) {
            if (fi.isDirectory()) {
                Timber.d("Folder:%s", FileUtil.getCanonicalPathOf(fi));
                traverseFolder2(FileUtil.getCanonicalPathOf(fi));
            } else {
                Timber.d("file:%s", FileUtil.getCanonicalPathOf(fi));
                mFiles.add(fi);
                Timber.d("file: mFiles.size =%s", mFiles.size());
            }
        }
    }

    /**
     * Hook called with a dataList index and dataList itself; the body here is empty.
     */
    public void play(int position, List<GridItem> list) {}

    private void switchToNoContentView() {
        mNoFileLayout.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
        mTopBarView.setRightTextRes(-1);
    }

    /**
     * Toggles between no selection and selecting every girdList entry whose view type is 1. The
     * comparison uses dataList.size() because only real items, not headers, end up in mSelectMap.
     */
    final void selectAll() {
        if (mSelectMap.size() == dataList.size()) {
            mSelectMap.clear();
            mAdapter.notifyDataSetChanged();
            mTopBarView.setLeftTextRes(R.string.not_selected);
        } else {
            mSelectMap.clear();
            for (int i = 0; i < girdList.size(); i++) {
                if (girdList.get(i).getViewType() == 1) {
                    mAdapter.getIsSelectedMap().put(i, true);
                    mSelectMap.put(i, true);
                }
            }
            mAdapter.notifyDataSetChanged();
            mTopBarView.setLeftText(String.format(Locale.ROOT,
                    getString(R.string.has_selected), mSelectMap.size()));
        }
        // The checkbox, delete and download states are recomputed from the map so they stay in
        // step with both branches.
        cbSelect.setChecked(mSelectMap.size() == dataList.size());
        ivDelete.setEnabled(mSelectMap.size() != 0);
        ivDownload.setEnabled(mSelectMap.size() != 0);
    }

    private void saveToAlbum() {
        if (mSelectMap.size() <= 0) {
            ToastUtils.show(this, R.string.select_file_tip);
            return;
        }

        // Without the permission, the copy resumes in onPermissionsGranted after the user grants
        // it.
        String[] mPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (hasPermissions(mPermission)) {
            saveFile();
        } else {
            requestPermissions(REQUEST_WRITE_EXTERNAL_STORAGE, mPermission);
        }
    }

    /**
     * Shows a loading dialog, then copies every selected item on the thread pool. Entries with an
     * empty path are skipped, and the loop stops at the first failed copy. The result is posted to
     * "save_files", and the observer dismisses the dialog. HashMap key order is unspecified, so
     * the copy order is not the grid order.
     */
    private void saveFile() {
        loading(false, 300000, 10000,
                getString(R.string.wait_for_too_many_files), null);
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                int index = 0;
                for (int pos : mSelectMap.keySet()) {
                    if (!mSelectMap.get(pos)) {
                        continue;
                    }
                    String filePath = girdList.get(pos).getPath();
                    if (TextUtils.isEmpty(filePath)) {
                        continue;
                    }
                    isSuccess = copyToAlbum(filePath);
                    Timber.d("copy file success : %d", ++index);
                    if (!isSuccess) {
                        Timber.d("copy file error");
                        break;
                    }
                }
                Timber.d("%s to copy all files", isSuccess ? "success" : "fail");
                LiveEventBus.get("save_files", Boolean.class).post(isSuccess);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the storage request started by saveToAlbum continues into a copy.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            saveFile();
        }
    }

    /**
     * Creates the capture folder, picks a destination name from the source file name and copies
     * the file. Below API 29 it also broadcasts a media-scan request for the new file so it shows
     * up as media.
     */
    protected boolean copyToAlbum(String srcFilePath) {
        File srcFile = new File(srcFilePath);
        FileUtil.createDirectory(getCaptureFilePath());
        String desFilePath = getAvailableFileName(srcFile.getName());
        if (!copyFile(srcFilePath, desFilePath)) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 29) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(desFilePath));
            intent.setData(contentUri);
            sendBroadcast(intent);
        }
        return true;
    }

    protected boolean copyFile(String srcFilePath, String desFilePath) {
        return FileUtil.copyFile(this, srcFilePath, desFilePath, true);
    }

    /**
     * Overrides Context.deleteFile. Here it always returns false, so delete() posts failure after
     * the first selected item unless a subclass supplies a real deletion.
     */
    @Override
    public boolean deleteFile(String filePath) {
        return false;
    }

    /**
     * Same shape as saveFile: it deletes selected girdList paths on the thread pool, stops at the
     * first failure and posts the outcome to "delete_files", whose observer reloads the grid.
     */
    private void delete() {
        loading(false, 300000, 10000, getString(R.string.wait_for_too_many_files), null);
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                // showDeleteDialog only reaches here with a non-empty selection.
                if (mSelectMap == null || mSelectMap.isEmpty()) {
                    return;
                }
                for (int pos : mSelectMap.keySet()) {
                    if (!mSelectMap.get(pos)) {
                        continue;
                    }
                    String filePath = girdList.get(pos).getPath();
                    isSuccess = deleteFile(filePath);
                    if (!isSuccess) {
                        break;
                    }
                }
                LiveEventBus.get("delete_files", Boolean.class).post(isSuccess);
            }
        });
    }

    /**
     * The type code passed to LocalFileType.isVideo and to the adapter; it selects the mp4 filter
     * and the video sort order.
     */
    protected int getFilesType() {
        return 0;
    }

    /**
     * A semicolon-separated list of root folders that show() scans.
     */
    protected String getPath() {
        return "";
    }

    public int getTitleText() {
        return R.string.file_photo;
    }

    /**
     * In edit mode a tap flips the item's checkbox and keeps the adapter map, mSelectMap, the
     * counters and the buttons in step. Otherwise the girdList entry is located in dataList with
     * indexOf so play receives an index into the header-free list.
     */
    final void onItemClick(View v, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (isEdit) {
            CustomAdapter.ViewHolderItem item = (CustomAdapter.ViewHolderItem) mGridView.getChildViewHolder(v);
            item.getCheckBox().toggle();
            mAdapter.getIsSelectedMap().put(position, item.getCheckBox().isChecked());
            if (item.getCheckBox().isChecked()) {
                mSelectMap.put(position, true);
            } else {
                mSelectMap.put(position, false);
                // Unchecked positions are removed from the map, so size() counts only checked
                // items.
                mSelectMap.remove(position);
            }
            cbSelect.setChecked(mSelectMap.size() == dataList.size());
            ivDelete.setEnabled(!(mSelectMap.size() == 0));
            ivDownload.setEnabled(!(mSelectMap.size() == 0));
            String position1 = mSelectMap.size() == 0 ? getString(R.string.not_selected)
                    : String.format(Locale.ROOT, getString(R.string.has_selected), mSelectMap.size());
            mTopBarView.setLeftText(position1);
        } else {
            play(dataList.indexOf(girdList.get(position)), dataList);
        }
    }

    /**
     * A long press outside edit mode selects the pressed item and enters edit mode in one step,
     * returning true to consume the event. Inside edit mode it returns false and leaves the
     * selection alone.
     */
    private boolean onItemLongClick(View v, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (!isEdit) {
            CustomAdapter.ViewHolderItem item = (CustomAdapter.ViewHolderItem) mGridView.getChildViewHolder(v);
            item.getCheckBox().toggle();
            mAdapter.getIsSelectedMap().put(position, item.getCheckBox().isChecked());
            if (item.getCheckBox().isChecked()) {
                mSelectMap.put(position, true);
            } else {
                mSelectMap.put(position, false);
                mSelectMap.remove(position);
            }

            isEdit = true;
            mDeleteLay.setVisibility(View.VISIBLE);
            mAdapter.updateData(isEdit);

            mTopBarView.setTitle(-1);
            mTopBarView.setRightButtonRes(-1);
            cbSelect.setChecked(mSelectMap.size() == dataList.size());
            ivDelete.setEnabled(!(mSelectMap.size() == 0));
            ivDownload.setEnabled(!(mSelectMap.size() == 0));
            String position1 = mSelectMap.size() == 0 ? getString(R.string.not_selected)
                    : String.format(Locale.ROOT, getString(R.string.has_selected), mSelectMap.size());
            mTopBarView.setLeftText(position1);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stops the next onResume from calling show(), so the grid and selection stay as they were
        // when a started activity returns.
        mNeedRefresh = false;
    }
}
