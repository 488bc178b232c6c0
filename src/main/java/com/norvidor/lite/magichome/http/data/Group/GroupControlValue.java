package com.norvidor.lite.magichome.http.data.Group;

/**
 * idx and val both default to 1, so an untouched value carries idx 1 and val 1.
 */
public class GroupControlValue {
    
    private int idx = 1;
    
    private int val = 1;

    
    /**
     * @param val 要设置的 val 
     */
    public void setVal(int val) {
    
        this.val = val;
    }

    
    /**
     * @return idx 
     */
    public int getIdx() {
    
        return idx;
    }

    
    /**
     * @return val 
     */
    public int getVal() {
    
        return val;
    }

    
    /**
     * @param idx 要设置的 idx 
     */
    public void setIdx(int idx) {
    
        this.idx = idx;
    }

}
