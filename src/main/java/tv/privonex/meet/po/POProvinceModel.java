/*
 * Province entry holding its name and its cities as a list of POCityModel, both settable, forming
 * a two-level province and city structure.
 */
package tv.privonex.meet.po;

import java.util.List;

public class POProvinceModel {
    private String name;
    private List<POCityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<POCityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<POCityModel> cityList) {
        this.cityList = cityList;
    }
}
