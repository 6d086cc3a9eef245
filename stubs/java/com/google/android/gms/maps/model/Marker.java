// Stand-in for Google Maps' Marker: a placed marker (the map keeps its options).
package com.google.android.gms.maps.model;

public final class Marker {
}
