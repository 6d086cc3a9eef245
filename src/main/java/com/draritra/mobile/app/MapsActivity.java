/*
 * Shows a campus map. onCreate inflates the layout and asks the map fragment for its map
 * asynchronously. onMapReady runs once the map exists: it turns on the device-location layer when
 * fine-location permission is already granted, adds one titled marker per building, and centers
 * the camera. The GoogleMap is stored in mMap only inside that callback, so no code may use mMap
 * before onMapReady has run.
 */
package com.draritra.mobile.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.draritra.edu.app.mobile.R;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

	/**
	 * Null until onMapReady assigns it; only onMapReady reads it.
	 */
	private GoogleMap mMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be set first, because the map fragment is looked up by its id inside
        // this layout.
        setContentView(R.layout.activity_map);
		// Obtain the SupportMapFragment and get notified when the map is ready to be used.
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// Passes this activity as the OnMapReadyCallback, so onMapReady is called later on the
		// main thread once the map is ready; markers cannot be added here because the map does not
		// exist yet.
		mapFragment.getMapAsync(this);
		getActionBar();
		// Shows the up arrow in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}


	/**
	 * Enables the location layer if permitted, adds a marker for each campus
	 * building and centers the camera on Main Hall.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		// Only checks whether the permission is already granted and never requests it. Without the
		// grant, the location layer stays off and a short toast is shown instead, while the
		// markers below still load either way.
		if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Enable the my location layer if the permission has been granted.
            mMap.setMyLocationEnabled(true);
        } else {
        	Context context = getApplicationContext();
            CharSequence text = "Uh oh! We couldn't get your permissions set.";
            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
		// Each LatLng takes latitude then longitude in degrees. Most points lie within a few
		// thousandths of a degree of main, while schn and melnicks sit about a hundredth of a
		// degree farther south and west.
		LatLng main = new LatLng(44.444075, -88.066556);
		LatLng cofrin = new LatLng(44.445990, -88.067425);
		LatLng bush = new LatLng(44.443953, -88.068230);
		LatLng boyle = new LatLng(44.444818, -88.066599);
		LatLng gms = new LatLng(44.445806, -88.065859);
		LatLng stw = new LatLng(44.445314, -88.066624);
		LatLng pac = new LatLng(44.446457, -88.067865);
		LatLng bemis = new LatLng(44.445501, -88.068166);
		LatLng cvc = new LatLng(44.445125, -88.068917);
		LatLng admis = new LatLng(44.444550, -88.068938);
		LatLng aphfa = new LatLng(44.444566, -88.067994);
		LatLng lib = new LatLng(44.444038, -88.068994);
		LatLng union = new LatLng(44.443646, -88.067865);
		LatLng todd = new LatLng(44.4444841, -88.067704);
		LatLng cc = new LatLng(44.443164, -88.065612);
		LatLng gries = new LatLng(44.441944021915404, -88.06953370571136);
		LatLng vz = new LatLng(44.445768, -88.064840);
		LatLng river = new LatLng(44.445355, -88.065006);
		LatLng mmm = new LatLng(44.446228, -88.065317);
		LatLng berg= new LatLng(44.446287, -88.065918);
		LatLng burke = new LatLng(44.442582, -88.066331);
		LatLng madlor = new LatLng(44.446315, -88.066447);
		LatLng sense = new LatLng(44.442781, -88.067168);
		LatLng carr  = new LatLng(44.442076,-88.067232);
		LatLng vmc = new LatLng(44.442773,-88.067908);
		LatLng mich = new LatLng(44.440958,-88.070108);
		LatLng conv = new LatLng(44.445339,-88.071266);
		LatLng rect = new LatLng(44.445781,-88.071570);
		LatLng kress = new LatLng(44.445592,-88.069046);
		LatLng joes = new LatLng(44.444788,-88.066020);
		LatLng priory = new LatLng(44.444834,-88.065505);
		LatLng schn = new LatLng(44.432180,-88.076620);
		LatLng melnicks = new LatLng(44.436323,-88.073498);
		LatLng cloud = new LatLng(44.441961,-88.071942);
		LatLng intra = new LatLng(44.441486,-88.069764);
		LatLng scul = new LatLng(44.442084,-88.068380);
		// Each addMarker call adds one independent pin whose title appears in its info window when
		// tapped, so the order of these calls does not change the result.
		mMap.addMarker(new MarkerOptions().position(main).title("Main Hall"));
		mMap.addMarker(new MarkerOptions().position(cofrin).title("Austin E. Cofrin Hall"));
		mMap.addMarker(new MarkerOptions().position(bush).title("Carol & Robert Bush Art Center"));
		mMap.addMarker(new MarkerOptions().position(boyle).title("Francis H. Boyle Hall"));
		mMap.addMarker(new MarkerOptions().position(gms).title("Gehl-Mulva Science Center"));
		mMap.addMarker(new MarkerOptions().position(stw).title("South Teaching Wing"));
		mMap.addMarker(new MarkerOptions().position(pac).title("Pennings Activity Center"));
		mMap.addMarker(new MarkerOptions().position(bemis).title("F.K. Bemis International Center"));
		mMap.addMarker(new MarkerOptions().position(cvc).title("Cassandra Voss Center"));
		mMap.addMarker(new MarkerOptions().position(admis).title("Ariens Family Welcome Center"));
		mMap.addMarker(new MarkerOptions().position(aphfa).title("Abbot Pennings Hall of Fine Arts"));
		mMap.addMarker(new MarkerOptions().position(lib).title("Miriam B. and James J. Mulva Library"));
		mMap.addMarker(new MarkerOptions().position(union).title("Michels Commons"));
		mMap.addMarker(new MarkerOptions().position(todd).title("Todd Wehr Hall"));
		mMap.addMarker(new MarkerOptions().position(cc).title("Ray Van Den Heuvel Family Campus Center"));
		mMap.addMarker(new MarkerOptions().position(gries).title("Fr. Eugene E. Gries, O.Praem. Residence Hall"));
		mMap.addMarker(new MarkerOptions().position(vz).title("John J. Vander Zanden Hall"));
		mMap.addMarker(new MarkerOptions().position(river).title("Riverside South Hall"));
		mMap.addMarker(new MarkerOptions().position(mmm).title("Mary Minahan McCormick Hall"));
		mMap.addMarker(new MarkerOptions().position(berg).title("Gertrude S. Bergstrom Hall"));
		mMap.addMarker(new MarkerOptions().position(burke).title("Dennis M. Burke Hall"));
		mMap.addMarker(new MarkerOptions().position(madlor).title("Madelaine & Lorraine Hall"));
		mMap.addMarker(new MarkerOptions().position(sense).title("Frank J. Sensenbrenner Hall"));
		mMap.addMarker(new MarkerOptions().position(carr).title("Ralph & Catherine Paulson Carriage House"));
		mMap.addMarker(new MarkerOptions().position(vmc).title("Victor McCormick Hall"));
		mMap.addMarker(new MarkerOptions().position(mich).title("Dale & Ruth Michels Hall"));
		mMap.addMarker(new MarkerOptions().position(conv).title("Convent"));
		mMap.addMarker(new MarkerOptions().position(rect).title("Rectory"));
		mMap.addMarker(new MarkerOptions().position(kress).title("Kress Inn"));
		mMap.addMarker(new MarkerOptions().position(priory).title("St. Joseph Priory"));
		mMap.addMarker(new MarkerOptions().position(joes).title("Old St. Joe's"));
		mMap.addMarker(new MarkerOptions().position(schn).title("Donald J. Schneider Athletic Complex"));
		mMap.addMarker(new MarkerOptions().position(melnicks).title("Mel Nicks Sports Complex"));
		mMap.addMarker(new MarkerOptions().position(cloud).title("Cloud Family Field"));
		mMap.addMarker(new MarkerOptions().position(intra).title("Intramural Field"));
		mMap.addMarker(new MarkerOptions().position(scul).title("Mulva Family Fitness & Sports Center"));
		// Jumps without animation to main at zoom 16, a street-level view. Each zoom step doubles
		// the scale, so 15 would show twice the width and 17 half.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(main, 16));
	}

}
