package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import java.util.List;

/**
 * Product categories; error 0 is success.
 */
public class GetCategoryResult {

    public int error;
    public String msg;
    public List<CategoryInfo> categorylist;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CategoryInfo> getCategorylist() {
        return categorylist;
    }

    public void setCategorylist(List<CategoryInfo> categorylist) {
        this.categorylist = categorylist;
    }

    public boolean isSuccess() {
        return error == 0;
    }
}
