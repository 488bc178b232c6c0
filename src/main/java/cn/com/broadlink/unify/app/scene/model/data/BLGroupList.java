package cn.com.broadlink.unify.app.scene.model.data;

import java.util.List;

/**
 * A titled group of items, e.g. the devices of one room under the room's name.
 */
public class BLGroupList<T> {

    public String name;

    public List<T> list;

    public BLGroupList(String name, List<T> list) {
        this.name = name;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public List<T> getList() {
        return list;
    }
}
