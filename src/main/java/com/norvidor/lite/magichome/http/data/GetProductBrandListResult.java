package com.norvidor.lite.magichome.http.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the brand list query: the brand names of a category.
 */
public class GetProductBrandListResult extends BaseResult {
    private List<String> brandnamelist = new ArrayList<>();

    public List<String> getBrandnamelist() {
        return brandnamelist;
    }

    public void setBrandnamelist(List<String> brandnamelist) {
        this.brandnamelist = brandnamelist;
    }
}
