/*
 * Builds a text report of the user's families, their devices and the devices shared with the user,
 * draws it onto a white bitmap, encodes it as a single-frame GIF and saves it in the DCIM folder.
 * exportBackup blocks on each fetch in turn: families, then each family's endpoints, then the
 * share list, then the owners' nicknames. It then lays out rows with ShareReportBuilder. The
 * outcome is reported two ways: through the return value, and through the shared
 * ResultHolder.result, which receives the saved file name or an error message. Setting cancelled
 * from another thread makes the method return null at its next check.
 */
package family.backup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享备份任务
 */
public class BackupExportTask {

    public String account = "";
    public String nickname = "";
    public String deviceListTitle = "";
    public String deviceName = "";
    public String mac = "";
    /**
     * Read at each checkpoint in exportBackup, and volatile so that a write from another thread is
     * seen. Once it is true, the method returns null at the next check.
     */
    public volatile boolean cancelled = false;

    /**
     * Stores the five display strings; exportBackup copies them over the builder's default labels,
     * and mac becomes the heading printed between the two divider rows.
     */
    public BackupExportTask(String account, String nickname, String deviceListTitle, String deviceName, String mac) {
        this.account = account;
        this.nickname = nickname;
        this.deviceListTitle = deviceListTitle;
        this.deviceName = deviceName;
        this.mac = mac;
    }

