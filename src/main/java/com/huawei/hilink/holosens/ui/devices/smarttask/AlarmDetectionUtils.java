/*
 * Converts detection regions between device coordinates and InvadeAreaView2 drawing coordinates by
 * dividing or multiplying each point by a width ratio and a height ratio. transforDetection reads
 * the areas drawn on the view back into a DetectionConfig for saving, reusing existing RegionBean
 * entries matched by index. setConfigView goes the other way and builds view areas and tab names
 * from a loaded config. Points round-trip only when both directions use the same ratios, and even
 * then only up to integer truncation.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.DetectionConfig;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.RegionBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView2;

import java.util.ArrayList;
import java.util.List;

public class AlarmDetectionUtils {

    /**
     * 坐标缩放 提交
     */
    public static DetectionConfig transforDetection(Context context,
        DetectionConfig detection, InvadeAreaView2 view, float widthRatio, float heightRatio) {
        // A null config is replaced by a new one, so the method never returns null.
        if (detection == null) {
            detection = new DetectionConfig();
        }

        // Guarantees a non-null list for the index lookup below.
        if (detection.getRegion() == null || detection.getRegion().isEmpty()) {
            detection.setRegion(new ArrayList<>());
        }
        List<RegionBean> regions = new ArrayList<>();
        for (int j = 0; j < view.getAreas().size(); j++) {
            RegionBean tmp = null;
            boolean isMatch = false;
            InvadeArea area1 = view.getAreas().get(j);
            // An index of -1 is never looked up, so such an area always gets a new RegionBean.
            // Otherwise the first region with the same index is reused, keeping fields such as its
            // name.
            if (area1.getIndex() != -1) {
                for (int i = 0; i < detection.getRegion().size(); i++) {
                    if (area1.getIndex() == detection.getRegion().get(i).getIndex()) {
                        tmp = detection.getRegion().get(i);
                        isMatch = true;
                        break;
                    }
                }
            }
            if (!isMatch) {
                tmp = new RegionBean().toEnable();
            }

            List<android.graphics.Point> pointsT = new ArrayList<>();
            for (android.graphics.Point ee : area1.getPoints()) {
                // View to device: divide, then truncate to int. For example, view point (201, 100)
                // with widthRatio 2.0 and heightRatio 0.5 becomes (100, 200).
                pointsT.add(new android.graphics.Point((int) (ee.x / widthRatio), (int) (ee.y / heightRatio)));
            }
            tmp.setPoints(pointsT);
            tmp.setIndex(area1.getIndex());

            // Only unnamed regions get a default name: the area string resource followed by the
            // index, so index 2 gives that text plus "2".
            if (TextUtils.isEmpty(tmp.getName())) {
                tmp.setName(context.getString(R.string.area) + tmp.getIndex());
            }

            // regions follows the view's area order. Config regions with no matching area are
            // dropped because the list is replaced wholesale below.
            regions.add(tmp.toEnable());
        }
        detection.setRegion(regions);
        return detection;
    }

    /**
     * 坐标缩放 获取
     */
    public static boolean setConfigView(DetectionConfig detection, InvadeAreaView2 view, float widthRatio, float heightRatio,
        RegionTabAdapter2 tabAdapter) {
        // names is filled in step with areas, so tab position j matches area position j.
        List<String> names = new ArrayList<>();
        if (detection != null && detection.getRegion() != null) {

            List<InvadeArea> areas = new ArrayList<>();
            for (int j = 0; j < detection.getRegion().size(); j++) {
                RegionBean arean = detection.getRegion().get(j);
                // Regions without points are skipped, so they get neither an area nor a tab.
                if (arean.getPoints() != null) {
                    InvadeArea area = new InvadeArea();
                    area.setIndex(arean.getIndex());
                    List<Point> pointsN = new ArrayList<>();
                    for (Point pp : arean.getPoints()) {
                        // Device to view: multiply, then truncate. (100, 200) with ratios 2.0 and
                        // 0.5 gives (200, 100), the inverse of transforDetection.
                        pointsN.add(new Point((int) (pp.x * widthRatio), (int) (pp.y * heightRatio)));
                    }
                    area.setPoints(pointsN);
                    // Only the first kept area is marked current.
                    area.setCurrent(areas.size() == 0);
                    area.setName(arean.getName());
                    areas.add(area);
                    names.add(arean.getName());
                }
            }

            // Limits are applied before any areas are set.
            view.setMaxRegionCount(detection.getMaxRegionCnt());
            view.setMaxPointCount(detection.getMaxPointCnt());
            // If no region had points, the view falls back to its initial areas and the tab
            // adapter is left unchanged.
            if (areas.isEmpty()) {
                view.initAreas();
            } else {
                tabAdapter.setNewInstance(names);
                view.setRegionData(areas);
            }
        } else if (detection != null) {
            view.setMaxRegionCount(detection.getMaxRegionCnt());
            view.setMaxPointCount(detection.getMaxPointCnt());
            view.initAreas();
        } else {
            // Returns false only for a null config, and in that case neither the view nor the
            // adapter is touched.
            return false;
        }
        return true;
    }
}
