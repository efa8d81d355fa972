/*
 * Holder for a city name, used as the entry type of a province's city list.
 */
package tv.privonex.meet.po;

public class POCityModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
