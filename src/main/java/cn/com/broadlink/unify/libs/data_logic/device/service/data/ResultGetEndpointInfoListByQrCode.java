/*
 * Holds the endpoints behind a share QR code as a list of EndpointInfo, which can be passed
 * between Android components as a Parcelable. Each EndpointInfo carries six strings. writeToParcel
 * and the Parcel constructor move them in the same fixed order, so an entry that goes through a
 * Parcel comes back with every field in place.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

/**
 * The endpoints a share QR code stands for; status -2009 means the code has expired.
 */
public class ResultGetEndpointInfoListByQrCode extends BaseResult {

    /**
     * Null until set.
     */
    public List<EndpointInfo> data;

    public List<EndpointInfo> getData() {
        return data;
    }

    public void setData(List<EndpointInfo> data) {
        this.data = data;
    }

    public static class EndpointInfo implements Parcelable {

        /**
         * Android uses CREATOR to rebuild entries from a Parcel and to make typed arrays of them.
         */
        public static final Creator<EndpointInfo> CREATOR = new Creator<EndpointInfo>() {
            @Override
            public EndpointInfo createFromParcel(Parcel in) {
                return new EndpointInfo(in);
            }

            @Override
            public EndpointInfo[] newArray(int size) {
                return new EndpointInfo[size];
            }
        };

        public String endpointId;
        public String gatewayId;
        public String friendlyName;
        public String productId;
        public String icon;
        public String shareFrom;

        /**
         * The no-argument constructor lets entries be built without a Parcel.
         */
        public EndpointInfo() {
        }

        /**
         * Reads the six strings in the order writeToParcel wrote them. A new field must be added
         * at the same position in both methods, or every later field comes back shifted.
         */
        protected EndpointInfo(Parcel in) {
            endpointId = in.readString();
            gatewayId = in.readString();
            friendlyName = in.readString();
            productId = in.readString();
            icon = in.readString();
            shareFrom = in.readString();
        }

        public String getEndpointId() {
            return endpointId;
        }

        public void setEndpointId(String endpointId) {
            this.endpointId = endpointId;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public String getFriendlyName() {
            return friendlyName;
        }

        public void setFriendlyName(String friendlyName) {
            this.friendlyName = friendlyName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getShareFrom() {
            return shareFrom;
        }

        public void setShareFrom(String shareFrom) {
            this.shareFrom = shareFrom;
        }

        @Override
        public int describeContents() {
            // Zero means the parcelled content holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null field is written as null and read back as null by the Parcel constructor.
            dest.writeString(endpointId);
            dest.writeString(gatewayId);
            dest.writeString(friendlyName);
            dest.writeString(productId);
            dest.writeString(icon);
            dest.writeString(shareFrom);
        }
    }
}
