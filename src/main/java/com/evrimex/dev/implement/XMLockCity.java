/*
 * Supplies a fixed list of eight city names, built lazily into a static list on the first
 * lockCities call.
 */
package com.evrimex.dev.implement;

import com.evrimex.core.proxy.ALockCity;

import java.util.ArrayList;
import java.util.List;

public final class XMLockCity extends ALockCity {
    private static final List<String> cityList = new ArrayList<>();

    @Override
    public List<String> lockCities() {
        // The static list is shared by all instances and returned as is, so it is filled once and
        // every caller gets the same mutable object.
        if (cityList.isEmpty()) {
            cityList.add("北京");
            cityList.add("上海");
            cityList.add("武汉");
            cityList.add("南京");
            cityList.add("深圳");
            cityList.add("西安");
            cityList.add("苏州");
            cityList.add("广州");
        }
        return cityList;
    }
}
