/*
 * Turns account details and endpoint lists into rows of text cells for the backup report; its
 * labels are public, so callers can replace them before building.
 */
package family.backup;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 构建备份报告
 */
public class ShareReportBuilder {

    /**
     * Defaults used as prefixes or column heads; exportBackup overwrites the first four and
     * shareInfoTitle with its own strings.
     */
    public String accountLabel = "账号：";
    public String nicknameLabel = "用户名称：";
    public String deviceListLabel = "设备列表：";
    public String deviceNameLabel = "设备名称";
    public String macLabel = "MAC";
    public String spacer = " ";
    public String divider = "******************************************************";
    public String shareInfoTitle = "设备分享信息";

    private BLBaseResult result = new BLBaseResult();

    /**
     * 构建设备列表信息
     */
    public final List<List<String>> endpointRows(List<BLEndpointInfo> endpoints) {
        List<List<String>> rows = new ArrayList<>();
        // A null list gives null rather than an empty list; an empty list gives no rows.
        if (endpoints == null) {
            return null;
        }
        for (BLEndpointInfo blEndpointInfo : endpoints) {
            // One two-cell row per endpoint: the friendly name, then the MAC.
            rows.add(Arrays.asList(blEndpointInfo.getFriendlyName(), blEndpointInfo.getMac()));
        }
        return rows;
    }

    /**
     * 构建账号信息
     */
    public final List<String> accountLine(String account, String nickname) {
        List<String> row = new ArrayList<>();
        // Each part is added only when it is non-empty, so accountLine("a", null) gives ["账号：a"]
        // and two empty inputs give an empty row.
        if (!TextUtils.isEmpty(account)) {
            row.add(accountLabel + account);
        }
        if (!TextUtils.isEmpty(nickname)) {
            row.add(nicknameLabel + nickname);
        }
        return row;
    }
}