    /**
     * Runs entirely on the calling thread and blocks on every fetch. It returns a failed family or
     * endpoint result unchanged, and a status-0 result after a successful save and gallery
     * broadcast. It returns null on cancellation, on encoding failure or on write failure.
     */
    public BaseResult exportBackup(BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {

        // The caller's strings replace the builder's defaults, so accountLine and the column heads
        // use the caller's labels.
        ShareReportBuilder reportBuilder = new ShareReportBuilder();
        reportBuilder.accountLabel = account;
        reportBuilder.nicknameLabel = nickname;
        reportBuilder.deviceListLabel = deviceListTitle;
        reportBuilder.deviceNameLabel = deviceName;
        reportBuilder.shareInfoTitle = mac;

        //家庭列表
        BaseDataResult<DataFamilyList> familyResult = familyDataManager.familyList().blockingFirst();
        // A null or failed family result is handed back unchanged through the else branch at the
        // bottom.
        if (familyResult != null && familyResult.isSuccess()) {
            if (cancelled) {
                return null;
            }
            DataFamilyList familyList = familyResult.dataInfo(DataFamilyList.class);
            List<FamilyGroup> familyGroups = new ArrayList<>();
            for (BLFamilyInfo family : familyList.getFamilyList()) {
                if (cancelled) {
                    return null;
                }
                FamilyGroup familyGroup = new FamilyGroup();
                familyGroup.family = family;
                // One blocking endpoint fetch per family, made in family-list order.
                BaseDataResult<DataEndpointList> endpointResult = endpointDataManager.endpointList(family, false).blockingFirst();
                if (endpointResult != null && endpointResult.isSuccess()) {
                    DataEndpointList endpointList = endpointResult.dataInfo(DataEndpointList.class);
                    // When the response carries no endpoint list, the group keeps its empty
                    // default list, so the later row building gets a non-null list for each group.
                    if (endpointList != null && endpointList.getEndpoints() != null) {
                        familyGroup.endpoints = endpointList.getEndpoints();
                    }
                    familyGroups.add(familyGroup);
                } else {
                    // The first failing family aborts the whole export, and its result is returned
                    // as is, even when it is null; the groups gathered so far are dropped.
                    return endpointResult;
                }
            }
            //用户分享列表
            if (cancelled) {
                return null;
            }
            // Devices shared with the current user, looked up by the cached user id; the list may
            // be null, and both later uses check for that.
            List<ShareEndpointInfo> shareList = endpointDataManager.getShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());
            List<String> userIdList = new ArrayList<>();
            for (FamilyGroup familyGroup : familyGroups) {
                // The owner is the family's master, falling back to its creator when master is
                // empty; the same rule picks the header owner for non-admin families below.
                String ownerId = TextUtils.isEmpty(familyGroup.family.getMaster()) ? familyGroup.family.getCreateuser() : familyGroup.family.getMaster();
                if (!TextUtils.isEmpty(ownerId)) {
                    userIdList.add(ownerId);
                }
            }
            if (shareList != null) {
                for (ShareEndpointInfo shareEndpointInfo : shareList) {
                    // Owner ids are added without removing duplicates, so an owner who shares
                    // several devices appears several times.
                    userIdList.add(shareEndpointInfo.getOwnerUserId());
                }
            }
            //查询用户信息
            Map<String, String> userIdMap = new HashMap<>();
            // One batch lookup for all collected ids; an id missing from the reply has no entry in
            // userIdMap, so its header row later comes out empty.
            BLGetUserInfoResult userInfoResult = BLAccount.getUserInfo(userIdList);
            if (userInfoResult.succeed() && userInfoResult.getInfo() != null && !userInfoResult.getInfo().isEmpty()) {
                for (BLGetUserInfoResult.UserInfo userInfo : userInfoResult.getInfo()) {
                    userIdMap.put(userInfo.getUserid(), userInfo.getNickname());
                }
            }


            // Each inner list is one drawn line: either one cell, or two cells for a name and MAC
            // pair or an account and nickname pair.
            List<List<String>> rows = new ArrayList<>();
            // First block: the signed-in user's account and nickname, the device list label, the
            // column heads, then the devices of the families this user administers.
            rows.add(reportBuilder.accountLine(BLAccountCacheHelper.userInfo().getAccount(), BLAccountCacheHelper.userInfo().getUserNickName()));
            rows.add(Collections.singletonList(reportBuilder.deviceListLabel));
            rows.add(Arrays.asList(reportBuilder.deviceNameLabel, reportBuilder.macLabel));
            //管理员家庭的设备
            List<List<String>> adminFamilyDeviceRows = new ArrayList<>();
            for (FamilyGroup familyGroup : familyGroups) {
                if (BLUserPermissions.isFamilyAdmin(familyGroup.family)) {
                    adminFamilyDeviceRows.addAll(reportBuilder.endpointRows(familyGroup.endpoints));
                }
            }
            rows.addAll(adminFamilyDeviceRows);
            // Spacer, divider, title, divider, spacer: five rows that separate the user's own
            // devices from the other sections.
            rows.add(Collections.singletonList(reportBuilder.spacer));
            rows.add(Collections.singletonList(reportBuilder.divider));
            rows.add(Collections.singletonList(reportBuilder.shareInfoTitle));
            rows.add(Collections.singletonList(reportBuilder.divider));
            rows.add(Collections.singletonList(reportBuilder.spacer));
            //非管理员家庭的设备
            List<List<String>> normalFamilyDeviceRows = new ArrayList<>();
            for (FamilyGroup familyGroup : familyGroups) {
                if (!BLUserPermissions.isFamilyAdmin(familyGroup.family)) {
                    String ownerId = TextUtils.isEmpty(familyGroup.family.getMaster()) ? familyGroup.family.getCreateuser() : familyGroup.family.getMaster();
                    // The header shows only the owner's nickname, found by id; if the lookup
                    // missed, accountLine returns an empty row that still takes up a line.
                    normalFamilyDeviceRows.add(reportBuilder.accountLine(userIdMap.get(ownerId), null));
                    normalFamilyDeviceRows.add(Collections.singletonList(reportBuilder.deviceListLabel));
                    normalFamilyDeviceRows.add(Arrays.asList(reportBuilder.deviceNameLabel, reportBuilder.macLabel));
                    normalFamilyDeviceRows.addAll(reportBuilder.endpointRows(familyGroup.endpoints));
                }
            }
            rows.addAll(normalFamilyDeviceRows);
            //分享设备
            List<List<String>> shareDeviceRows = new ArrayList<>();
            if (shareList != null) {
                // Groups the share entries by owner id; iterating a HashMap means owner blocks
                // come out in no fixed order, though each owner keeps its devices in list order.
                Map<String, List<ShareEndpointInfo>> shareMap = new HashMap<>();
                for (ShareEndpointInfo shareEndpointInfo : shareList) {
                    List<ShareEndpointInfo> items = shareMap.get(shareEndpointInfo.getOwnerUserId());
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.add(shareEndpointInfo);
                    shareMap.put(shareEndpointInfo.getOwnerUserId(), items);
                }

                for (Map.Entry<String, List<ShareEndpointInfo>> entry : shareMap.entrySet()) {
                    String ownerId = entry.getKey();
                    List<ShareEndpointInfo> items = entry.getValue();

                    shareDeviceRows.add(reportBuilder.accountLine(userIdMap.get(ownerId), null));
                    for (ShareEndpointInfo shareEndpointInfo : items) {
                        BLEndpointInfo endpointInfo = shareEndpointInfo.getEndpointInfo();
                        // Entries without endpoint details are skipped, but the owner's header row
                        // has already been added.
                        if (endpointInfo == null) {
                            continue;
                        }
                        shareDeviceRows.add(Arrays.asList(
                                endpointInfo.getFriendlyName(),
                                endpointInfo.getMac()));
                    }
                    // Each owner block ends with a blank row.
                    shareDeviceRows.add(Collections.singletonList(reportBuilder.spacer));
                }
            }
            rows.addAll(shareDeviceRows);

            BLBaseResult result = new BLBaseResult();
            result.setStatus(0);
            result.setMsg("");


            // Layout in pixels: each row is 50 px tall and text starts 30 px from the left; the
            // first baseline is at y=30 because drawText places text by its baseline.
            int rowHeight = 50;
            int lineY = 30;
            int lineTextX = lineY;

            int fontSize = 30;


            int width = 1920;
            // The bitmap height grows with the row count, for example 20 rows give 1000 px; the
            // width stays fixed at 1920.
            int height = rows.size() * rowHeight;
            int x = lineY;
            int y = lineY;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);


            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);

