/*
 * Groups a name with a count and a list of OrderImage items; count is stored as given and is not
 * derived from the list size.
 */
package app.parking.data;

import java.util.List;

public class ParkingSection {
    public String name;
    public int count;
    public List<OrderImage> items;

    public ParkingSection(String name, int count, List<OrderImage> items) {
        this.name = name;
        this.count = count;
        this.items = items;
    }

    public List<OrderImage> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
