package app.cache;

import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.RoomDatabase;

import androidx.annotation.NonNull;

/**
 * The Room database behind AddressDatabase: nationalities, regions, provinces, cities or
 * municipalities and barangays, filled once from the data file res/raw/address_data.
 */
@Database(entities = {AddressStore.Nationality.class, AddressStore.Region.class, AddressStore.Province.class,
        AddressStore.CityMunicipality.class, AddressStore.Barangay.class}, version = 1, exportSchema = false)
public abstract class AddressStore extends RoomDatabase {

    @Entity(tableName = "nationality")
    public static class Nationality {
        @PrimaryKey @NonNull public String code = "";
        public String name;
    }

    @Entity(tableName = "region")
    public static class Region {
        @PrimaryKey @NonNull public String code = "";
        public String name;
    }

    @Entity(tableName = "province")
    public static class Province {
        @PrimaryKey @NonNull public String code = "";
        public String name;
        public String region_code;
    }

    @Entity(tableName = "city_municipality")
    public static class CityMunicipality {
        @PrimaryKey @NonNull public String code = "";
        public String name;
        public String province_code;
        public String zip_code;
    }

    @Entity(tableName = "barangay")
    public static class Barangay {
        @PrimaryKey @NonNull public String code = "";
        public String name;
        public String city_municipality_code;
    }
}
