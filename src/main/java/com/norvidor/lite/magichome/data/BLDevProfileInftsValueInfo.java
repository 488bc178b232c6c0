package com.norvidor.lite.magichome.data;

import java.io.Serializable;
import java.util.List;

/**
 * How an interface is used: ifttt (1 = usable as a trigger or action), act (1 get, 2 set, 3 both) and in, whose first element is the value type (1 enumerated values, 2 start, end, step and scale follow).
 */
public class BLDevProfileInftsValueInfo implements Serializable {

    private int idx;
    private int ifttt;
    private int act;
    private List<Integer> in;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getIfttt() {
        return ifttt;
    }

    public void setIfttt(int ifttt) {
        this.ifttt = ifttt;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public List<Integer> getIn() {
        return in;
    }

    public void setIn(List<Integer> in) {
        this.in = in;
    }

}
