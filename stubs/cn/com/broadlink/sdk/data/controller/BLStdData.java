/* Stand-in for the vendor device SDK's standard device data (cn.com.broadlink.sdk.data.controller.BLStdData): parameter names and their value lists. */
package cn.com.broadlink.sdk.data.controller;

import java.io.Serializable;
import java.util.ArrayList;

public class BLStdData implements Serializable {
    private ArrayList<String> params = new ArrayList<>();
    private ArrayList<ArrayList<Value>> vals = new ArrayList<>();

    public ArrayList<String> getParams() {
        return params;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public ArrayList<ArrayList<Value>> getVals() {
        return vals;
    }

    public void setVals(ArrayList<ArrayList<Value>> vals) {
        this.vals = vals;
    }

    public static class Value<T> implements Serializable {
        private T val;
        private int idx;

        public Value() {
        }

        public T getVal() {
            return val;
        }

        public void setVal(T val) {
            this.val = val;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }
    }
}
