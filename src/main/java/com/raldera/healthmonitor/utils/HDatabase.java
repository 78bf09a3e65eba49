/*
 * Defines and seeds a SQLite database of units, foods and exercises through SQLiteOpenHelper.
 * onCreate runs when the file is first created, builds three tables and fills them from the seed
 * arrays in the order units, foods, exercises. The query methods read the tables back into strings
 * and model objects; every column is TEXT except the integer ids. Foods name their unit by both id
 * and name, both taken from seedUnits, so the food and unit arrays must stay consistent.
 */
package com.raldera.healthmonitor.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.exercise.model.ExerciseModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The health database that ships with the app: serving units, foods with their values per
 * quantity, and exercises with their MET multiplier. All of it is created and seeded in onCreate.
 */
public class HDatabase extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper. Raising it makes onUpgrade run on databases that already exist,
     * and onUpgrade as written changes nothing.
     */
    public static int HEALTH_DATABASE_VERSION = 1;
    public static String DATABASE_HEALTH = "healthDatabase.db";
    public static String TBL_UNIT = "tbl_unit";
    public static String TBL_FOOD = "tbl_food";
    public static String TBL_EXERCISE = "tbl_exercise";

    public static String TU_ID = "tu_id";
    public static String TU_NAME = "tu_name";

    public static String TF_ID = "tf_id";
    public static String TF_NAME = "tf_name";
    public static String TF_CATEGORY = "tf_category";
    /**
     * Quantity and all nutrient columns are TEXT, so SQL sorts and compares them as strings, not
     * numbers.
     */
    public static String TF_QUANTITY = "tf_quantity";
    public static String TF_UNIT_ID = "tf_unit_id";
    public static String TF_UNIT_NAME = "tf_unit_name";
    public static String TF_CALORIES = "tf_calories";
    public static String TF_FAT = "tf_fat";
    public static String TF_CARBS = "tf_carbs";
    public static String TF_PROTEIN = "tf_protein";
    public static String TF_DESCRIPTION = "tf_description";

    public static String TE_ID = "te_id";
    public static String TE_NAME = "te_name";
    /**
     * Intensity holds labels such as LIGHT, MODERATE or VIGOROUS from seedExercises; the
     * multiplier is a MET value stored as text.
     */
    public static String TE_INTENSITY = "te_intensity";
    public static String TE_MULTIPLIER = "te_multiplier";

    /**
     * AUTOINCREMENT ids start at 1 in insert order, which is why a unit's id equals its seedUnits
     * index plus one.
     */
    String queryUnit = "CREATE TABLE " + TBL_UNIT + " ( "
            + TU_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TU_NAME + " TEXT"
            + ")";
    /**
     * Both the unit id and the unit name are stored, so a food's unit name can be read without a
     * lookup in tbl_unit.
     */
    String queryFood = "CREATE TABLE " + TBL_FOOD + " ( "
            + TF_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TF_NAME + " TEXT,"
            + TF_CATEGORY + " TEXT,"
            + TF_QUANTITY + " TEXT,"
            + TF_UNIT_ID + " TEXT,"
            + TF_UNIT_NAME + " TEXT,"
            + TF_CALORIES + " TEXT,"
            + TF_FAT + " TEXT,"
            + TF_CARBS + " TEXT,"
            + TF_PROTEIN + " TEXT,"
            + TF_DESCRIPTION + " TEXT"
            + ")";
    String queryExercise = "CREATE TABLE " + TBL_EXERCISE + " ( "
            + TE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TE_NAME + " TEXT,"
            + TE_INTENSITY + " TEXT,"
            + TE_MULTIPLIER + " TEXT"
            + ")";

    /**
     * Seed units. A unit's id is its position here plus one, as the inserts run in this order.
     */
    String[] seedUnits = {"gram", "ml", "piece", "cup", "slice", "serving"};

    /**
     * Seed foods: name, category, quantity, unit name, calories, fat, carbs, protein (grams) and
     * description. The values are for the quantity given.
     */
    String[][] seedFoods = {
            {"Apple", "Veg", "100", "gram", "52", "0.2", "14", "0.3", "Raw, with skin"},
            {"Banana", "Veg", "100", "gram", "89", "0.3", "23", "1.1", "Raw"},
            {"Boiled rice", "Veg", "100", "gram", "130", "0.3", "28", "2.7", "White rice, cooked"},
            {"Chicken breast", "Non-Veg", "100", "gram", "165", "3.6", "0", "31", "Roasted, without skin"},
            {"Boiled egg", "Non-Veg", "1", "piece", "78", "5.3", "0.6", "6.3", "Large, hard-boiled"},
            {"Whole milk", "Veg", "1", "cup", "149", "8", "12", "7.7", "One cup is 244 ml"},
            {"Orange juice", "Veg", "100", "ml", "45", "0.2", "10.4", "0.7", "Fresh"},
            {"Whole wheat bread", "Veg", "1", "slice", "81", "1.1", "13.8", "4", "One slice of 32 g"},
            {"Greek yogurt", "Veg", "1", "serving", "100", "0.7", "6.1", "17.3", "Plain, non-fat, 170 g"}
    };

    /**
     * Seed exercises: name, intensity and MET multiplier (Compendium of Physical Activities).
     */
    String[][] seedExercises = {
            {"Walking", "MODERATE", "3.5"},
            {"Brisk walking", "MODERATE", "4.3"},
            {"Running", "VIGOROUS", "9.8"},
            {"Cycling", "MODERATE", "6.8"},
            {"Swimming", "MODERATE", "5.8"},
            {"Yoga", "LIGHT", "2.5"},
            {"Skipping rope", "VIGOROUS", "11.8"}
    };

    public HDatabase(Context context) {
        super(context, DATABASE_HEALTH, null, HEALTH_DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The tables are created before any insert. Units go in first, in the seedUnits order that
        // the food loop also uses to derive unit ids.
        database.execSQL(queryUnit);
        database.execSQL(queryFood);
        database.execSQL(queryExercise);

        // Inserting in array order gives "gram" id 1 and "ml" id 2, up to "serving" id 6.
        for (String unit : seedUnits) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(TU_NAME, unit);
            database.insert(TBL_UNIT, null, contentValues);
        }
        // indexOf finds each row by its position in seedFoods, so Apple becomes -1 and Banana -2.
        for (String[] food : seedFoods) {
            ContentValues contentValues = new ContentValues();
            // Ids -1, -2, ...: the user's own foods (UDatabase, ids from 1) never share one, as
            // quick foods and the day's foods are told apart by the food id alone.
            contentValues.put(TF_ID, -1 - Arrays.asList(seedFoods).indexOf(food));
            contentValues.put(TF_NAME, food[0]);
            contentValues.put(TF_CATEGORY, food[1]);
            contentValues.put(TF_QUANTITY, food[2]);
            // Looks the unit name up in seedUnits: "cup" is at index 3, so its id text is "4". A
            // name missing from the array would give "0".
            contentValues.put(TF_UNIT_ID, String.valueOf(Arrays.asList(seedUnits).indexOf(food[3]) + 1));
            contentValues.put(TF_UNIT_NAME, food[3]);
            contentValues.put(TF_CALORIES, food[4]);
            contentValues.put(TF_FAT, food[5]);
            contentValues.put(TF_CARBS, food[6]);
            contentValues.put(TF_PROTEIN, food[7]);
            contentValues.put(TF_DESCRIPTION, food[8]);
            // insert returns -1 on failure without throwing, so a row that fails is skipped with
            // no error.
            database.insert(TBL_FOOD, null, contentValues);
        }
        for (String[] exercise : seedExercises) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(TE_NAME, exercise[0]);
            contentValues.put(TE_INTENSITY, exercise[1]);
            contentValues.put(TE_MULTIPLIER, exercise[2]);
            // Exercises get ids 1 to 7 from AUTOINCREMENT, in seedExercises order.
            database.insert(TBL_EXERCISE, null, contentValues);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only version 1 exists so far: nothing to upgrade.
    }

    public ArrayList<String> getUnitList() {
        ArrayList<String> units = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Ordered by id, so the names come back in seedUnits order.
        Cursor cursor = db.query(TBL_UNIT, new String[]{TU_NAME}, null, null, null, null, TU_ID, null);
        while (cursor.moveToNext()) {
            units.add(cursor.getString(0));
        }
        cursor.close();
        return units;
    }

    public int getUnitID(String unitName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_UNIT, new String[]{TU_ID}, TU_NAME + "=?", new String[]{unitName}, null, null, null, null);
        // Returns the id of the first row with exactly that name, or 0 when none matches; no
        // AUTOINCREMENT id is ever 0.
        if (cursor.moveToFirst()) {
            return cursor.getInt(0);
        }
        return 0;
    }

    public boolean checkFoodExists(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The match is exact and case-sensitive, since SQLite's = compares TEXT that way by
        // default.
        Cursor cursor = db.query(TBL_FOOD, new String[]{TF_ID}, TF_NAME + "=?", new String[]{name}, null, null, null, null);
        if (cursor.moveToNext()) {
            return true;
        }
        return false;
    }

    public ArrayList<FoodModel> getFoodList() {
        ArrayList<FoodModel> foodModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Sorted by name in SQLite's default binary order, so names starting with capitals come
        // before lowercase ones.
        Cursor cursor = db.query(TBL_FOOD,
                new String[]{TF_ID, TF_NAME, TF_CATEGORY, TF_QUANTITY, TF_UNIT_ID, TF_UNIT_NAME, TF_CALORIES, TF_FAT, TF_CARBS, TF_PROTEIN, TF_DESCRIPTION},
                null, null, null, null, TF_NAME, null);
        while (cursor.moveToNext()) {
            FoodModel foodModel = new FoodModel();
            // Columns are read by name, not position, so their order in the query can change
            // without breaking this loop.
            foodModel.setId(cursor.getInt(cursor.getColumnIndex(TF_ID)));
            foodModel.setName(cursor.getString(cursor.getColumnIndex(TF_NAME)));
            foodModel.setCategoryVegNonVeg(cursor.getString(cursor.getColumnIndex(TF_CATEGORY)));
            foodModel.setQuantity(cursor.getString(cursor.getColumnIndex(TF_QUANTITY)));
            foodModel.setUnit_id(cursor.getString(cursor.getColumnIndex(TF_UNIT_ID)));
            foodModel.setUnitName(cursor.getString(cursor.getColumnIndex(TF_UNIT_NAME)));
            foodModel.setCalories(cursor.getString(cursor.getColumnIndex(TF_CALORIES)));
            foodModel.setFat(cursor.getString(cursor.getColumnIndex(TF_FAT)));
            foodModel.setCarbs(cursor.getString(cursor.getColumnIndex(TF_CARBS)));
            foodModel.setProtein(cursor.getString(cursor.getColumnIndex(TF_PROTEIN)));
            foodModel.setDescription(cursor.getString(cursor.getColumnIndex(TF_DESCRIPTION)));
            foodModels.add(foodModel);
        }
        cursor.close();
        return foodModels;
    }

    public ArrayList<ExerciseModel> getExerciseList() {
        ArrayList<ExerciseModel> exerciseModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Ordered by id, which is the order of seedExercises.
        Cursor cursor = db.query(TBL_EXERCISE, new String[]{TE_ID, TE_NAME, TE_INTENSITY, TE_MULTIPLIER},
                null, null, null, null, TE_ID, null);
        while (cursor.moveToNext()) {
            ExerciseModel exerciseModel = new ExerciseModel();
            exerciseModel.setId(cursor.getInt(cursor.getColumnIndex(TE_ID)));
            exerciseModel.setName(cursor.getString(cursor.getColumnIndex(TE_NAME)));
            exerciseModel.setIntensity(cursor.getString(cursor.getColumnIndex(TE_INTENSITY)));
            exerciseModel.setMultiplier(cursor.getString(cursor.getColumnIndex(TE_MULTIPLIER)));
            exerciseModels.add(exerciseModel);
        }
        cursor.close();
        return exerciseModels;
    }

    /**
     * Same contract as UDatabase.getData, run on this database.
     */
    public ArrayList<Cursor> getData(String Query) {
        // Opening the writable handle creates the file and runs onCreate first if the database
        // does not exist yet.
        return UDatabase.getData(this.getWritableDatabase(), Query);
    }
}