            paint.setColor(Color.BLACK);
            paint.setTextSize(fontSize);

            Rect rect = new Rect();
            String content = "字";
            // Measures one CJK glyph at the 30 px text size to set the width of the first column.
            paint.getTextBounds(content, 0, 1, rect);

            int indent = rect.right - rect.left;
            int indentPixes = indent * 30;
            //第二列的起始位置
            int columnX = indentPixes + lineY + rowHeight;


            for (List<String> row : rows) {
                for (String s : row) {
                    // No row has more than two cells, so the first cell draws at the left margin
                    // and the second at columnX.
                    canvas.drawText(s, x, y, paint);
                    // The cursor moves to columnX after each cell.
                    x = columnX;
                }
                // Back to the margin, and the baseline moves down 50 px for the next row.
                x = lineTextX;
                y = y + rowHeight;
            }

            canvas.drawBitmap(bitmap, 0f, 0f, null);


            // Encoding happens in memory; a null buffer means the encoder failed, and the method
            // falls through to return null.
            ByteArrayOutputStream byteArrayOutputStream = bitmap2gif(bitmap);
            if (cancelled) {
                return null;
            }

            if (byteArrayOutputStream != null) {
                Log.d("DownLoadBackupDataTask", "byteArrayOutputStream-" + byteArrayOutputStream);
                // The file is named with the current time in milliseconds plus .gif and saved in
                // DCIM at the root of external storage.
                String fileName = System.currentTimeMillis() + ".gif";
                String defaultPath = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM;
                Log.i("DownLoadBackupDataTask", "save path-" + defaultPath);
                File pathFile = new File(defaultPath);
                boolean isSuccess = true;
                // Only the DCIM directory itself is created; if that fails, status -1 and a
                // message are recorded in the shared holder.
                if (!pathFile.exists()) {
                    if (!pathFile.mkdir()) {
                        ResultHolder.result.setStatus(-1);
                        ResultHolder.result.setMsg("save file error");
                    }
                }
                FileOutputStream fileOutputStream = null;
                try {
                    String filePath = defaultPath + "/" + fileName;
                    fileOutputStream = new FileOutputStream(filePath);
                    // Copies the whole in-memory GIF to the file in one call.
                    byteArrayOutputStream.writeTo(fileOutputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    ResultHolder.result.setStatus(-1);
                    ResultHolder.result.setMsg(e.getMessage());
                    isSuccess = false;
                } finally {
                    // Both streams are closed whether or not the write succeeded; an error while
                    // closing is recorded in the holder but does not change isSuccess.
                    try {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ResultHolder.result.setStatus(-1);
                        ResultHolder.result.setMsg(e.getMessage());
                    }
                }
                // Success sets the holder to status 0 and stores the file name as its message for
                // the caller to read.
                if (isSuccess) {
                    ResultHolder.result.setMsg(fileName);
                    ResultHolder.result.setStatus(0);
                }
                Log.i("DownLoadBackupDataTask", "save result-" + isSuccess);
                //通知图库
                if (cancelled) {
                    return null;
                }
                if (isSuccess) {
                    // Asks the media scanner to index the new file so that it shows up in the
                    // gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(defaultPath, fileName)));
                    BLAppUtils.getApp().sendBroadcast(intent);

                    BaseResult dataResult = new BaseResult();
                    dataResult.setStatus(0);
                    return dataResult;
                }
            }
            return null;
        } else {
            return familyResult;
        }
    }

    /**
     * 将图片编码为单帧 GIF，失败时返回 null
     */
    private static ByteArrayOutputStream bitmap2gif(Bitmap bitmap) {
        // The encoder writes the header, the frame and the trailer straight into this buffer,
        // which goes back whole to the caller.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        AnimatedGifEncoder gifEncoder = new AnimatedGifEncoder();
        //写入文件头
        // A null bitmap is only rejected after the header has gone into the buffer, which is then
        // discarded.
        if (!gifEncoder.start(byteArrayOutputStream) || bitmap == null) {
            return null;
        }
        //写入一帧
        // Any write failure in the frame discards everything written so far.
        if (!gifEncoder.addFrame(bitmap)) {
            return null;
        }
        //写入文件尾
        // The buffer is returned only if the final byte was written and flushed.
        return gifEncoder.finish() ? byteArrayOutputStream : null;
    }
}
