/*
 * Carries, on top of the base result fields, one private-data entry per device, each holding a
 * list of tagged data blocks.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import java.util.List;

/**
 * Private data blocks stored in the cloud for a device.
 */
public class QueryDevicePrivateDataResult extends BaseResult {

    /**
     * Null until set; each element groups the blocks of one did.
     */
    public List<DevicePrivateData> data;

    public List<DevicePrivateData> getData() {
        return data;
    }

    public void setData(List<DevicePrivateData> data) {
        this.data = data;
    }

    public static class DevicePrivateData {

        public String did;
        /**
         * A device can have several blocks, each told apart by its mtag.
         */
        public List<DeviceData> dataList;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public List<DeviceData> getDataList() {
            return dataList;
        }

        public void setDataList(List<DeviceData> dataList) {
            this.dataList = dataList;
        }

    }

    /**
     * One block: mtag names it and data holds its content as a plain string, which this class does
     * not parse.
     */
    public static class DeviceData {

        public String mtag;
        public String data;

        public String getMtag() {
            return mtag;
        }

        public void setMtag(String mtag) {
            this.mtag = mtag;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

    }
}
