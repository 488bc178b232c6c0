package cn.com.broadlink.tool.libs.common.http.data;

import com.alibaba.fastjson.JSON;

/** A cloud answer with a data part; dataInfo reads the data as the given class. */
public class BaseDataResult<T> extends BaseResult {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The data as an object of the class: itself when it already is one, else converted through
     * its JSON form; null when there is no data.
     */
    public T dataInfo(Class<T> cls) {
        if (data == null) {
            return null;
        }
        if (cls.isInstance(data)) {
            return data;
        }
        String json = data instanceof String ? (String) data : JSON.toJSONString(data);
        return JSON.parseObject(json, cls);
    }
}
