package net.valvoro.parking.pos.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.service.StandInBackend;
import app.ui.adapter.SearchLocationAdapter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.locationselect.LocationSelectActivity;

/**
 * The places the platform's geocoder knows near the terminal, which the map stand-in's place
 * search reads (Robolectric's own geocoder keeps them per instance). Use with
 * {@code @Config(shadows = NearbyPlaces.class)}.
 */
@Implements(Geocoder.class)
public class NearbyPlaces {
    public static List<Address> places = Collections.emptyList();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return places;
    }

    /**
     * Answers the map screen that caller started: the place (name, address) is found near by,
     * picked and confirmed.
     */
    public static void pick(Activity caller, Intent started, String name, String address) {
        Address place = new Address(Locale.CHINA);
        place.setFeatureName(name);
        place.setAddressLine(0, address);
        places = Collections.singletonList(place);
        LocationSelectActivity select = Robolectric.buildActivity(LocationSelectActivity.class, started).setup().get();
        ((EditText) select.findViewById(R.id.et_location)).setText(name);
        RecyclerView list = select.findViewById(R.id.rv_list);
        StandInBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        ((SearchLocationAdapter) list.getAdapter()).clickListener.onResult(0);
        select.findViewById(R.id.tv_right).performClick();
        shadowOf(caller).receiveResult(started, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }
}
