/* Stand-in for the vendor account SDK's phone-and-email result (cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult). */
package cn.com.broadlink.account.result;

import java.io.Serializable;

import cn.com.broadlink.base.BLBaseResult;

public class BLGetUserPhoneAndEmailResult extends BLBaseResult implements Serializable {
    private String phone;
    private String email;
    private String countrycode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }
}
