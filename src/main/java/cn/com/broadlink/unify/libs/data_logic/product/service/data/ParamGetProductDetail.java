/*
 * Request body carrying a single pid, which stays null until set.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

public class ParamGetProductDetail {

    public String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
