/*
 * Stand-in for Google Maps' SupportMapFragment. The map renderer can't run here, so its view is a
 * plain panel that lists, as text, each marker and the camera that its GoogleMap is given.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new TextView(getActivity());
        map.view.setId(android.R.id.text1);
        map.view.setBackgroundColor(Color.rgb(0xCF, 0xE3, 0xC8));
        map.view.setTextColor(Color.rgb(0x20, 0x20, 0x20));
        map.view.setPadding(16, 16, 16, 16);
        map.show();
        return map.view;
    }

    /**
     * Never null here, unlike the library's getMap, which can return null before the map is ready.
     */
    public GoogleMap getMap() {
        return map;
    }
}
