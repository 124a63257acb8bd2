/*
 * Orders referee locations by straight-line distance from an origin point, nearest first. compare
 * parses each location's latitude and longitude strings into Location objects, and
 * Location.distanceBetween measures each one against mOrigin. The no-argument constructor uses the
 * fixed default origin. setOrigin can move the origin later, and doing so changes the result of
 * every comparison after it.
 */
package com.torlanix.settings.referee;

import android.location.Location;

import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.Comparator;

 public class LocationRefereeComparator
         implements Comparator<RefereeLocationListInfo> {
     /**
      * Shared default coordinates, filled in by the static block below and read only by the
      * no-argument constructor.
      */
     public static final GeoP defaultOrigin = new GeoP();

     static {
         defaultOrigin.latitude = 25.038141;
         defaultOrigin.longitude = 121.550246;
     }

     public LocationRefereeComparator(double lat, double lng) {
         setOrigin(lat, lng);
     }

     public LocationRefereeComparator() {
         this(defaultOrigin.latitude, defaultOrigin.longitude);
     }

     @Override
     public int compare(RefereeLocationListInfo lhsPoi, RefereeLocationListInfo rhsPoi) {
         // Latitude and Longitude are strings. A non-numeric value throws NumberFormatException
         // and a null throws NullPointerException, either of which ends the sort.
         Location lhs = toLocation(Double.parseDouble(lhsPoi.Latitude), Double.parseDouble(lhsPoi.Longitude));
         Location rhs = toLocation(Double.parseDouble(rhsPoi.Latitude), Double.parseDouble(rhsPoi.Longitude));
         return compareDistance(lhs, rhs);
     }

     public final int compareDistance(Location lhs, Location rhs) {
         float[] lhsResults = computeDistances(lhs);
         float[] rhsResults = computeDistances(rhs);
         // Only results[0], the distance in meters, is compared, so a nearer point sorts first.
         return Float.compare(lhsResults[0], rhsResults[0]);
     }

     public final Location toLocation(double lat, double lng) {
         Location l = new Location("gps");
         l.setLatitude(lat);
         l.setLongitude(lng);
         return l;
     }

     public static class GeoP {
         public double latitude;
         public double longitude;
     }

     // < ================ Geography related functions. ================ >
     public GeoP mOrigin;

     /**
      * Sets the origin that distances are measured from.
      */
     public final void setOrigin(double lat, double lng) {
         // Allocated once, so later calls overwrite the same object instead of replacing it.
         if (mOrigin == null) {
             mOrigin = new GeoP();
         }
         mOrigin.latitude = lat;
         mOrigin.longitude = lng;
     }

     /**
      * Return the calculated distances of latlng1 has relative to the origin.
      */
     public final float[] computeDistances(Location latlng1) {
         // distanceBetween stores the distance in results[0]. With a length of 3 it also fills the
         // initial and final bearings, which this class does not read.
         float results[] = new float[3];
         Location.distanceBetween(latlng1.getLatitude(),
                 latlng1.getLongitude(),
                 mOrigin.latitude,
                 mOrigin.longitude,
                 results);
         return results;
     }
 }
